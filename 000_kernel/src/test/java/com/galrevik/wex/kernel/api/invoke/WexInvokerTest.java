/*
 * Checks that WexInvoker finds a registered component's method by name and by the runtime types of
 * the arguments. It also checks that an exception thrown inside the method reaches the caller as
 * it was thrown, and that a wrong argument type, uid or package id each end in an error.
 */
package com.galrevik.wex.kernel.api.invoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class WexInvokerTest {

	public static class Calc {
		public int add(int a, int b) {
			return a + b;
		}

		public void fail() throws IOException {
			throw new IOException("boom");
		}
	}

	@Test
	void invokeMatchesNameAndArgumentsAndReportsWhatIsMissing() throws Exception {
		WexInvoker.register("com.acme.calc", "calc", new Calc());

		// 2 and 3 arrive boxed as Integer, and accepts wraps the int parameters to Integer, so add
		// matches and its result comes back boxed as 5.
		assertEquals(5, WexInvoker.invoke("com.acme.calc", "calc.add", 2, 3));
		assertThrows(IOException.class, () -> WexInvoker.invoke("com.acme.calc", "calc.fail"));
		// A String first argument fails the isInstance check against Integer, so no method matches
		// and NoSuchMethodException is thrown.
		assertThrows(NoSuchMethodException.class, () -> WexInvoker.invoke("com.acme.calc", "calc.add", "2", 3));
		assertThrows(IllegalArgumentException.class, () -> WexInvoker.invoke("com.acme.calc", "other.add", 2, 3));
		assertThrows(IllegalArgumentException.class, () -> WexInvoker.invoke("com.acme.other", "calc.add", 2, 3));
	}
}

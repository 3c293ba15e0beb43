/*
 * Checks that an AbstractRBHelper subclass looks up keys prefixed with its id in the locale of the
 * current WTContext, and that an unknown key throws MissingResourceException.
 */
package com.galrevik.wex.wt.framework.commons.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

import wt.util.WTContext;

class AbstractRBHelperTest {

	@Test
	void readsTheIdPrefixedKeyForTheContextLocale() {
		AbstractRBHelper helper = new AbstractRBHelper() {
			@Override
			protected String getId() {
				return "wextest";
			}
		};
		// The locale is shared context state, so it is saved here and restored in finally.
		Locale before = WTContext.getContext().getLocale();
		WTContext.getContext().setLocale(Locale.FRENCH);
		try {
			assertEquals("Bonjour", helper.getRbString("hello"));
			assertThrows(MissingResourceException.class, () -> helper.getRbString("absent"));
		} finally {
			WTContext.getContext().setLocale(before);
		}
	}
}

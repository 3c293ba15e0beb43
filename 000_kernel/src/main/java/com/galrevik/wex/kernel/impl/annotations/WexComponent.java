package com.galrevik.wex.kernel.impl.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that the scanner registers under its uid, so that its methods can be invoked
 * as "uid.method" through the WexInvoker.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WexComponent {

	String uid();

	String description() default "";
}

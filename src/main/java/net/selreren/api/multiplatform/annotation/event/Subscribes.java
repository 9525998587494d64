/*
 * Element-free marker for methods, retained at runtime so reflection can read it from a method.
 */
package net.selreren.api.multiplatform.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribes {}

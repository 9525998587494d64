/*
 * Type annotation requiring a VarScope; CLASS retention keeps it in the class file, but reflection
 * cannot read it at runtime.
 */
package net.selreren.api.multiplatform.annotation.variables;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.selreren.api.multiplatform.variables.VarScope;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface VariableClass {

    VarScope scope();

}

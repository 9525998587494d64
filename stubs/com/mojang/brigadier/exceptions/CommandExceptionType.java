// Stand-in for Brigadier's CommandExceptionType (com.mojang.brigadier): marker for the kinds of command syntax errors.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}

/*
 * Three sides, COMMON, CLIENT and SERVER, whose declaration order fixes their ordinal values.
 */
package net.selreren.api.multiplatform.annotation.mod;

public enum ModSide {
    COMMON, CLIENT, SERVER
}

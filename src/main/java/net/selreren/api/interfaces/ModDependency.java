/*
 * Record of a mod id and a version range string, the element type of getDeclaredDependencies.
 */
package net.selreren.api.interfaces;

public record ModDependency(String modId, String versionRange) {}

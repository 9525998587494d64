// Stand-in for Fabric Loader's EnvType (net.fabricmc.api): the physical side the game runs on.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}

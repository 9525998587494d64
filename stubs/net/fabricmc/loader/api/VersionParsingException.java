// Stand-in for Fabric Loader's VersionParsingException (net.fabricmc.loader.api): thrown for malformed versions and version predicates.
package net.fabricmc.loader.api;

public class VersionParsingException extends Exception {
    private static final long serialVersionUID = 1L;

    public VersionParsingException(String message) {
        super(message);
    }

    public VersionParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}

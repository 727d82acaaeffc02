package org.a.b;

/**
 * A failure of the build cache: an entry that could not be stored or loaded, or a cache that
 * refused the client.
 */
public class BuildCacheException extends RuntimeException {

    public BuildCacheException(String message) {
        super(message);
    }

    public BuildCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}

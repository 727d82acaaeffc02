package org.a.b;

/**
 * A failure of the build cache: an entry that could not be stored or loaded, or a cache that
 * refused the client.
 */
public class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}

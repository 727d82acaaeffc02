package com.torronix.maven.cache.extension.exceptions;

/**
 * A failure whose message is meant for the user as it stands: it is reported without the
 * internal error prefix and without its stack trace.
 */
public class UserFacingException extends RuntimeException {

    public UserFacingException(String message) {
        super(message);
    }
}

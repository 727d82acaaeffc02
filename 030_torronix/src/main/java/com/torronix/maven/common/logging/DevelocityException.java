/*
 * Turns internal failures of the Maven extension into an unchecked exception that is logged and
 * then thrown, or only logged through handle. A cause that is a UserFacingException is cut down to
 * its message. Any other cause keeps the detail text, the original cause and a stack trace.
 */
package com.torronix.maven.common.logging;

import com.torronix.maven.cache.extension.exceptions.UserFacingException;
import com.torronix.obfuscation.KeepName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@KeepName
public class DevelocityException extends RuntimeException {

    private static final Logger logger = LoggerFactory.getLogger(DevelocityException.class);

    private DevelocityException(String message, Throwable cause) {
        super(message, cause);
    }

    private DevelocityException(String message) {
        // Suppression and stack trace capture are both turned off, so a user-facing error prints
        // as its bare message with no trace.
        super(message, null, false, false);
    }

    /**
     * Never returns normally. The generic return type lets a caller write return
     * rethrowInternalError(...) in a method of any return type.
     */
    public static <T> T rethrowInternalError(String detailMessage, Throwable cause) throws DevelocityException {
        // A user-facing cause is logged as its message alone, without stack trace or detail text,
        // and rethrown without the cause attached.
        if (cause instanceof UserFacingException) {
            String message = cause.getMessage();
            logger.error("Internal error in Develocity Maven extension: {}", message);
            throw new DevelocityException(message);
        } else {
            String fullMessage = "Internal error in Develocity Maven extension: " + detailMessage;
            DevelocityException exception = new DevelocityException(fullMessage, cause);
            logger.error(fullMessage, exception);
            throw exception;
        }
    }

    /**
     * Logs the failure as rethrowInternalError does, without throwing it, so the build goes on.
     */
    public static void handle(String detailMessage, Throwable cause) {
        try {
            rethrowInternalError(detailMessage, cause);
        } catch (DevelocityException reported) {
            // already logged
        }
    }

}

/*
 * Runtime exception for internal failures. fail logs an error and then always throws; the generic
 * return type lets a caller use it where a value is expected. A throwable of type l becomes a
 * message-only exception. Any other throwable is wrapped under a prefixed context message and
 * logged together with its stack trace.
 */
package com.torronix.maven.common.logging;

import com.torronix.maven.cache.extension.d.l;
import com.torronix.obfuscation.KeepName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@KeepName
public class DevelocityException extends RuntimeException {
    private final static Logger logger = LoggerFactory.getLogger(DevelocityException.class);

    private DevelocityException(String message, Throwable cause) {
        super(message, cause);
    }

    private DevelocityException(String message) {
        // Suppression and stack trace writing are turned off, so this exception carries only its
        // message.
        super(message, null, false, false);
    }

    public static <T> T fail(String context, Throwable throwable) throws DevelocityException {
        if (throwable instanceof l) {
            String message = throwable.getMessage();
            // The {} placeholder lets SLF4J insert the message after the fixed prefix; the context
            // argument is not used on this path.
            logger.error(prefixFailureMessage("{}"), message);
            throw new DevelocityException(message);
        }

        String generalMessage = prefixFailureMessage(context);
        DevelocityException fallbackException = new DevelocityException(generalMessage, throwable);
        logger.error(generalMessage, fallbackException);
        throw fallbackException;
    }

    private static String prefixFailureMessage(String message) {
        return "Internal error in Develocity Maven extension: " + message;
    }

}

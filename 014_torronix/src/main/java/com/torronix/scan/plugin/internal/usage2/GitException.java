/*
 * Signals a failed git run or unusable git output. It is unchecked, since GitRepositoryResolver
 * throws it from inside lambdas.
 */
package com.torronix.scan.plugin.internal.usage2;

import com.torronix.develocity.DevelocityException;

/**
 * Exception for failed Git commands.
 */
public class GitException extends DevelocityException {
    GitException(String message) {
        super(message);
    }

    GitException(String message, Throwable e) {
        super(message, e);
    }
}

package com.torronix.enterprise.testdistribution.agent.obfuscated.lang;

/**
 * Wraps a checked throwable in a runtime exception.
 */
public final class UncheckedException extends RuntimeException {

    public UncheckedException(Throwable cause) {
        super(cause);
    }

}

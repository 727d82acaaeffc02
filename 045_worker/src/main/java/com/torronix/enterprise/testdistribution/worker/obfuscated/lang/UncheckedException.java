/*
 * Unchecked wrapper that Exceptions.propagate uses for checked exceptions other than IOException.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.lang;

public final class UncheckedException extends RuntimeException {
    public UncheckedException(Throwable cause) {
        super(cause);
    }
}

package com.torronix.maven.scan.extension.test.listener.obfuscated.retry;

/**
 * Carries the failure of the last attempt as its cause.
 */
public final class RetryException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    RetryException(Throwable cause) {
        super(cause);
    }
}

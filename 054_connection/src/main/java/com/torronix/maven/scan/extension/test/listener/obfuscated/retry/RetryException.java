package com.torronix.maven.scan.extension.test.listener.obfuscated.retry;

/**
 * Thrown by RetryExecutor when an attempt fails for good; the cause is that attempt's failure.
 */
public final class RetryException extends RuntimeException {

    public RetryException(Throwable cause) {
        super(cause);
    }

}

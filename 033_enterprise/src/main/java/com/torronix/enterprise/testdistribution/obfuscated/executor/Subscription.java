package com.torronix.enterprise.testdistribution.obfuscated.executor;

/**
 * Handle for a started activity; cancel() stops it.
 */
public interface Subscription {
    void cancel();
}

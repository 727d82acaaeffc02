package com.torronix.enterprise.testdistribution.obfuscated.executor;

/**
 * Subscription whose cancel() has no effect.
 */
public class NoopSubscription implements Subscription {

    @Override
    public void cancel() {
    }

}

/*
 * Wraps another SpecSource and remembers the first non-null executor spec and fork settings it
 * returns, so later calls reuse them instead of asking the delegate again. Both getters
 * synchronize on this instance, so concurrent first calls reach the delegate once per value. A
 * null result is not cached and is requested again on the next call.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testdistribution.api.executor.spec.ExecutorSpec;
import com.torronix.enterprise.testdistribution.api.executor.spec.ForkSpec;
import com.torronix.nullability.Nullable;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class CachingSpecProvider implements SpecSource {

    private final SpecSource delegate;

    @GuardedBy("this")
    @Nullable
    private ExecutorSpec cachedSpec;

    @GuardedBy("this")
    @Nullable
    private ForkSpec cachedSettings;

    CachingSpecProvider(SpecSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized ExecutorSpec getSpec() {
        if (cachedSpec == null) {
            cachedSpec = delegate.getSpec();
        }
        return cachedSpec;
    }

    @Override
    public synchronized ForkSpec getSettings() {
        if (cachedSettings == null) {
            cachedSettings = delegate.getSettings();
        }
        return cachedSettings;
    }

}

/*
 * Memoizes the two values of a wrapped ExecutorSource, so the delegate is asked for each value
 * only until it first returns a non-null result. Both getters are synchronized on this instance,
 * so two threads calling at once cannot both reach the delegate for the same value.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.model.ExecutorSettings;
import com.torronix.enterprise.testdistribution.obfuscated.model.ForkSpec;
import com.torronix.nullability.Nullable;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class CachedExecutorSource implements ExecutorSource {

    /**
     * Source of both values; it is called lazily, only from the two getters, never in the
     * constructor.
     */
    private final ExecutorSource delegate;
    @Nullable
    @GuardedBy("this")
    private ExecutorSettings cachedRequiredFiles;
    @Nullable
    @GuardedBy("this")
    private ForkSpec cachedTransferListener;


    CachedExecutorSource(ExecutorSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized ExecutorSettings requiredFiles() {
        // Null doubles as "not fetched yet", so a delegate that returns null is asked again on the
        // next call instead of having the null cached.
        if (cachedRequiredFiles == null) {
            cachedRequiredFiles = delegate.requiredFiles();
        }
        return cachedRequiredFiles;
    }

    @Override
    public synchronized ForkSpec forkSpec() {
        // Same lazy rule as requiredFiles: the first non-null ForkSpec from the delegate is kept
        // for good.
        if (cachedTransferListener == null) {
            cachedTransferListener = delegate.forkSpec();
        }
        return cachedTransferListener;
    }
}

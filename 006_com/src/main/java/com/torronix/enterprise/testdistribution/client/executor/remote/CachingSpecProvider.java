/*
 * Wraps another SpecProvider and remembers each of its two results after the first request. Both
 * getters synchronize on the instance, so concurrent callers trigger at most one non-null delegate
 * call per result.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.command.ExecSpecResult;
import com.torronix.enterprise.testdistribution.obfuscated.command.InstantSerializer;
import com.torronix.nullability.Nullable;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class CachingSpecProvider implements SpecProvider {
    private final SpecProvider delegate;

    CachingSpecProvider(SpecProvider delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @GuardedBy("this")
    private ExecSpecResult cachedExecSpecResult;

    @Nullable
    @GuardedBy("this")
    private InstantSerializer cachedJavaExecSpec;

    @Override
    public synchronized ExecSpecResult getExecSpecResult() {
        // A null from the delegate is not cached, so a delegate that returns null is asked again
        // on every call.
        if (this.cachedExecSpecResult == null) {
            this.cachedExecSpecResult = this.delegate.getExecSpecResult();
        }
        return this.cachedExecSpecResult;
    }

    @Override
    public synchronized InstantSerializer getJavaExecSpec() {
        // Same memoizing rule as above: only a non-null spec stops later delegate calls.
        if (this.cachedJavaExecSpec == null) {
            this.cachedJavaExecSpec = this.delegate.getJavaExecSpec();
        }
        return this.cachedJavaExecSpec;
    }
}

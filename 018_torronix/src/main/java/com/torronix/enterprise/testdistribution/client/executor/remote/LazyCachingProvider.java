package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.api.client.model.RemoteAgentOptions;
import com.torronix.enterprise.testdistribution.api.client.model.RemoteExecutionOptions;
import com.torronix.nullability.Nullable;

/**
 * Provider which lazily caches both values. Each is requested from the delegate on the first call and cached.
 */
class LazyCachingProvider implements RemoteOptionsProvider {

    /**
     * Not thread-safe by itself; the methods below are synchronized so the delegate is asked at
     * most once per value.
     */
    private final RemoteOptionsProvider delegate;
    @Nullable
    private RemoteExecutionOptions cachedFirst;
    @Nullable
    private RemoteAgentOptions cachedSecond;

    /**
     * Creates a new instance from the supplied delegate.
     *
     * @param delegate the delegated to instance.
     */
    LazyCachingProvider(RemoteOptionsProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized RemoteExecutionOptions getExecutionOptions() {
        // A null from the delegate is not cached, so the delegate is asked again on the next call.
        if (cachedFirst == null) {
            cachedFirst = delegate.getExecutionOptions();
        }
        return cachedFirst;
    }

    @Override
    public synchronized RemoteAgentOptions getAgentOptions() {
        if (cachedSecond == null) {
            cachedSecond = delegate.getAgentOptions();
        }
        return cachedSecond;
    }
}

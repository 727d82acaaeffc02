/*
 * Memoizes the two results of a delegate ExecutorSettings. The first call to each getter asks the
 * delegate and stores the answer, and later calls return the stored value. Both getters lock the
 * instance, so concurrent first calls reach the delegate only once.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.api.model.executor.ForkOptions;
import com.torronix.enterprise.testdistribution.session.protocol.WorkspaceOptions;
import com.torronix.nullability.Nullable;

class CachedExecutorSettings implements ExecutorSettings {

    private final ExecutorSettings delegate;
    @Nullable
    private WorkspaceOptions cachedSettings;
    @Nullable
    private ForkOptions cachedOptions;

    CachedExecutorSettings(ExecutorSettings delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized WorkspaceOptions getSettings() {
        // A null answer is not cached, so the delegate is asked again on the next call.
        if (cachedSettings == null) {
            cachedSettings = delegate.getSettings();
        }

        return cachedSettings;
    }

    @Override
    public synchronized ForkOptions getOptions() {
        if (cachedOptions == null) {
            cachedOptions = delegate.getOptions();
        }
        return cachedOptions;
    }

}

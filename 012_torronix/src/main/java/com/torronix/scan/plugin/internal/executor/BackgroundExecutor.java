/*
 * Runs background jobs on the build's user job executor and hands them to a FallbackExecutor when
 * that executor rejects them. Errors thrown by a job go to the onError consumer instead of
 * propagating, and close affects only the fallback.
 */
package com.torronix.scan.plugin.internal.executor;

import com.torronix.scan.plugin.internal.service.jobs.BackgroundJobRunner;
import com.torronix.scan.plugin.internal.service.jobs.FallbackExecutor;

import java.io.Serializable;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;

import org.gradle.internal.enterprise.GradleEnterprisePluginBackgroundJobExecutors;

@SuppressWarnings("RedundantCast")
public final class BackgroundExecutor implements BackgroundJobRunner {

    private final GradleEnterprisePluginBackgroundJobExecutors executors;
    /**
     * Created eagerly; it is the only resource that close() shuts down.
     */
    private final BackgroundJobRunner fallback = new FallbackExecutor();

    public BackgroundExecutor(GradleEnterprisePluginBackgroundJobExecutors backgroundJobExecutors) {
        this.executors = backgroundJobExecutors;
    }

    @Override
    public boolean execute2(Runnable r, Consumer<? super Throwable> onError) {
        try {
            executors.getUserJobExecutor().execute((Runnable & Serializable)(() -> {
                try {
                    r.run();
                } catch (Throwable e) {
                    onError.accept(e);
                }
            }));
            return true;
        } catch (RejectedExecutionException e) {
            return fallback.execute2(r, onError);
        }
    }

    @Override
    public boolean isInBackground() {
        // Reports true if either the supplied executors or the fallback says the current thread is
        // a background one.
        return executors.isInBackground() || fallback.isInBackground();
    }

    @Override
    public void close() {
        fallback.close();
    }

}

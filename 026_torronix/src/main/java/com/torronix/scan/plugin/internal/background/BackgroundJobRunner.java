/*
 * Runs background tasks on the build tool's user job executor and falls back to a locally created
 * thread-pool executor when that executor rejects a task. Any Throwable a task throws goes to the
 * caller's onError callback instead of propagating. close() closes only the fallback; the injected
 * executors are not closed here.
 */
package com.torronix.scan.plugin.internal.background;

import com.torronix.scan.plugin.internal.background2.BackgroundExecutor;
import com.torronix.scan.plugin.internal.background2.ThreadPoolBackgroundExecutor;

import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;

import org.gradle.internal.enterprise.GradleEnterprisePluginBackgroundJobExecutors;

public final class BackgroundJobRunner implements BackgroundExecutor {

    private final GradleEnterprisePluginBackgroundJobExecutors executors;
    private final BackgroundExecutor fallbackRunner = new ThreadPoolBackgroundExecutor();

    public BackgroundJobRunner(GradleEnterprisePluginBackgroundJobExecutors backgroundJobExecutors) {
        this.executors = backgroundJobExecutors;
    }

    @Override
    public boolean submit(Runnable r, Consumer<? super Throwable> onError) {
        try {
            executors.getUserJobExecutor().execute(() -> {
                try {
                    r.run();
                } catch (Throwable t) {
                    onError.accept(t);
                }
            });
            return true;
        } catch (RejectedExecutionException ignored) {
            // On rejection the fallback's own return value becomes the result.
            return fallbackRunner.submit(r, onError);
        }
    }

    @Override
    public boolean isBackgroundThread() {
        // True on a thread of either the injected executors or the fallback pool.
        return executors.isInBackground() || fallbackRunner.isBackgroundThread();
    }

    @Override
    public void close() {
        fallbackRunner.close();
    }

}

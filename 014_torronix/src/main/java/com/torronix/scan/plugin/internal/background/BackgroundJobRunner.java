/*
 * Runs plugin background work on the executor Gradle provides for user jobs, and falls back to a
 * private BackgroundExecutor when Gradle rejects a submission. Errors thrown by a job go to the
 * caller's onError handler rather than out of the executor. The fallback executor is created with
 * each runner, and it is the only thing close releases.
 */
package com.torronix.scan.plugin.internal.background;

import com.torronix.scan.plugin.internal.executor2.BackgroundExecController;
import com.torronix.scan.plugin.internal.executor2.BackgroundExecutor;

import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;

import org.gradle.internal.enterprise.GradleEnterprisePluginBackgroundJobExecutors;

public final class BackgroundJobRunner implements BackgroundExecController {
    private final GradleEnterprisePluginBackgroundJobExecutors executors;
    private final BackgroundExecController fallback = new BackgroundExecutor();

    public BackgroundJobRunner(GradleEnterprisePluginBackgroundJobExecutors backgroundJobExecutors) {
        this.executors = backgroundJobExecutors;
    }

    @Override
    public boolean runInBackground(Runnable r, Consumer<? super Throwable> onError) {
        try {
            // Wrapping r means a failing job reports through onError instead of escaping into
            // Gradle's executor; Throwable is caught, so Errors are reported too.
            executors.getUserJobExecutor().execute(() -> {
                try {
                    r.run();
                } catch (Throwable t) {
                    onError.accept(t);
                }
            });
            return true;
        } catch (RejectedExecutionException rex) {
            // Gradle refused the job, so run it on the plugin's own executor instead
            return fallback.runInBackground(r, onError);
        }
    }

    @Override
    public boolean isRunningInBackground() {
        return executors.isInBackground() || fallback.isRunningInBackground();
    }

    @Override
    public void close() {
        fallback.close();
    }
}

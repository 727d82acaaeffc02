/*
 * Runs the delegate's upload through Failsafe until it succeeds, hits a failure that is not
 * retryable, or uses up its attempts, waiting a fixed delay between tries; by default that is 30
 * attempts one second apart. The retryable failures are those TransientFailures accepts, Jetty
 * HTTP response exceptions, and UploadExceptions without a 4xx status.
 */
package com.torronix.enterprise.transfer.upload;

import com.torronix.enterprise.transfer.retry.TransientFailures;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.Failsafe;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.FailsafeExecutor;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpResponseException;

import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

public class RetryingFileUploader implements FileUploader {

    private final FailsafeExecutor<Void> voidExecutor;
    private final FailsafeExecutor<Path> pathExecutor;
    private final FileUploader delegate;

    RetryingFileUploader(FileUploader delegate) {
        this(delegate, 30, Duration.ofSeconds(1));
    }

    RetryingFileUploader(FileUploader delegate, int maxAttempts, Duration retryDelay) {
        this.delegate = delegate;
        this.voidExecutor = Failsafe.with(retryPolicy(maxAttempts, retryDelay));
        this.pathExecutor = Failsafe.with(retryPolicy(maxAttempts, retryDelay));
    }

    @Override
    public CompletableFuture<Void> upload(UploadRequest request, UploadListener listener) {
        // Failsafe calls the supplier again for each attempt, so every retry starts a new delegate
        // upload with its own listener events. The returned future reflects the final attempt.
        return voidExecutor.getStageAsync(() -> delegate.upload(request, listener));
    }

    private static <T> RetryPolicy<T> retryPolicy(int maxAttempts, Duration retryDelay) {
        return TransientFailures.<T>retryPolicy()
            .handle(HttpResponseException.class)
            .handleIf(RetryingFileUploader::isRetryable)
            .withMaxAttempts(maxAttempts)
            .withDelay(retryDelay);
    }

    private static boolean isRetryable(Throwable t) {
        // A null status or 503 is retried; 404 is not, because isClientError covers the 400–499
        // range.
        return t instanceof UploadException e && (e.getStatus() == null || !e.getStatus().isClientError());
    }

}

/*
 * Retries a delegate upload with Failsafe, by default up to 30 attempts one second apart. Each
 * attempt calls the delegate anew, so a retry resends the whole file, and with the HTTP uploader
 * underneath the listener sees a fresh started and finished pair for each attempt.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.enterprise.testdistribution.common.client.ClientRetryPolicies;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.Failsafe;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.FailsafeExecutor;
import com.torronix.maven.extension.internal.dep.net.jodah.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpResponseException;

import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

public class RetryingFileUploader implements FileTransfer {

    private final FailsafeExecutor<Void> voidExecutor;
    private final FailsafeExecutor<Path> pathExecutor;
    private final FileTransfer delegate;

    RetryingFileUploader(FileTransfer delegate) {
        this(delegate, 30, Duration.ofSeconds(1));
    }

    RetryingFileUploader(FileTransfer delegate, int maxAttempts, Duration retryDelay) {
        this.delegate = delegate;
        this.voidExecutor = Failsafe.with(retryPolicy(maxAttempts, retryDelay));
        this.pathExecutor = Failsafe.with(retryPolicy(maxAttempts, retryDelay));
    }

    @Override
    public CompletableFuture<Void> upload(FileTransferRequest request, TransferListener2 listener) {
        // getStageAsync waits on each attempt's future and retries when its failure matches the
        // policy.
        return voidExecutor.getStageAsync(() -> delegate.upload(request, listener));
    }

    private static <T> RetryPolicy<T> retryPolicy(int maxAttempts, Duration retryDelay) {
        // Extends the shared transfer policy with Jetty response exceptions and failed uploads
        // whose status is not a client error.
        return ClientRetryPolicies.<T>transferRetryPolicy()
            .handle(HttpResponseException.class)
            .handleIf(RetryingFileUploader::isRetryableFailure)
            .withMaxAttempts(maxAttempts)
            .withDelay(retryDelay);
    }

    private static boolean isRetryableFailure(Throwable t) {
        // A 500 or 503 is retried, a 404 or 403 is not, and a failure with a null status code is
        // retried.
        return t instanceof FileTransferException e && (e.getStatusCode() == null || !e.getStatusCode().isClientError());
    }

}

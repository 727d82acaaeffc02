/*
 * Wraps another FileTransfer so that each upload and download runs under a Failsafe retry policy
 * built from a RetryConfig. Every attempt calls the delegate again with the same request and
 * listener. On top of the base policy from RetryPolicies, a failure is retried when it is an
 * HttpResponseException, a FileTransferException that isRetryable accepts, or one that the
 * config's extra predicate accepts. Each retry is logged with the failure message and, when
 * present, the response status and headers.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import dev.failsafe.Failsafe;
import dev.failsafe.FailsafeExecutor;
import dev.failsafe.RetryPolicy;
import dev.failsafe.event.ExecutionAttemptedEvent;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.eclipse.jetty.client.HttpResponseException;
import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.torronix.enterprise.testdistribution.agent.obfuscated.http.RetryPolicies;
import com.torronix.enterprise.testdistribution.agent.obfuscated.functional.Functions;

public class RetryingFileTransferClient implements FileTransfer {

    private static final Logger LOG = LoggerFactory.getLogger(RetryingFileTransferClient.class);

    private final FailsafeExecutor<Void> uploadExecutor;
    private final FailsafeExecutor<Path> downloadExecutor;
    private final FileTransfer delegate;

    /**
     * There are two executors because the policy is typed by its result, Void for uploads and Path
     * for downloads.
     */
    RetryingFileTransferClient(FileTransfer delegate, RetryConfig config) {
        this.delegate = delegate;
        this.uploadExecutor = Failsafe.with(retryPolicy(config));
        this.downloadExecutor = Failsafe.with(retryPolicy(config));
    }

    @Override
    public CompletableFuture<Void> upload(FileTransferRequest request, UploadListener listener) {
        // getStageAsync runs the supplier again on each attempt, so a retry starts a fresh
        // delegate upload. The returned future settles with the outcome of the last attempt.
        return uploadExecutor.getStageAsync(() -> delegate.upload(request, listener));
    }

    @Override
    public CompletableFuture<Path> download(FileTransferRequest request, DownloadListener listener) {
        return downloadExecutor.getStageAsync(() -> delegate.download(request, listener));
    }

    private static <T> RetryPolicy<T> retryPolicy(RetryConfig config) {
        // A failure is retried if any one of the handled conditions matches. withMaxAttempts
        // counts the first attempt too, so the default 30 allows at most 29 retries, each after
        // retryDelay.
        return RetryPolicies.<T>transientFailureBuilder()
                .handle(HttpResponseException.class)
                .handleIf(RetryingFileTransferClient::isRetryable)
                .handleIf(e -> e instanceof FileTransferException && config.additionalRetryCondition().test((FileTransferException) e))
                .onRetry(RetryingFileTransferClient::logRetry)
                .withMaxAttempts(config.maxAttempts())
                .withDelay(config.retryDelay())
                .build();
    }

    private static <T> void logRetry(ExecutionAttemptedEvent<T> event) {
        Throwable lastException = event.getLastException();
        LOG.warn("Retrying file transfer that failed, because: {}", lastException.getMessage());
        // The header list is streamed and collected only when warn logging is on.
        if (LOG.isWarnEnabled()) {
            if (lastException instanceof FileTransferException) {
                FileTransferException e = (FileTransferException) lastException;
                if (e.getResponseHeaders() != null) {
                    LOG.warn(
                            "File transfer error response code was {} with headers {}",
                            e.getStatus(),
                            e.getResponseHeaders().stream().map(HttpField::toString).collect(Collectors.toList())
                    );
                }
            }
        }
    }

    private static boolean isRetryable(Throwable throwable) {
        if (throwable instanceof FileTransferException) {
            // A status that is not a client error, such as 503, is retried. A client error, such
            // as 404, is retried only when it is a matching 409 conflict.
            return Functions.map(
                    (FileTransferException) throwable,
                    e -> !e.isClientError() || isCloudflareConflict(e)
            );
        } else {
            // Other exception types can still be retried through the remaining conditions of the
            // policy.
            return false;
        }
    }

    /**
     * Matches only a 409 status whose response headers include Server set to cloudflare.
     */
    private static boolean isCloudflareConflict(FileTransferException transferException) {
        return Functions.map(
                transferException,
                e -> e.getStatus() == HttpStatus.Code.CONFLICT && e.getResponseHeaders().contains("Server", "cloudflare")
        );
    }

}

/*
 * Wraps another FileTransfer so that failed transfers run again under a Failsafe retry policy.
 * Each attempt calls the delegate's transfer() afresh, so every retry is a new upload with its own
 * started and completed events. A failure is retried if it matches the shared network conditions,
 * is a Jetty HttpResponseException, is a FileTransferException with no response or a 409 from a
 * server reporting cloudflare, or is a FileTransferException that the configured retryOn predicate
 * accepts. The number of attempts and the delay between them come from TransferRetryConfig.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.enterprise.testdistribution.common.client.NetworkRetryPolicies;
import com.torronix.enterprise.util.function.Functions;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.Failsafe;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.FailsafeExecutor;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.RetryPolicy;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.event.EventListener;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.event.ExecutionAttemptedEvent;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.function.CheckedPredicate;
import com.torronix.scan.plugin.internal.dep.dev.failsafe.function.CheckedSupplier;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpResponseException;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpField;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpFields;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpStatus;

import java.io.Serializable;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingFileTransfer implements FileTransfer {

    private static final Logger logger = LoggerFactory.getLogger(RetryingFileTransfer.class);

    /**
     * Each executor gets its own policy instance, built from the same config.
     */
    private final FailsafeExecutor<Void> voidExecutor;
    private final FailsafeExecutor<Path> pathExecutor;

    private final FileTransfer delegate;

    RetryingFileTransfer(FileTransfer delegate, TransferRetryConfig config) {
        this.delegate = delegate;
        this.voidExecutor = Failsafe.with(buildRetryPolicy(config));
        this.pathExecutor = Failsafe.with(buildRetryPolicy(config));
    }

    @Override
    public CompletableFuture<Void> transfer(TransferRequest request, TransferListener listener) {
        // getStageAsync invokes the supplier once per attempt and completes the returned future
        // with the first success, or with the last failure once retries stop.
        return voidExecutor.getStageAsync((CheckedSupplier<CompletionStage<Void>> & Serializable) () -> delegate.transfer(request, listener));
    }

    private static <T> RetryPolicy<T> buildRetryPolicy(TransferRetryConfig config) {
        // Conditions added with handle and handleIf are alternatives, so matching any one of them
        // makes the failure retryable.
        return NetworkRetryPolicies.<T>networkRetryBuilder()
            .handle(HttpResponseException.class)
            .handleIf((CheckedPredicate<Throwable> & Serializable) RetryingFileTransfer::isRetryableTransferFailure)
            .handleIf((CheckedPredicate<Throwable> & Serializable) (e) -> (e instanceof FileTransferException) && config.retryOn().test((FileTransferException) e))
            .onRetry((EventListener<ExecutionAttemptedEvent<T>> & Serializable) RetryingFileTransfer::logRetry)
            .withMaxAttempts(config.maxAttempts())
            .withDelay(config.delay())
            .build();
    }

    private static <T> void logRetry(ExecutionAttemptedEvent<T> event) {
        Throwable lastException = event.getLastException();
        // Logged for every retry; the header detail below is logged only when the failure carries
        // response headers.
        logger.warn("Retrying file transfer that failed, because: {}", lastException.getMessage());
        // Checking isWarnEnabled avoids building the header list when warnings are off.
        if (logger.isWarnEnabled() && lastException instanceof FileTransferException) {
            FileTransferException transferException = (FileTransferException) lastException;
            HttpFields headers = transferException.headers();
            if (headers != null) {
                logger.warn("File transfer error response code was {} with headers {}", transferException.statusCode(), headers.stream()
                    .map((Function<HttpField, String> & Serializable) HttpField::toString)
                    .collect(Collectors.toList()));
            }
        }
    }

    /**
     * Failures that are not a FileTransferException are left to the other retry conditions.
     */
    private static boolean isRetryableTransferFailure(Throwable throwable) {
        if (throwable instanceof FileTransferException) {
            FileTransferException fileTransferException = (FileTransferException) throwable;
            // Retries failures without an HTTP response and 409 CONFLICT responses from Cloudflare
            return Functions.apply(fileTransferException, (Function<FileTransferException, Boolean> & Serializable) transferException -> !transferException.hasResponse() || isConflictFromCloudflare(transferException));
        } else {
            return false;
        }
    }

    /**
     * Reached only when the exception has a response, because of the || short-circuit in
     * isRetryableTransferFailure. A 409 with the header Server: cloudflare qualifies; a 409 from
     * any other server is retried only if retryOn accepts it.
     */
    private static boolean isConflictFromCloudflare(FileTransferException transferException) {
        return Functions.apply(
            transferException,
            (Function<FileTransferException, Boolean> & Serializable) (e) -> e.statusCode() == HttpStatus.Code.CONFLICT && e.headers().contains("Server", "cloudflare")
        );
    }

}

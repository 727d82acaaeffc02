/*
 * Uploads a local file with an HTTP PUT through a shared Jetty client and reports progress to a
 * TransferListener. transfer() opens the file as streamed request content and sends it with the
 * request id and any extra headers. It returns a future that completes when the exchange ends:
 * normally on a 2xx status, otherwise with a FileTransferException that carries either the status
 * and headers or the underlying failure. A ProgressListener turns request callbacks into started,
 * progress and completed events, and for any request that gets sent, the future's completion
 * produces the completed event.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.enterprise.util.concurrent.Futures;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.ContentProvider;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.Request;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.Response;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.api.Result;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.client.util.PathContentProvider;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpField;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpFields;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpMethod;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.http.HttpStatus;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.time.Instant;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpFileTransfer implements FileTransfer {

    private static final Logger logger = LoggerFactory.getLogger(HttpFileTransfer.class);

    private final HttpClient httpClient;

    public HttpFileTransfer(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public CompletableFuture<Void> transfer(TransferRequest request, TransferListener listener) {
        final ContentProvider contentProvider;
        try {
            contentProvider = createContentProvider(request.path());
        } catch (IOException e) {
            return Futures.failed(e);
        }
        // The total size comes from the content provider, which here is the file length, and is
        // reported with every progress event.
        ProgressListener progressListener = new ProgressListener(request, listener, contentProvider.getLength());
        CompletableFuture<Void> future = new CompletableFuture<>();
        // Sending is asynchronous; when the HTTP exchange ends, complete() completes this future.
        send(request, future, contentProvider, progressListener);
        // Runs whichever way the future ends, including cancellation, and emits the completed
        // event with the failure, or with null on success.
        future.whenComplete((BiConsumer<Void, Throwable> & Serializable) (voidValue, throwable) -> progressListener.complete(throwable));
        return future;
    }

    private ContentProvider createContentProvider(Path path) throws IOException {
        PathContentProvider provider = new PathContentProvider(path);
        provider.setByteBufferPool(httpClient.getByteBufferPool());
        return provider;
    }

    private void send(
        TransferRequest transferRequest,
        CompletableFuture<Void> future,
        ContentProvider contentProvider,
        Request.Listener progressListener
    ) {
        // X-Request-Id is set first; the caller's headers are then added one by one with header().
        Request request = httpClient.newRequest(transferRequest.uri())
            .method(HttpMethod.PUT)
            .header("X-Request-Id", transferRequest.requestId())
            .content(contentProvider)
            .listener(progressListener);
        transferRequest.headers().forEach((BiConsumer<String, String> & Serializable) request::header);
        // The "upload" label only shapes error messages, and the null value means a successful PUT
        // completes the future with null.
        request.send((Response.CompleteListener & Serializable) result -> complete("upload", transferRequest, future, null, result));
        // Aborts the HTTP request when the future fails, e.g. on cancellation
        future.whenComplete(Futures.onFailure((Consumer<Throwable> & Serializable) request::abort));
    }

    /**
     * Maps a finished Jetty exchange onto the future: type only feeds the message text, and value
     * is what a successful exchange completes the future with.
     */
    private static <T> void complete(String type, TransferRequest transferRequest, CompletableFuture<T> future, @Nullable T value, Result result) {
        if (result.isSucceeded()) {
            Response response = result.getResponse();
            HttpStatus.Code statusCode = HttpStatus.getCode(response.getStatus());
            // Any 2xx counts as success, so 201 completes normally; 503 instead produces "Failed
            // to upload file (rid=...) <path> with status code" followed by the status, and keeps
            // the response headers.
            if (HttpStatus.isSuccess(response.getStatus())) {
                future.complete(value);
            } else {
                HttpFields responseHeaders = response.getHeaders();
                logger.info("File transfer failed with status code {} and response headers {}", statusCode, formatHeaders(responseHeaders));
                future.completeExceptionally(
                    new FileTransferException(
                        "Failed to " + type + " file (rid=" + transferRequest.requestId() + ") " + transferRequest.path() + " with status code " + statusCode,
                        statusCode,
                        responseHeaders,
                        transferRequest
                    ));
            }
        } else {
            // No response was obtained, for example after a connection error or an abort, so the
            // exception holds the cause but no status or headers.
            Throwable failure = result.getFailure();
            future.completeExceptionally(
                new FileTransferException(
                    "Failed to " + type + " file (rid=" + transferRequest.requestId() + ") " + transferRequest.path(),
                    failure,
                    transferRequest
                ));
        }
    }

    /**
     * Renders the headers on one line, e.g. {Content-Type: text/plain, Content-Length: 0}.
     */
    private static String formatHeaders(HttpFields headers) {
        return headers.stream()
            .map((Function<HttpField, String> & Serializable) header -> header.getName() + ": " + header.getValue())
            .collect(Collectors.joining(", ", "{", "}"));
    }

    /**
     * Bridges Jetty request callbacks to TransferListener events; the atomic fields allow these
     * callbacks to come from different threads.
     */
    private static class ProgressListener implements Request.Listener {

        /**
         * Ensures the started event is published once, by whichever of onBegin or complete gets
         * there first.
         */
        private final AtomicBoolean started = new AtomicBoolean();
        private final AtomicLong bytesSent = new AtomicLong(0);
        private final TransferRequest request;
        private final TransferListener listener;
        private final long totalBytes;

        ProgressListener(TransferRequest request, TransferListener listener, long totalBytes) {
            this.request = request;
            this.listener = listener;
            this.totalBytes = totalBytes;
        }

        @Override
        public void onBegin(Request httpRequest) {
            if (started.compareAndSet(false, true)) {
                publishStarted();
            }
        }

        @Override
        public void onContent(Request httpRequest, ByteBuffer content) {
            // Keeps a running total: chunks of 8192 and then 4096 bytes give progress events of
            // 8192 and then 12288 out of totalBytes.
            long newBytesSent = bytesSent.addAndGet((long) content.remaining());
            listener.onEvent(TransferProgressEvent.of(Instant.now(), request, newBytesSent, totalBytes));
        }

        void complete(@Nullable Throwable throwable) {
            if (started.compareAndSet(false, true)) {
                // the request never began, so the start event is published here
                publishStarted();
            }
            listener.onEvent(TransferCompletedEvent.of(Instant.now(), request, throwable));
        }

        private void publishStarted() {
            listener.onEvent(TransferStartedEvent.of(Instant.now(), request));
        }
    }
}

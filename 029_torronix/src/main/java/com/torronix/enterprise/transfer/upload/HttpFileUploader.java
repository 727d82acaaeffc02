/*
 * Uploads a file with an HTTP PUT through Jetty's asynchronous client and returns a future that
 * completes when the exchange ends. The request streams the file through a content provider and
 * carries the request's headers. A listener turns Jetty's begin and content callbacks into started
 * and progress events. The future succeeds on a 2xx response, or fails with UploadException on
 * another status or with the transport error; once the request is sent, completion always triggers
 * one finished event, and cancelling the future aborts the request. Each call builds its own
 * listener, so every retry attempt reports its own start and finish.
 */
package com.torronix.enterprise.transfer.upload;

import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.HttpClient;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.ContentProvider;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.Request;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.api.Result;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.client.util.PathContentProvider;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpMethod;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpStatus;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.time.Instant;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

public class HttpFileUploader implements FileUploader {

    private final HttpClient httpClient;

    public HttpFileUploader(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public CompletableFuture<Void> upload(UploadRequest request, UploadListener listener) {
        CompletableFuture<Void> future = new CompletableFuture<>();

        ContentProvider contentProvider;
        try {
            // If the provider cannot be created, the caller gets an already-failed future, and no
            // listener event is sent because the notifier does not exist yet.
            contentProvider = createContentProvider(request.getFile());
        } catch (IOException e) {
            future.completeExceptionally(e);
            return future;
        }

        NotifyingListener notifier = new NotifyingListener(request, listener, contentProvider.getLength());
        sendUpload(request, future, contentProvider, notifier);

        // Registered after sending and fires on success, failure or cancellation; if the request
        // never began, notifyFinished still sends onStarted first.
        future.whenComplete((r, t) -> notifier.notifyFinished(t));

        return future;
    }

    private ContentProvider createContentProvider(Path file) throws IOException {
        PathContentProvider provider = new PathContentProvider(file);
        // Reads file chunks into buffers from the client's own pool, not freshly allocated ones.
        provider.setByteBufferPool(httpClient.getByteBufferPool());
        return provider;
    }

    private void sendUpload(
        UploadRequest transferRequest, CompletableFuture<Void> future, ContentProvider contentProvider,
        Request.Listener listener
    ) {
        Request request = httpClient.newRequest(transferRequest.getUri())
            .method(HttpMethod.PUT)
            .content(contentProvider)
            .listener(listener);
        transferRequest.getHeaders().forEach(request::header);
        // The upload future carries no value, so null is passed as the success result.
        request.send(result -> completeFromResult("upload", transferRequest, future, null, result));
        // If the future is cancelled, the abort makes Jetty call the send callback with a failure,
        // and completeExceptionally on the already-cancelled future then has no effect.
        future.whenComplete(abortOnCancel(request));
    }

    /**
     * A succeeded result only means the exchange finished; the status decides the outcome. For
     * example, 503 fails the future with an UploadException holding SERVICE_UNAVAILABLE, which the
     * retrying uploader retries, while 404 is not retried. verb only shapes the message.
     */
    private static <T> void completeFromResult(
        String verb, UploadRequest transferRequest, CompletableFuture<T> future, @Nullable T value, Result result
    ) {
        if (result.isSucceeded()) {
            HttpStatus.Code code = HttpStatus.getCode(result.getResponse().getStatus());
            if (HttpStatus.isSuccess(result.getResponse().getStatus())) {
                future.complete(value);
            } else {
                future.completeExceptionally(new UploadException(
                    "Failed to " + verb + " file " + transferRequest.getFile() + " with status code " + code,
                    code
                ));
            }
        } else {
            // Transport failures such as resets or timeouts are passed through unchanged, so
            // TransientFailures can classify them.
            future.completeExceptionally(result.getFailure());
        }
    }

    /**
     * Only cancellation aborts the exchange; failures set by completeFromResult arrive after Jetty
     * has finished it.
     */
    private static <T> BiConsumer<T, ? super Throwable> abortOnCancel(Request request) {
        return (__, error) -> {
            if (error instanceof CancellationException) {
                request.abort(error);
            }
        };
    }

    /**
     * Adapts Jetty request callbacks to UploadListener for a single attempt; the started flag
     * ensures onStarted fires once even if onBegin and notifyFinished race.
     */
    private static class NotifyingListener implements Request.Listener {

        private final AtomicBoolean started = new AtomicBoolean();
        private final AtomicLong transferredBytes = new AtomicLong(0);
        private final UploadRequest request;
        private final UploadListener listener;
        private final long totalBytes;

        NotifyingListener(UploadRequest request, UploadListener listener, long totalBytes) {
            this.request = request;
            this.listener = listener;
            this.totalBytes = totalBytes;
        }

        @Override
        public void onBegin(Request httpRequest) {
            notifyStarted();
        }

        @Override
        public void onContent(Request httpRequest, ByteBuffer content) {
            // Keeps a running total using the buffer's remaining count without consuming it. For
            // example, a 10000-byte file sent as 4096, 4096 and 1808 bytes reports 4096, 8192 and
            // 10000 of 10000.
            long transferred = transferredBytes.addAndGet(content.remaining());
            listener.onProgressed(UploadProgressed.of(Instant.now(), request, transferred, totalBytes));
        }

        void notifyFinished(@Nullable Throwable failure) {
            // The final callback is self-sufficient: it notifies about the request start
            // if that was not notified before.
            notifyStarted();
            listener.onFinished(UploadFinished.of(Instant.now(), request, failure));
        }

        private void notifyStarted() {
            if (started.compareAndSet(false, true)) {
                listener.onStarted(UploadStarted.of(Instant.now(), request));
            }
        }

    }

}

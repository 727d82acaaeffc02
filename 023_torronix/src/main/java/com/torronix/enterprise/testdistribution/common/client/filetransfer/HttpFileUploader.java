/*
 * Uploads a local file with an HTTP PUT through Jetty and reports progress to a listener. upload
 * opens the file as streamed content, sends the request with an UploadListener attached, and
 * returns a future that completeFromResult settles from the exchange result. For a request that is
 * sent, the listener gets one started event, zero or more cumulative progress events, then one
 * finished event carrying the failure, if any. Completing the future exceptionally from outside
 * can abort the underlying request.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.enterprise.util.concurrent.FutureUtils;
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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

public class HttpFileUploader implements FileTransfer {

    private final HttpClient httpClient;

    public HttpFileUploader(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public CompletableFuture<Void> upload(FileTransferRequest request, TransferListener2 listener) {
        final ContentProvider contentProvider;
        try {
            contentProvider = openContent(request.file());
        } catch (IOException e) {
            return FutureUtils.failedFuture(e);
        }

        // The total length comes from the content provider and is reported as totalBytes in every
        // progress event.
        final UploadListener notifier = new UploadListener(request, listener, contentProvider.getLength());
        final CompletableFuture<Void> future = new CompletableFuture<>();

        sendRequest(request, future, contentProvider, notifier);

        // This runs on success, failure and outside cancellation alike, so the listener always
        // gets a finished event for a sent request.
        future.whenComplete((r, t) -> notifier.notifyFinished(t));

        return future;
    }

    private ContentProvider openContent(Path file) throws IOException {
        final PathContentProvider provider = new PathContentProvider(file);
        provider.setByteBufferPool(httpClient.getByteBufferPool());
        return provider;
    }

    private void sendRequest(FileTransferRequest transferRequest, CompletableFuture<Void> future, ContentProvider contentProvider, Request.Listener listener) {
        final Request request = httpClient.newRequest(transferRequest.uri())
            .method(HttpMethod.PUT)
            .content(contentProvider)
            .listener(listener);

        transferRequest.headers().forEach(request::header);

        // The callback fires once the whole exchange ends; the value is null because an upload
        // yields no result.
        request.send(result -> completeFromResult("upload", transferRequest, future, null, result));

        // Lets a caller who fails or cancels the returned future stop the in-flight request
        // instead of letting it run on.
        future.whenComplete(abortOnError(request));
    }

    private static <T> void completeFromResult(String verb, FileTransferRequest transferRequest, CompletableFuture<T> future, @Nullable T value, Result result) {
        // Succeeded means the exchange finished at the HTTP level, so the status is checked
        // separately. A 2xx completes the future, while a 503, for example, becomes a
        // FileTransferException carrying that code so the retry wrapper can decide.
        if (result.isSucceeded()) {
            final HttpStatus.Code code = HttpStatus.getCode(result.getResponse().getStatus());
            if (HttpStatus.isSuccess(result.getResponse().getStatus())) {
                future.complete(value);
            } else {
                future.completeExceptionally(new FileTransferException(
                    "Failed to " + verb + " file " + transferRequest.file() + " with status code " + code,
                    code
                ));
            }
        } else {
            // Transport failures such as connection resets pass through unchanged for the retry
            // policy to classify.
            future.completeExceptionally(result.getFailure());
        }
    }

    private static <T> BiConsumer<T, ? super Throwable> abortOnError(Request request) {
        return (__, error) -> {
            // Only errors that FutureUtils.isAbortable accepts abort the request; any other error
            // leaves it alone.
            if (FutureUtils.isAbortable(error)) {
                request.abort(error);
            }
        };
    }

    private static class UploadListener implements Request.Listener {

        private final AtomicBoolean started = new AtomicBoolean();
        private final AtomicLong transferredBytes = new AtomicLong(0);

        private final FileTransferRequest request;
        private final TransferListener2 listener;
        private final long totalBytes;

        UploadListener(FileTransferRequest request, TransferListener2 listener, long totalBytes) {
            this.request = request;
            this.listener = listener;
            this.totalBytes = totalBytes;
        }

        @Override
        public void onBegin(Request httpRequest) {
            // Compare-and-set keeps a single started event even when notifyFinished races with
            // Jetty's begin callback.
            if (started.compareAndSet(false, true)) {
                notifyStarted();
            }
        }

        @Override
        public void onContent(Request httpRequest, ByteBuffer content) {
            // Running total: buffers of 4096 and 1000 bytes with totalBytes 5096 yield progress
            // events of 4096/5096, then 5096/5096.
            final long transferred = transferredBytes.addAndGet(content.remaining());
            this.listener.onEvent(FileUploadProgressed.create(Instant.now(), request, transferred, totalBytes));
        }

        void notifyFinished(@Nullable Throwable failure) {
            // ensures a started event always precedes the finished event
            if (started.compareAndSet(false, true)) {
                notifyStarted();
            }

            this.listener.onEvent(FileUploadFinished.create(Instant.now(), request, failure));
        }

        private void notifyStarted() {
            this.listener.onEvent(FileUploadStarted.create(Instant.now(), request));
        }
    }
}

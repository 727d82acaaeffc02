/*
 * Runs uploads as HTTP PUT and downloads as HTTP GET on one Jetty HttpClient, turning Jetty's
 * callbacks into a CompletableFuture plus events for the caller's listener. When Jetty reports the
 * exchange's result, complete() finishes the future normally for a 2xx status and with a
 * FileTransferException otherwise. Whenever the future completes, including by cancellation, a
 * whenComplete callback sends the finished event, first sending the started event if none went out
 * yet.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.ContentProvider;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.client.api.Result;
import org.eclipse.jetty.client.util.PathContentProvider;
import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.http.HttpFields;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JettyFileTransfer implements FileTransfer {

    private static final Logger logger = LoggerFactory.getLogger(JettyFileTransfer.class);

    private final HttpClient httpClient;

    public JettyFileTransfer(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * If the file can't be opened, nothing is sent and no listener event fires: the IOException
     * from building the content provider comes back as an already failed future.
     */
    @Override
    public CompletableFuture<Void> upload(FileTransferRequest request, UploadListener listener) {
        ContentProvider contentProvider;
        try {
            contentProvider = newContentProvider(request.getFile());
        } catch (IOException e) {
            return ExecutionErrors.failedFuture(e);
        }

        // The provider's content length becomes the fixed total in every upload progress event.
        UploadRequestListener requestListener = new UploadRequestListener(request, listener, contentProvider.getLength());

        CompletableFuture<Void> future = new CompletableFuture<>();
        startUpload(request, future, contentProvider, requestListener);

        // This is registered after sending, so it may run at once if the exchange already ended;
        // it sends the finished event with the failure, or with null on success.
        future.whenComplete((v, e) -> requestListener.finish(e));
        return future;
    }

    @Override
    public CompletableFuture<Path> download(FileTransferRequest request, DownloadListener listener) {
        CompletableFuture<Path> future = new CompletableFuture<>();
        DownloadResponseListener responseListener = new DownloadResponseListener(request, listener);
        startDownload(request, future, responseListener);

        // fail runs on success too: with e null it closes the channel, keeps the file and reports
        // a finished event with no failure.
        future.whenComplete((path, e) -> responseListener.fail(e));
        return future;
    }

    /**
     * Constructing PathContentProvider throws IOException when the file is missing or unreadable;
     * its buffers come from the client's pool.
     */
    private ContentProvider newContentProvider(Path file) throws IOException {
        PathContentProvider contentProvider = new PathContentProvider(file);
        contentProvider.setByteBufferPool(httpClient.getByteBufferPool());
        return contentProvider;
    }

    private void startUpload(FileTransferRequest transferRequest, CompletableFuture<Void> future, ContentProvider contentProvider, Request.Listener listener) {
        Request request = httpClient.newRequest(transferRequest.getUri())
            .method(HttpMethod.PUT)
            .header("X-Request-Id", transferRequest.getRequestId())
            .content(contentProvider)
            .listener(listener);
        transferRequest.getHeaders().forEach(request::header);
        // Jetty calls this once, after both request and response have ended or failed; an upload
        // completes with null.
        request.send(result ->
            complete("upload", transferRequest, future, null, result));
        future.whenComplete(ExecutionErrors.abortOnFailure(request::abort));
    }

    private void startDownload(FileTransferRequest transferRequest, CompletableFuture<Path> future, DownloadResponseListener responseListener) {
        // Jetty calls these as begin, then headers, then content chunks: begin opens the file, a
        // Content-Length header sets the total, and each chunk is written.
        Request request = httpClient.newRequest(transferRequest.getUri())
            .method(HttpMethod.GET)
            .header("X-Request-Id", transferRequest.getRequestId())
            .onResponseBegin(responseListener)
            .onResponseHeader(responseListener)
            .onResponseContent(responseListener);
        transferRequest.getHeaders().forEach(request::header);
        // The channel is closed before the future completes, so whoever receives the path finds a
        // closed file; the later close in fail finds no channel and does nothing.
        request.send(result -> {
            responseListener.finish();
            complete("download", transferRequest, future, transferRequest.getFile(), result);
        });
        future.whenComplete(ExecutionErrors.abortOnFailure(request::abort));
    }

    /**
     * An exchange that failed outright, e.g. a refused connection, wraps Jetty's failure with no
     * status; a non-2xx response, e.g. 404, carries its status code and headers instead.
     */
    private static <T> void complete(String verb, FileTransferRequest request, CompletableFuture<T> future, @Nullable T value, Result result) {
        if (result.isSucceeded()) {
            Response response = result.getResponse();
            HttpStatus.Code code = HttpStatus.getCode(response.getStatus());
            if (HttpStatus.isSuccess(response.getStatus())) {
                future.complete(value);
            } else {
                HttpFields headers = response.getHeaders();
                logger.info("File transfer failed with status code {} and response headers {}", response.getStatus(), describeHeaders(headers));
                future.completeExceptionally(new FileTransferException(
                    "Failed to " + verb + " file (rid=" + request.getRequestId() + ") " + request.getFile() + " with status code " + response.getStatus(),
                    code, headers, request
                ));
            }
        } else {
            future.completeExceptionally(new FileTransferException(
                "Failed to " + verb + " file (rid=" + request.getRequestId() + ") " + request.getFile(),
                result.getFailure(), request));
        }
    }

    /**
     * Formats the headers on one line, e.g. {Content-Type: text/plain, Server: x}; an empty set
     * gives {}.
     */
    private static String describeHeaders(HttpFields headers) {
        return headers.stream()
            .map(field -> field.getName() + ": " + field.getValue())
            .collect(Collectors.joining(", ", "{", "}"));
    }

    /**
     * Turns Jetty's request events into upload events: started on begin, and progress for each
     * chunk of body content sent.
     */
    private static class UploadRequestListener implements Request.Listener {

        /**
         * Atomic because onBegin runs on a Jetty thread while finish runs wherever the future
         * completes, and either may come first.
         */
        private final AtomicBoolean started = new AtomicBoolean();
        private final AtomicLong transferred = new AtomicLong(0);
        private final FileTransferRequest request;
        private final UploadListener listener;
        private final long totalBytes;

        UploadRequestListener(FileTransferRequest request, UploadListener listener, long totalBytes) {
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
            // Keeps a running total: chunks of 8192 and 1808 bytes report 8192, then 10000,
            // against the same total.
            long transferredBytes = transferred.addAndGet(content.remaining());
            listener.onProgress(UploadProgressEvent.of(Instant.now(), request, transferredBytes, totalBytes));
        }

        void finish(@Nullable Throwable failure) {
            // a started event is always reported before the finished event
            notifyStarted();
            listener.onFinished(UploadFinishedEvent.of(Instant.now(), request, failure));
        }

        /**
         * Only the first of onBegin and finish sends the started event.
         */
        private void notifyStarted() {
            if (started.compareAndSet(false, true)) {
                listener.onStarted(UploadStartedEvent.of(Instant.now(), request));
            }
        }
    }

    private static class DownloadResponseListener implements Response.BeginListener, Response.ContentListener, Response.HeaderListener {

        private final AtomicBoolean started = new AtomicBoolean();
        /**
         * Stays null until a Content-Length header arrives, so progress events report an unknown
         * total as null.
         */
        private final AtomicReference<Long> totalBytes = new AtomicReference<>();
        private final AtomicLong transferred = new AtomicLong(0);
        /**
         * Null before onBegin opens the file and again after the first close; getAndSet in
         * closeChannel lets both finish and fail call close without closing twice.
         */
        private final AtomicReference<WritableByteChannel> channel = new AtomicReference<>();
        private final FileTransferRequest request;
        private final DownloadListener listener;

        DownloadResponseListener(FileTransferRequest request, DownloadListener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onBegin(Response response) {
            // If the file can't be opened, aborting the response fails the exchange, so complete()
            // reports the IOException as the cause.
            notifyStarted();
            try {
                openChannel();
            } catch (UncheckedIOException e) {
                response.abort(e);
            }
        }

        @Override
        public boolean onHeader(Response response, HttpField field) {
            if (HttpHeader.CONTENT_LENGTH.equals(field.getHeader())) {
                totalBytes.set(field.getLongValue());
            }
            if (logger.isTraceEnabled()) {
                logger.trace("Got response header {}={}", field.getName(), field.getValue());
            }
            // Returning true keeps the header on the response, so complete() can still log it and
            // attach it to the exception.
            return true;
        }

        @Override
        public void onContent(Response response, ByteBuffer content) {
            // Bytes are counted before writing; if the write fails, the exchange is aborted and no
            // progress event reports them.
            long transferredBytes = transferred.addAndGet(content.remaining());
            try {
                writeContent(content);
            } catch (UncheckedIOException e) {
                response.abort(e);
                return;
            }
            listener.onProgress(DownloadProgressEvent.of(Instant.now(), request, transferredBytes, totalBytes.get()));
        }

        void finish() {
            closeChannel();
        }

        /**
         * Steps run in order: started goes out before finished even when no response began, the
         * channel is closed before any deletion, and the file is deleted only when failure is
         * non-null.
         */
        void fail(@Nullable Throwable failure) {
            notifyStarted();
            closeChannel();
            deletePartialFile(failure);
            listener.onFinished(DownloadFinishedEvent.of(Instant.now(), request, failure));
        }

        private void openChannel() {
            try {
                // CREATE and TRUNCATE_EXISTING start the file from zero bytes whether or not it
                // existed; a missing parent directory makes the open fail.
                channel.set(Files.newByteChannel(request.getFile(), StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING));
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to open " + request.getFile(), e);
            }
        }

        private void writeContent(ByteBuffer content) {
            try {
                // A channel write may consume only part of the buffer, so this loops until the
                // chunk is used up.
                while (content.hasRemaining()) {
                    channel.get().write(content);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to write to " + request.getFile(), e);
            }
        }

        private void closeChannel() {
            WritableByteChannel ch = channel.getAndSet(null);
            if (ch != null) {
                try {
                    ch.close();
                } catch (IOException e) {
                    throw new UncheckedIOException("Failed to close " + request.getFile(), e);
                }
            }
        }

        private void deletePartialFile(@Nullable Throwable failure) {
            if (failure != null) {
                try {
                    Files.deleteIfExists(request.getFile());
                } catch (IOException e) {
                    throw new UncheckedIOException("Failed to delete partially downloaded file " + request.getFile(), e);
                }
            }
        }

        /**
         * Only the first of onBegin and fail sends the started event.
         */
        private void notifyStarted() {
            if (started.compareAndSet(false, true)) {
                listener.onStarted(DownloadStartedEvent.of(Instant.now(), request));
            }
        }

    }

}

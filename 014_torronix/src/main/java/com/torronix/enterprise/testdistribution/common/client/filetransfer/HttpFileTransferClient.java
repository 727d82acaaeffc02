/*
 * Uploads files with asynchronous HTTP PUT requests that run on an executor owned by each client,
 * and reports started, progress and failure events to a listener. upload builds the request from
 * the caller's headers, an X-Request-Id header and a FileUploadEntity body, then hands it to
 * execute. execute runs the request on the executor, drains the response, and completes the
 * returned future: with the handler's result on a 2xx status, or with a FileTransferException
 * otherwise. Cancelling that future aborts the HTTP request. close stops the executor and waits up
 * to 30 seconds for it to end.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.enterprise.java.concurrent.ExecutorServices;
import com.torronix.enterprise.java.concurrent.FutureUtils;
import com.torronix.enterprise.java.tuple.Pair;
import com.torronix.enterprise.testdistribution.common.client.concurrent.ClientExecutors;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.io.IOUtils;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.io.input.ProxyInputStream;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.io.output.CountingOutputStream;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.scan.plugin.internal.dep.org.apache.http.Header;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HeaderIterator;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HttpEntity;
import com.torronix.scan.plugin.internal.dep.org.apache.http.HttpResponse;
import com.torronix.scan.plugin.internal.dep.org.apache.http.StatusLine;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.methods.CloseableHttpResponse;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.methods.HttpUriRequest;
import com.torronix.scan.plugin.internal.dep.org.apache.http.client.methods.RequestBuilder;
import com.torronix.scan.plugin.internal.dep.org.apache.http.config.ConnectionConfig;
import com.torronix.scan.plugin.internal.dep.org.apache.http.entity.AbstractHttpEntity;
import com.torronix.scan.plugin.internal.dep.org.apache.http.entity.ContentType;
import com.torronix.scan.plugin.internal.dep.org.apache.http.impl.client.CloseableHttpClient;
import com.torronix.scan.plugin.internal.dep.org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.time.Clock;
import java.time.Instant;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpFileTransferClient implements FileTransferClient {

    /**
     * Copy buffer size for reading the upload file, taken from a ConnectionConfig built with no
     * settings, so it is the HTTP library's default buffer size.
     */
    static final int bufferSize = ConnectionConfig.custom().build().getBufferSize();
    private static final Logger log = LoggerFactory.getLogger(HttpFileTransferClient.class);

    /**
     * Shared by all instances; each new client takes the next number for its thread name pattern,
     * so the second client created uses "http-file-transfer-client-2-%d".
     */
    private static final AtomicInteger clientCount = new AtomicInteger();

    private final CloseableHttpClient httpClient;
    private final Clock clock;
    private final ExecutorService executor;

    /**
     * Each instance creates its own executor, which close shuts down; the httpClient passed in is
     * not closed by this class.
     */
    public HttpFileTransferClient(CloseableHttpClient httpClient, Clock clock) {
        this.httpClient = httpClient;
        this.clock = clock;
        this.executor = ExecutorServices.create(ClientExecutors.defaults(), "http-file-transfer-client-" + clientCount.incrementAndGet() + "-%d");
    }

    @Override
    public CompletableFuture<Void> upload(FileTransferRequest transferRequest, FileTransferListener listener) {
        // Files.size runs here in the FileUploadEntity constructor, so a missing or unreadable
        // file makes upload throw UncheckedIOException at once, before any future exists or any
        // event is sent.
        HttpUriRequest uploadRequest = addHeaders(RequestBuilder.put(transferRequest.uri()), transferRequest)
            .setEntity(new FileUploadEntity(transferRequest, listener, clock))
            .build();
        // The handler ignores the response body and yields null. The finish callback sends
        // TransferFailed only when the future completes with an error, which covers non-2xx
        // statuses, I/O errors and cancellation; success sends no event from here.
        return execute(
            "upload",
            transferRequest,
            uploadRequest,
            () -> listener.onEvent(TransferStarted.of(clock.instant(), transferRequest)),
            entity -> null,
            error -> {
                if (error != null) {
                    listener.onEvent(TransferFailed.of(clock.instant(), transferRequest, error));
                }
            }
        );
    }

    /**
     * Caller headers go in first and X-Request-Id last; addHeader appends rather than replaces, so
     * a caller header with that same name is sent alongside it.
     */
    private static RequestBuilder addHeaders(RequestBuilder requestBuilder, FileTransferRequest transferRequest) {
        transferRequest.headers().forEach(requestBuilder::addHeader);
        requestBuilder.addHeader("X-Request-Id", transferRequest.requestId());
        return requestBuilder;
    }

    private <T> CompletableFuture<T> execute(
        String verb,
        FileTransferRequest transferRequest,
        HttpUriRequest request,
        Runnable onStart,
        ResponseHandler<T> responseHandler,
        Consumer<Throwable> onFinish
    ) {
        CompletableFuture<T> future = new CompletableFuture<>();
        // Registered before the task is submitted, so onFinish runs however the future ends,
        // including when the caller cancels it before the task starts.
        future.whenComplete((v, t) -> onFinish.accept(t));

        executor.submit(() -> {
            // Runs on the executor thread just before the request is sent, so the started event
            // and the request share a thread.
            onStart.run();
            StatusLine statusLine;
            FileTransferException.Headers headers;
            T result;
            try (CloseableHttpResponse httpResponse = httpClient.execute(request)) {
                statusLine = httpResponse.getStatusLine();
                headers = new HttpResponseHeaders(httpResponse);
                logHeaders(httpResponse);

                HttpEntity httpEntity = httpResponse.getEntity();
                try {
                    result = responseHandler.handle(httpEntity);
                } finally {
                    // Draining the entity in finally lets the connection be reused even when the
                    // handler throws; the handler's exception still reaches the catch below.
                    EntityUtils.consumeQuietly(httpEntity);
                }
            } catch (Exception exception) {
                Exception error = exception;
                // After a cancel, abort makes httpClient.execute throw. That exception is replaced
                // by a CancellationException, and the original is kept as suppressed. Completing
                // an already cancelled future has no effect.
                if (request.isAborted()) {
                    error = new CancellationException("Request was aborted");
                    error.addSuppressed(exception);
                }
                handleFailure(verb, transferRequest, future, error);
                return;
            }
            // Runs after try-with-resources has closed the response, using the status line and
            // headers captured while it was open.
            handleResponse(verb, transferRequest, future, result, statusLine, headers);
        });

        // Registered after submission. If the future was already cancelled, this runs at once and
        // aborts the request before or while it is sent.
        future.whenComplete((v, t) -> {
            if(FutureUtils.isCancellation(t)) {
                request.abort();
            }
        });

        return future;
    }

    private static <T> void handleResponse(String verb, FileTransferRequest transferRequest, CompletableFuture<T> future, T result, StatusLine statusLine, FileTransferException.Headers headers) {
        if (isSuccessful(statusLine.getStatusCode())) {
            future.complete(result);
        } else {
            int statusCode = statusLine.getStatusCode();
            // For example, status 404 with reason "Not Found" gives "[404 Not Found]".
            String statusCodeMsg = MessageFormat.format("[{0} {1}]", statusCode, statusLine.getReasonPhrase());
            log.info("File transfer failed with status code {} and response headers {}", statusCodeMsg, formatHeaders(headers));
            future.completeExceptionally(new FileTransferException("Failed to " + verb + " file (rid=" + transferRequest.requestId() + ") " + transferRequest.file() + " with status code " + statusCodeMsg, statusCode, headers, transferRequest));
        }
    }

    private static <T> void handleFailure(String verb, FileTransferRequest transferRequest, CompletableFuture<T> future, Exception error) {
        future.completeExceptionally(new FileTransferException("Failed to " + verb + " file (rid=" + transferRequest.requestId() + ") " + transferRequest.file(), error, transferRequest));
    }

    private static boolean isSuccessful(int code) {
        // Inclusive 2xx range; a 3xx that reaches this point, or a 1xx, counts as a failure.
        return 200 <= code && code <= 299;
    }

    private static String formatHeaders(FileTransferException.Headers headers) {
        // For example, headers A=1 and B with a null value give "{A: 1, B: }".
        return headers.all()
            .map(e -> e.first() + ": " + StringUtils.defaultString(e.second()))
            .collect(Collectors.joining(", ", "{", "}"));
    }

    private static void logHeaders(CloseableHttpResponse httpResponse) {
        if (log.isTraceEnabled()) {
            HeaderIterator headerIterator = httpResponse.headerIterator();
            while (headerIterator.hasNext()) {
                Header header = headerIterator.nextHeader();
                log.trace("Got response header {}={}", header.getName(), header.getValue());
            }
        }
    }

    @Override
    public void close() {
        // shutdownNow interrupts transfers that are running and drops queued ones. A timeout
        // throws IllegalStateException. An interrupt while waiting restores the thread's interrupt
        // flag and returns without waiting further.
        executor.shutdownNow();
        try {
            if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("Failed to terminate executor service within 30 seconds");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Request body that streams the file from disk. It opens a fresh input stream for each
     * getContent or writeTo call, which is what lets isRepeatable return true and lets the HTTP
     * client resend it.
     */
    private static class FileUploadEntity extends AbstractHttpEntity {
        private final FileTransferRequest transferRequest;
        private final FileTransferListener listener;
        private final Clock clock;
        private final long contentLength;

        FileUploadEntity(FileTransferRequest transferRequest, FileTransferListener listener, Clock clock) {
            this.transferRequest = transferRequest;
            this.listener = listener;
            this.clock = clock;
            try {
                this.contentLength = Files.size(transferRequest.file());
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to determine size of upload file: " + transferRequest.file(), e);
            }
            setContentType(ContentType.APPLICATION_OCTET_STREAM.toString());
        }

        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public long getContentLength() {
            return contentLength;
        }

        @Override
        public boolean isStreaming() {
            return false;
        }

        @Override
        public InputStream getContent() throws IOException {
            // Progress on this path is counted on reads, while writeTo counts on writes; both send
            // TransferProgress events with the length captured at construction.
            return new ProgressInputStream(openInput(), listener, clock, transferRequest, contentLength);
        }

        @Override
        public void writeTo(OutputStream outStream) throws IOException {
            ProgressOutputStream progressOutStream = new ProgressOutputStream(outStream, transferRequest, contentLength, clock) {
                @Override
                void onProgress(Instant timestamp, FileTransferRequest transferRequest, long transferredBytes, long totalBytes) {
                    listener.onEvent(TransferProgress.of(timestamp, transferRequest, transferredBytes, totalBytes));
                }
            };
            try (InputStream in = openInput()) {
                // Each chunk that copy writes fires afterWrite and so one progress event, with the
                // running total of bytes written.
                IOUtils.copy(in, progressOutStream, bufferSize);
            }
        }

        private InputStream openInput() throws IOException {
            return Files.newInputStream(transferRequest.file());
        }
    }

    private static abstract class ProgressOutputStream extends CountingOutputStream {
        private final FileTransferRequest transferRequest;
        private final long totalBytes;
        private final Clock clock;

        ProgressOutputStream(OutputStream delegate, FileTransferRequest transferRequest, long totalBytes, Clock clock) {
            super(delegate);
            this.transferRequest = transferRequest;
            this.totalBytes = totalBytes;
            this.clock = clock;
        }

        @Override
        protected void afterWrite(int n) throws IOException {
            // Reports the cumulative byte count and the total length taken from Files.size; the
            // event is sent after the delegate's write has returned.
            onProgress(clock.instant(), transferRequest, getByteCount(), totalBytes);
            super.afterWrite(n);
        }

        abstract void onProgress(Instant timestamp, FileTransferRequest transferRequest, long transferredBytes, long totalBytes);
    }

    private static final class ProgressInputStream extends ProxyInputStream {

        private final FileTransferListener listener;
        private final Clock clock;
        private final FileTransferRequest transferRequest;
        private long bytesRead;
        private final long contentLength;

        ProgressInputStream(InputStream in, FileTransferListener listener, Clock clock, FileTransferRequest transferRequest, long contentLength) {
            super(in);
            this.listener = listener;
            this.clock = clock;
            this.transferRequest = transferRequest;
            this.contentLength = contentLength;
        }

        @Override
        protected synchronized void afterRead(final int n) {
            // End of stream (-1) adds nothing, but an event is still sent, repeating the last
            // count.
            if (n != IOUtils.EOF) {
                bytesRead += n;
            }
            listener.onEvent(TransferProgress.of(clock.instant(), transferRequest, bytesRead, contentLength));
        }

        /**
         * Skipped bytes count as transferred but send no event of their own; the next read's event
         * includes them. It is synchronized like afterRead because both update bytesRead.
         */
        @Override
        public synchronized long skip(final long n) throws IOException {
            final long bytesSkipped = super.skip(n);
            this.bytesRead += bytesSkipped;
            return bytesSkipped;
        }
    }

    private interface ResponseHandler<T> {
        T handle(HttpEntity httpEntity) throws IOException;
    }

    /**
     * Reads header values straight from the wrapped response each time; firstValue returns null
     * when the header is absent.
     */
    private static class HttpResponseHeaders implements FileTransferException.Headers {
        private final HttpResponse response;

        HttpResponseHeaders(HttpResponse response) {
            this.response = response;
        }

        @Override
        public String firstValue(String name) {
            Header firstHeader = response.getFirstHeader(name);
            return firstHeader == null ? null : firstHeader.getValue();
        }

        @Override
        public Stream<Pair<String, String>> all() {
            return Stream.of(response.getAllHeaders())
                .map(h -> Pair.of(h.getName(), h.getValue()));
        }
    }
}

/*
 * Reports a failed file transfer together with its request. It holds either a cause, with
 * statusCode and responseHeaders left null, or an HTTP status with the response headers.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.enterprise.java.n.Pair;
import com.torronix.nullability.Nullable;

import java.util.stream.Stream;

public class FileTransferException extends RuntimeException {
    private final FileTransferRequest request;
    @Nullable
    private Integer statusCode;
    @Nullable
    private ResponseHeaders responseHeaders;

    FileTransferException(String message, Throwable throwable, FileTransferRequest request) {
        super(message, throwable);
        this.request = request;
    }

    FileTransferException(String message, int statusCode, ResponseHeaders responseHeaders, FileTransferRequest request) {
        super(message);
        this.statusCode = statusCode;
        this.responseHeaders = responseHeaders;
        this.request = request;
    }

    public FileTransferRequest request() {
        return request;
    }

    @Nullable
    public Integer statusCode() {
        return statusCode;
    }

    @Nullable
    ResponseHeaders responseHeaders() {
        return responseHeaders;
    }

    /**
     * This is false whenever no status was recorded, as in the cause-based constructor.
     */
    boolean isClientError() {
        return statusCode != null && 400 <= statusCode && statusCode <= 499;
    }

    @Nullable
    public String header(String headerName) {
        // Returns null when the exception has no headers, so callers must handle a missing header
        // either way.
        return responseHeaders == null ? null : responseHeaders.header(headerName);
    }

    interface ResponseHeaders {
        @Nullable
        String header(String name);

        Stream<Pair<String, String>> headers();
    }
}

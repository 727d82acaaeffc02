/*
 * Unchecked failure of one file transfer. It always keeps its request and holds either a cause,
 * when no response arrived, or the status and headers of a response that came back unsuccessful.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.nullability.Nullable;

import org.eclipse.jetty.http.HttpFields;
import org.eclipse.jetty.http.HttpStatus;

public class FileTransferException extends RuntimeException {

    private final FileTransferRequest request;

    @Nullable(value = "when the transfer never received a response from the server")
    private HttpStatus.Code status;

    @Nullable(value = "when the transfer never received a response from the server")
    private HttpFields responseHeaders;

    FileTransferException(String message, Throwable cause, FileTransferRequest request) {
        super(message, cause);
        this.request = request;
    }

    FileTransferException(String message, HttpStatus.Code status, HttpFields responseHeaders, FileTransferRequest request) {
        super(message);
        this.status = status;
        this.responseHeaders = responseHeaders;
        this.request = request;
    }

    public FileTransferRequest getRequest() {
        return request;
    }

    @Nullable
    public HttpStatus.Code getStatus() {
        return status;
    }

    @Nullable
    HttpFields getResponseHeaders() {
        return responseHeaders;
    }

    boolean isClientError() {
        // True only for a 4xx status such as 404; a 503 or a missing response gives false.
        return status != null && status.isClientError();
    }

    @Nullable
    public String getResponseHeader(String name) {
        // Null both when no response arrived and when the response lacks the named header.
        return responseHeaders == null ? null : responseHeaders.get(name);
    }

}

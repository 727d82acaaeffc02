/*
 * Unchecked failure for an upload that received a non-success HTTP response. It carries the Jetty
 * status code, which may be null, and RetryingFileUploader uses that code to decide whether to
 * retry.
 */
package com.torronix.enterprise.transfer.upload;

import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpStatus;

public class UploadException extends RuntimeException {

    private final HttpStatus.Code status;

    UploadException(String message, HttpStatus.Code status) {
        super(message);
        this.status = status;
    }

    public HttpStatus.Code getStatus() {
        return status;
    }
}

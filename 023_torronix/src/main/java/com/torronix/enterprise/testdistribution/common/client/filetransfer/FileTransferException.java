/*
 * Unchecked failure for an upload whose HTTP response had a non-success status, keeping that
 * status so retry logic can inspect it.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.http.HttpStatus;

public class FileTransferException extends RuntimeException {

    private final HttpStatus.Code statusCode;

    FileTransferException(String message, HttpStatus.Code status) {
        super(message);
        this.statusCode = status;
    }

    public HttpStatus.Code getStatusCode() {
        return statusCode;
    }
}

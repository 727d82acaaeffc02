/*
 * Unchecked exception that carries a Jetty HTTP status code alongside its message, which callers
 * read back through getStatus.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client.filetransfer;

import org.eclipse.jetty.http.HttpStatus;

public class FileTransferException  extends RuntimeException {

    private final HttpStatus.Code status;

    /**
     * Package-private, so only classes in this package can construct it; the status is stored as
     * given, including null.
     */
    FileTransferException(String message, HttpStatus.Code status) {
        super(message);
        this.status = status;
    }

    public HttpStatus.Code getStatus() {
        return status;
    }
}

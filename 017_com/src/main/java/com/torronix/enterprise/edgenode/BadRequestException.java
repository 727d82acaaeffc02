package com.torronix.enterprise.edgenode;

/**
 * A request the client got wrong, such as an upload whose size differs from the one it announced;
 * answered with 400 and not logged as an error ({@link FileTransferService#isAbortError}).
 */
public class BadRequestException extends RuntimeException {

    public BadRequestException(String message) {
        super(message);
    }
}

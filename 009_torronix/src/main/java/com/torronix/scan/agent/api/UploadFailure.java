/*
 * Holds the server's explanation of a failed upload and whether retrying is advised.
 */
package com.torronix.scan.agent.api;

public class UploadFailure {

    public final String message;
    public final boolean retry;

    public UploadFailure(String message, boolean retry) {
        this.message = message;
        this.retry = retry;
    }
}

/*
 * Carries an upload failure's message and whether the server asks for a retry.
 */
package com.torronix.scan.agent.common.scan.api;

public class UploadFailure {

    public final String message;
    public final boolean retry;

    public UploadFailure(String message, boolean retry) {
        this.message = message;
        this.retry = retry;
    }

}

/*
 * Immutable event marking the start of an upload attempt, holding the time and the request;
 * HttpFileUploader sends at most one per attempt.
 */
package com.torronix.enterprise.transfer.upload;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadStarted {
    static UploadStarted of(Instant instant, UploadRequest request) {
        return UploadStartedValue.of(instant, request);
    }

    Instant getInstant();
    UploadRequest getRequest();
}

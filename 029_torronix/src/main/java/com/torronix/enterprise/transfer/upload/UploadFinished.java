/*
 * Immutable event sent when an upload attempt ends, holding the time, the request and the failure,
 * which is null on success. of delegates to the UploadFinishedValue type generated by Immutables.
 */
package com.torronix.enterprise.transfer.upload;

import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadFinished {
    static UploadFinished of(Instant instant, UploadRequest request, @Nullable Throwable failure) {
        return UploadFinishedValue.of(instant, request, failure);
    }

    Instant getInstant();
    UploadRequest getRequest();
    @Nullable Throwable getFailure();
}

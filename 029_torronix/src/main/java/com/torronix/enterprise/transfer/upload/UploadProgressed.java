/*
 * Immutable progress event holding the time, the request, the bytes sent so far and the file's
 * total length. HttpFileUploader emits one per content chunk, with a running total.
 */
package com.torronix.enterprise.transfer.upload;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadProgressed {
    static UploadProgressed of(Instant instant, UploadRequest request, long transferredBytes, long totalBytes) {
        return UploadProgressedValue.of(instant, request, transferredBytes, totalBytes);
    }

    Instant getInstant();
    UploadRequest getRequest();

    long getTransferredBytes();
    long getTotalBytes();
}

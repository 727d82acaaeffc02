/*
 * Immutable snapshot of an upload's progress: the bytes sent so far and the total, which is a
 * plain long and so is never absent.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadProgressEvent {

    Instant getInstant();

    FileTransferRequest getRequest();

    long getTransferredBytes();

    long getTotalBytes();

    static UploadProgressEvent of(Instant instant, FileTransferRequest request, long transferredBytes, long totalBytes) {
        return ImmutableFileUploadProgressed.of(instant, request, transferredBytes, totalBytes);
    }

}

/*
 * Immutable snapshot of a download's progress: the bytes received so far and the total, which is
 * null when the response gave no size.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface DownloadProgressEvent {

    Instant getInstant();

    FileTransferRequest getRequest();

    long getTransferredBytes();

    @Nullable
    Long getTotalBytes();

    static DownloadProgressEvent of(Instant instant, FileTransferRequest request, long transferredBytes, @Nullable Long totalBytes) {
        return ImmutableFileDownloadProgressed.of(instant, request, transferredBytes, totalBytes);
    }

}

/*
 * Immutable record that a download ended at a given instant, with the failure that ended it, or
 * null when it succeeded.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface DownloadFinishedEvent {

    Instant getInstant();

    FileTransferRequest getRequest();

    @Nullable
    Throwable getFailure();

    static DownloadFinishedEvent of(Instant instant, FileTransferRequest request, @Nullable Throwable failure) {
        return ImmutableFileDownloadFinished.of(instant, request, failure);
    }

}

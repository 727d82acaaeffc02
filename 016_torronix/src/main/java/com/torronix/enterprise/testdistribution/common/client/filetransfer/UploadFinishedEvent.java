/*
 * Immutable record that an upload ended at a given instant, with the failure that ended it, or
 * null when it succeeded.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadFinishedEvent {

    Instant getInstant();

    FileTransferRequest getRequest();

    @Nullable
    Throwable getFailure();

    static UploadFinishedEvent of(Instant instant, FileTransferRequest request, @Nullable Throwable failure) {
        return ImmutableFileUploadFinished.of(instant, request, failure);
    }

}

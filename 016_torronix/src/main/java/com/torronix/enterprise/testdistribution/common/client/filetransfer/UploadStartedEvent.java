/*
 * Immutable record of the instant an upload began for a request; of() delegates to a generated
 * implementation.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface UploadStartedEvent {

    Instant getInstant();

    FileTransferRequest getRequest();

    static UploadStartedEvent of(Instant instant, FileTransferRequest request) {
        return ImmutableFileUploadStarted.of(instant, request);
    }

}

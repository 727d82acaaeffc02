/*
 * Immutable record of the instant a download began for a request; of() delegates to a generated
 * implementation.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface DownloadStartedEvent {

    Instant getInstant();

    FileTransferRequest getRequest();

    static DownloadStartedEvent of(Instant instant, FileTransferRequest request) {
        return ImmutableFileDownloadStarted.of(instant, request);
    }

}

/*
 * Snapshot of data queued on a sink: message count and total bytes.
 */
package com.torronix.enterprise.edgenode;

import org.immutables.value.Value;

@Value.Immutable
public interface PendingDataInsights {
    long pendingMessagesCount();

    long pendingMessagesSizeInBytes();
}

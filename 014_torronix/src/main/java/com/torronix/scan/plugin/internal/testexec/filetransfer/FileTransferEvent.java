/*
 * Base for file transfer batch events, holding the timestamp that FileTransferEventSink reads
 * directly from this field.
 */
package com.torronix.scan.plugin.internal.testexec.filetransfer;

import com.torronix.scan.plugin.internal.events.ScanEvent;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public abstract class FileTransferEvent implements ScanEvent {
    final Timestamp eventTime;

    FileTransferEvent(Timestamp eventTime) {
        this.eventTime = eventTime;
    }
}

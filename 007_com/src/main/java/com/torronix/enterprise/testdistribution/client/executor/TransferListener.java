/*
 * Receives file transfer start, progress and finish events with no executor attached.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;

public interface TransferListener {

    void onFileTransferStarted(FileTransferStarted event);
    void onFileTransferProgressed(FileTransferProgressed event);
    void onFileTransferFinished(FileTransferFinished event);

    /**
     * A second set of callbacks takes the same three event types, one for each phase: start,
     * progress and finish.
     */
    void onFileTransferStartEnded(FileTransferStarted event);
    void onFileTransferProgressEnded(FileTransferProgressed event);
    void onFileTransferFinishEnded(FileTransferFinished event);
}

/*
 * Receives the start and finish of file transfers tagged with the ExecutorDescriptor they concern,
 * unlike TransferListener, whose callbacks carry only the event.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;

public interface ExecutorEventListener {

    void onFileTransferStarted(ExecutorDescriptor executor, FileTransferStarted event);
    void onFileTransferFinished(ExecutorDescriptor executor, FileTransferFinished event);

}

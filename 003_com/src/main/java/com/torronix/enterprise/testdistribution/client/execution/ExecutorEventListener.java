/*
 * Receives transfer start and finish events, each paired with the descriptor of the executor that
 * the transfer concerns.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.execution.event.TransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.TransferStartedEvent;
import com.torronix.enterprise.testdistribution.client.model.ExecutorDescriptor;

public interface ExecutorEventListener {

    /**
     * Unlike TransferListener.onUpload and onDownload, the executor is passed alongside the event
     * rather than left implicit.
     */
    void onTransferStarted(ExecutorDescriptor executor, TransferStartedEvent event);

    void onTransferFinished(ExecutorDescriptor executor, TransferFinishedEvent event);

}

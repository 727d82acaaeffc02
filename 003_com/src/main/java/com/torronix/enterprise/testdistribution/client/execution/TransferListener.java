/*
 * Receives upload and download progress as start, progress and finish events, overloaded by event
 * type.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.execution.event.TransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.TransferProgressEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.TransferStartedEvent;

public interface TransferListener {

    /**
     * The event's type selects the overload, so a single method name covers all three stages of a
     * transfer.
     */
    void onUpload(TransferStartedEvent event);
    void onUpload(TransferProgressEvent event);
    void onUpload(TransferFinishedEvent event);

    void onDownload(TransferStartedEvent event);
    void onDownload(TransferProgressEvent event);
    void onDownload(TransferFinishedEvent event);

}

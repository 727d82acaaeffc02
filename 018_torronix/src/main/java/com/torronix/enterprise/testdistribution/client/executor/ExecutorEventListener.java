/*
 * Receives file transfer events, a transfer start and its chunks, each tagged with the Agent it
 * came from.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.session.Agent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileChunkEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStarted;

public interface ExecutorEventListener {
    void handleEvent(Agent executor, FileTransferStarted event);

    void handleEvent(Agent executor, FileChunkEvent event);
}

package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;

/**
 * Receives file transfer events tied to the descriptor of the executor that produced them.
 */
public interface SessionEventListener {

    void onExecutionEvent(TestExecutorDescriptor executor, FileTransferStarted event);

    void onExecutionEvent(TestExecutorDescriptor executor, FileTransferFinished event);

}

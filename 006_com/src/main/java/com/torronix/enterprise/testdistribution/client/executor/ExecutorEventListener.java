package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;

/**
 * Receives start and finish notifications for the three file transfer events (started, progressed,
 * finished); each kind has its own overload, chosen by the static argument type.
 */
public interface ExecutorEventListener {

    void onStarted(FileTransferStarted started);

    void onStarted(FileTransferProgressed started);

    void onStarted(FileTransferFinished started);

    void onFinished(FileTransferStarted finished);

    void onFinished(FileTransferProgressed finished);

    void onFinished(FileTransferFinished finished);
}

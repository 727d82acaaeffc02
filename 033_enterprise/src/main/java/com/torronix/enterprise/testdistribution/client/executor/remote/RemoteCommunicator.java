/*
 * Sends messages to an agent and transfers files tagged with their hash, returning the value
 * RemoteExecutor reports as the file size.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.model.Message;

import java.nio.file.Path;

public interface RemoteCommunicator {
    void send(Message msg);

    long sendFile(Path path, String hash);
}

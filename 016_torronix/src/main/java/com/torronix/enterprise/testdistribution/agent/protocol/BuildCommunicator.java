/*
 * Declares a worker's channel back to the build: asynchronous file requests, sending one file
 * under an id, and raw messages.
 */
package com.torronix.enterprise.testdistribution.agent.protocol;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface BuildCommunicator {

    CompletableFuture<?> requestFiles(List<FileRequest> files);

    void sendFile(Path path, String id);

    void sendMessage(byte[] bytes);
}

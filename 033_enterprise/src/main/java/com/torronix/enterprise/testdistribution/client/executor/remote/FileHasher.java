/*
 * Computes a string hash for a file; each RemoteExecutor's workspace builder is given one.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import java.nio.file.Path;

public interface FileHasher {
    String hashFile(Path file);
}

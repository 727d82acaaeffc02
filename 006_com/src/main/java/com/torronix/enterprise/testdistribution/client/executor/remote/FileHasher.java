/*
 * Turns the file at a given path into its FileHash.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;

import java.nio.file.Path;

public interface FileHasher {
    FileHash hashFile(Path file);
}

package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import java.nio.file.Path;

/**
 * Content hash of a file the client sends to remote executors, computed by the build tool's own
 * file hashing (the Gradle plugin's snapshot hashers).
 */
public interface FileHashProvider {

    FileHash hash(Path file);

}

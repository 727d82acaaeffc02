/*
 * Computes a content hash for the file at the given path.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.infra.hash.ContentHash;

import java.nio.file.Path;

public interface PathHasher {

    ContentHash hash(Path file);

}

/*
 * Supplies the bundled worker jar's hash, read from a text resource, and a copy of the bundled jar
 * in a temporary directory, both created lazily. close deletes that copy and its directory.
 */
package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.transport.data.Hash;
import com.torronix.nullability.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class WorkerJarResources implements Closeable {
    /**
     * Cached after the first successful parse; the getter reads it without a lock, so volatile
     * makes a stored hash visible to other threads.
     */
    @Nullable
    private volatile Hash workerJarHash;

    @Nullable
    private Path workerJarPath;

    public Hash workerJarHash() {
        Hash result = workerJarHash;
        // Concurrent first calls may each read and parse the resource, and each stores a hash
        // parsed from the same resource.
        if (result == null) {
            try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(
                    WorkerJarResources.class.getResourceAsStream("/worker-jar-hash.txt"),
                    StandardCharsets.UTF_8)
            )) {
                // Only the first line is used, with surrounding whitespace trimmed before parsing.
                workerJarHash = result = Hash.parse(reader.readLine().trim());
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read worker-jar-hash.txt", e);
            }
        }
        return result;
    }

    public synchronized Path workerJarPath() {
        if (workerJarPath == null) {
            try (InputStream in = getClass().getResourceAsStream("/test-distribution-worker.jar")) {
                // Each copy gets its own new temporary directory with this prefix, so the target
                // file cannot already exist when it is copied.
                Path path = Files.createTempDirectory("test-distribution-worker").resolve("test-distribution-worker.jar");
                Files.copy(in, path);
                this.workerJarPath = path;
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to create temporary worker jar", e);
            }
        }
        return workerJarPath;
    }

    @Override
    public synchronized void close() {
        // The file must be deleted before its parent directory, which has to be empty; clearing
        // the path lets a later workerJarPath call make a fresh copy, and closing with no copy
        // does nothing.
        if (workerJarPath != null) {
            try {
                Files.delete(workerJarPath);
                Files.delete(workerJarPath.getParent());
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to delete temporary worker jar", e);
            }
            workerJarPath = null;
        }
    }
}

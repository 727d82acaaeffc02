/*
 * Exposes the worker jar bundled as a classpath resource in two forms. One is its hash, read from
 * a text resource and cached. The other is a copy of the jar extracted into a fresh temporary
 * directory on first request. close deletes that copy and its directory and clears the path, so a
 * later workerJar call extracts it again.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.common.hash.ContentHash;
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

public class WorkerJarProvider implements Closeable {

    /**
     * Volatile, so a hash stored by one thread is visible to the others. Two threads may both
     * parse the resource on first use, each storing its parsed value.
     */
    @Nullable
    private volatile ContentHash cachedWorkerJarHash;

    @Nullable
    private Path workerJarPath;

    /**
     * Parses the first line of the resource, with surrounding whitespace trimmed, as the hash.
     */
    public ContentHash workerJarHash() {
        ContentHash result = cachedWorkerJarHash;
        if (result == null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(WorkerJarProvider.class.getResourceAsStream("/worker-jar-hash.txt"), StandardCharsets.UTF_8))) {
                cachedWorkerJarHash = result = ContentHash.parse(reader.readLine().trim());
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read worker-jar-hash.txt", e);
            }
        }
        return result;
    }

    /**
     * Synchronized together with close, so extraction and deletion never overlap and at most one
     * extracted copy is tracked at a time.
     */
    public synchronized Path workerJar() {
        if (workerJarPath == null) {
            try (InputStream in = getClass().getResourceAsStream("/test-distribution-worker.jar")) {
                Path jar = Files.createTempDirectory("test-distribution-worker").resolve("test-distribution-worker.jar");
                // If the copy fails, the partly written jar and its temporary directory are
                // removed before the error is rethrown, and any cleanup failure is attached to it
                // as suppressed.
                try {
                    Files.copy(in, jar);
                } catch (IOException e) {
                    try {
                        Files.deleteIfExists(jar);
                        Files.deleteIfExists(jar.getParent());
                    } catch (IOException suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                workerJarPath = jar;
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to create temporary worker jar", e);
            }
        }
        return workerJarPath;
    }

    /**
     * Deletes the jar before its directory because Files.delete fails on a non-empty directory. If
     * either delete throws, the path stays set.
     */
    @Override
    public synchronized void close() {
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

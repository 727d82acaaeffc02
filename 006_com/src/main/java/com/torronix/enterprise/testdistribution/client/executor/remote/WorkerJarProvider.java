/*
 * Gives access to the worker jar that ships as a classpath resource. Its hash is read once from a
 * text resource and cached in a volatile field without locking, so concurrent first calls may each
 * read the resource and store equal values. The jar itself is copied on first request into a fresh
 * temporary directory and reused until close deletes it.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.protocol2.FileHash;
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

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class WorkerJarProvider implements Closeable {

    @Nullable
    private volatile FileHash cachedWorkerJarHash;

    @Nullable
    @GuardedBy("this")
    private Path workerJarPath;

    public FileHash workerJarHash() {
        FileHash result = cachedWorkerJarHash;
        if (result == null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(WorkerJarProvider.class.getResourceAsStream("/worker-jar-hash.txt"), StandardCharsets.UTF_8))) {
                // Only the first line of the resource is used, trimmed of surrounding whitespace.
                cachedWorkerJarHash = result = FileHash.of(reader.readLine().trim());
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read worker-jar-hash.txt", e);
            }
        }
        return result;
    }

    public synchronized Path workerJarFile() {
        if (workerJarPath == null) {
            Path tempDir = null;
            try (InputStream in = getClass().getResourceAsStream("/test-distribution-worker.jar")) {
                tempDir = Files.createTempDirectory("test-distribution-worker");
                Path jarPath = tempDir.resolve("test-distribution-worker.jar");
                Files.copy(in, jarPath);
                workerJarPath = jarPath;
            } catch (IOException e) {
                // tempDir stays null if the directory was never created. Deletion errors are
                // attached as suppressed exceptions to the original failure instead of replacing
                // it.
                deleteTempDir(tempDir, e);
                throw new UncheckedIOException("Failed to create temporary worker jar", e);
            }
        }
        return workerJarPath;
    }

    private static void deleteTempDir(@Nullable Path tempDir, IOException failure) {
        if (tempDir == null) {
            return;
        }
        try {
            Files.deleteIfExists(tempDir.resolve("test-distribution-worker.jar"));
            Files.deleteIfExists(tempDir);
        } catch (IOException suppressed) {
            failure.addSuppressed(suppressed);
        }
    }

    @Override
    public synchronized void close() {
        if (workerJarPath != null) {
            try {
                Files.delete(workerJarPath);
                // The jar has to go before its parent, because Files.delete fails on a non-empty
                // directory. After close, a later workerJarFile call extracts a new copy.
                Files.delete(workerJarPath.getParent());
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to delete temporary worker jar", e);
            }
            workerJarPath = null;
        }
    }
}

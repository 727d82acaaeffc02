/*
 * Provides the worker jar bundled on the classpath: its hash, read from a companion text resource,
 * and a copy of the jar extracted to a temporary directory on first request. The hash is cached in
 * a volatile field without locking. The extracted path is created, returned and deleted under the
 * instance lock, so after close a later getWorkerJarPath extracts a new copy.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testdistribution.common.wire.FileHash;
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
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class WorkerJarResource implements Closeable {

    @Nullable
    private volatile FileHash workerJarHash;

    @Nullable
    @GuardedBy("this")
    private Path workerJarPath;

    /**
     * Unlocked check: threads racing here may each read the resource and store the same value, and
     * volatile makes the stored hash visible to other threads.
     */
    public FileHash getWorkerJarHash() {
        FileHash hash = workerJarHash;
        if (hash == null) {
            try (
                InputStream stream = Objects.requireNonNull(WorkerJarResource.class.getResourceAsStream("/com.torronix.enterprise.testacceleration.worker.jar.md5"));
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
            ) {
                // Only the first line of the resource is used, with surrounding whitespace
                // trimmed.
                workerJarHash = hash = FileHash.of(reader.readLine().trim());
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read /com.torronix.enterprise.testacceleration.worker.jar.md5 from classpath", e);
            }
        }
        return hash;
    }

    /**
     * Each extraction gets its own new temporary directory, so the fixed file name inside it never
     * collides with an earlier copy.
     */
    public synchronized Path getWorkerJarPath() {
        if (workerJarPath == null) {
            try (InputStream resourceAsStream = getClass().getResourceAsStream("/com.torronix.enterprise.testacceleration.worker.jar")) {
                Path tempDir = Files.createTempDirectory("test-acceleration-worker");

                workerJarPath = tempDir.resolve("test-acceleration-worker.jar");

                Files.copy(resourceAsStream, workerJarPath);
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to create temporary worker jar", e);
            }
        }
        return workerJarPath;
    }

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

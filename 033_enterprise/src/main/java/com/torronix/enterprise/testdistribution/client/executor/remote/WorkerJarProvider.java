/*
 * Supplies the worker jar that is bundled as a classpath resource. readJarHash reads and caches
 * the first line of the bundled hash file. startWorker copies the jar into a new temporary
 * directory on its first call, then sends the copy through the communicator with the hash as its
 * id, and close deletes the copy. Both cached values are plain fields with no locking.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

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
    private Path jarPath;
    private String jarHash;

    public String readJarHash() {
        if (jarHash == null) {
            try (final BufferedReader reader = new BufferedReader(new InputStreamReader(getClass()
                .getResourceAsStream("/worker-jar-hash.txt"), StandardCharsets.UTF_8))) {
                // Only the first line is used, trimmed; an empty resource makes readLine return
                // null, and this line then throws a NullPointerException.
                jarHash = reader.readLine().trim();
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read worker-jar-hash.txt", e);
            }
        }
        return jarHash;
    }

    long startWorker(RemoteCommunicator communicator) {
        if (jarPath == null) {
            try (final InputStream in = getClass().getResourceAsStream("/test-distribution-worker.jar")) {
                // A freshly created directory means the target file cannot already exist, which
                // Files.copy would reject without a replace option.
                Path path = Files.createTempDirectory("test-distribution-worker").resolve("test-distribution-worker.jar");
                Files.copy(in, path);
                jarPath = path;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // The result is whatever the communicator's sendFile reports for this file, with the jar
        // hash serving as the file id.
        return communicator.sendFile(jarPath, readJarHash());
    }

    @Override
    public void close() throws IOException {
        if (jarPath != null) {
            Files.delete(jarPath);
        }
    }

}

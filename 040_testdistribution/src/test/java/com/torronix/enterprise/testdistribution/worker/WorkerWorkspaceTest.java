/*
 * Checks that WorkerWorkspace.prepare rejects a processed resource directory lying outside every
 * workspace root, and that it does so without rewriting the resource file. The communicator
 * completes file requests at once and ignores everything else.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.ProcessedResourcePath;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.worker.obfuscated.remote.WorkspaceRoot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class WorkerWorkspaceTest {

    @Test
    void leavesAProcessedResourceOutsideTheWorkspaceUnchanged(@TempDir Path dir) throws Exception {
        Path resources = Files.createDirectories(dir.resolve("resources"));
        // The file mentions the root path /client/project, so rewriting would change its content;
        // its directory sits under the temporary folder, outside that root.
        Path resource = Files.write(resources.resolve("paths.txt"), "/client/project/data\n".getBytes(UTF_8));
        WorkspaceOptions options = WorkspaceOptions.create(
            Collections.singletonList(WorkspaceRoot.create("project", "/client/project")),
            Collections.emptyList(),
            Collections.singletonList(ProcessedResourcePath.create(resources.toString(), UTF_8)),
            Collections.emptyList());
        // Workspace storage goes under the same temporary folder.
        WorkerWorkspace workspace = new WorkerWorkspace(dir.resolve("storage"), options);

        // prepare is expected to throw IllegalArgumentException for the out-of-root resource
        // directory.
        assertThrows(IllegalArgumentException.class, () -> workspace.prepare(new NoFilesCommunicator(), message -> { }));
        // The bytes must be exactly as written, trailing newline included.
        assertEquals("/client/project/data\n", new String(Files.readAllBytes(resource), UTF_8));
    }

    private static class NoFilesCommunicator implements BuildCommunicator {
        @Override
        public CompletableFuture<?> requestFiles(List<FileRequest> files) {
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void sendFile(Path path, String id) {
        }

        @Override
        public void sendMessage(byte[] bytes) {
        }
    }
}

/*
 * Checks that shutting the agent down while a worker waits for its jar download cancels that wait.
 * The build's requestFiles returns a future that never completes, and the worker starts on another
 * thread. Once something depends on that future the controller is shut down, and the start must
 * then fail with a CancellationException carrying "shutdown in progress".
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.protocol.BuildCommunicator;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.buildenv.DefaultBuildEnvironment;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RemoteWorkerTest {

    @Test
    void agentShutdownWhileTheWorkerJarIsStillDownloadingCancelsTheDownload() throws Exception {
        ShutdownController shutdownController = new ShutdownController();
        CompletableFuture<Object> download = new CompletableFuture<>();
        // The jar consumer throws, so the test fails if the worker ever gets past the download.
        ShutdownAwareWorker worker = new ShutdownAwareWorker(shutdownController, new RemoteWorker(jar -> {
            throw new AssertionError("no jar was downloaded");
        }, FileHash.of("abc"), shutdownController));
        BuildCommunicator build = new BuildCommunicator() {
            public CompletableFuture<?> requestFiles(List<FileRequest> files) {
                return download;
            }

            public void sendFile(Path path, String id) {
            }

            public void sendMessage(byte[] bytes) {
            }
        };
        // start blocks on the download, so it runs on a pool thread while the test thread shuts
        // down. Checked exceptions are wrapped to fit a Runnable.
        CompletableFuture<Void> start = CompletableFuture.runAsync(() -> {
            try {
                worker.start(WorkerContext.create(build, DefaultBuildEnvironment.current(), message -> { }));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Polls every 10 ms until the worker attaches to the download future or start ends early,
        // so the shutdown lands during the wait rather than before it.
        while (!start.isDone() && download.getNumberOfDependents() == 0) {
            Thread.sleep(10);
        }

        shutdownController.shutdown("Agent process is stopping");

        ExecutionException failure = assertThrows(ExecutionException.class, start::get);
        // There are two levels of cause: get's ExecutionException wraps the RuntimeException
        // thrown in the lambda, which wraps the cancellation.
        CancellationException cancelled = assertInstanceOf(CancellationException.class, failure.getCause().getCause());
        assertEquals("shutdown in progress", cancelled.getMessage());
    }
}

/*
 * Starts a worker only after fetching its jar by content hash through the build communicator.
 * start downloads the jar into a new temp directory, blocks until the download ends or a shutdown
 * cancels it, and then builds the worker with workerFactory. stop and startWorker share the
 * instance lock and the stopRequested flag, so a stop during the download keeps the worker from
 * being started.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;
import com.torronix.enterprise.testdistribution.agent.protocol.FileRequest;
import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.nullability.Nullable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

/**
 * Requests the worker jar through the build communicator and starts a worker from it.
 */
class RemoteWorker implements Worker {

    private final AtomicBoolean stopRequested = new AtomicBoolean();
    private final Function<Path, Worker> workerFactory;
    private final FileHash workerJarHash;
    private final ShutdownController shutdownController;

    @Nullable
    private volatile Worker worker;

    RemoteWorker(Function<Path, Worker> workerFactory, FileHash workerJarHash, ShutdownController shutdownController) {
        this.workerFactory = workerFactory;
        this.workerJarHash = workerJarHash;
        this.shutdownController = shutdownController;
    }

    @Override
    public void start(WorkerContext context) throws Exception {
        Path targetFile = Files.createTempDirectory("test-distribution-worker").resolve("test-distribution-worker.jar");
        CompletableFuture<?> download = context.getBuildCommunicator()
            .requestFiles(Collections.singletonList(createJarRequest(targetFile)));
        try {
            // The first callback is what a shutdown runs while download.get blocks: it cancels the
            // download.
            shutdownController.runCancellable(shutdown -> download.cancel(true), download::get);
        } catch (Exception e) {
            // A failure is reported as a stop first, then as a shutdown, and only otherwise
            // rethrown as the download error.
            if (stopRequested.get()) {
                throw new CancellationException("worker was stopped");
            } else if (shutdownController.isShutdown()) {
                throw new CancellationException("shutdown in progress");
            }
            throw e; // download failed
        }
        startWorker(context, targetFile);
    }

    /**
     * Requests a single file, not a directory, placed at the temp jar path.
     */
    private FileRequest createJarRequest(Path targetFile) {
        return FileRequest.create(
            workerJarHash.getNamespace(),
            workerJarHash.getValue(),
            false,
            targetFile
        );
    }

    @Override
    public void handle(byte[] message) throws Exception {
        // Fails with NullPointerException before the worker has started or after stop.
        Objects.requireNonNull(worker).handle(message);
    }

    @Override
    public void initiateShutdown(String reason) {
        // Before the worker has started there is nothing to tell: the shutdown cancels the
        // download in start.
        Worker worker = this.worker;
        if (worker != null) {
            worker.initiateShutdown(reason);
        }
    }

    @Override
    public void stop() {
        // Only the first stop acts; later calls do nothing.
        if (stopRequested.compareAndSet(false, true)) {
            stopWorker();
        }
    }

    private synchronized void startWorker(WorkerContext context, Path workerJar) throws Exception {
        // A stop that arrived during the download leaves the worker unstarted. Because of the
        // lock, stop cannot run between starting the worker and storing it.
        if (stopRequested.get()) {
            return;
        }
        Worker worker = workerFactory.apply(workerJar);
        worker.start(context);
        this.worker = worker;
    }

    private synchronized void stopWorker() {
        Worker worker = this.worker;
        if (worker != null) {
            worker.stop();
            this.worker = null;
        }
    }

}

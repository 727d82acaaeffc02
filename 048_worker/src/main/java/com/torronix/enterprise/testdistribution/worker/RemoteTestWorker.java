/*
 * Serves the worker protocol. start creates a cached thread pool and a launcher on it. handle
 * decodes each incoming message and, for an execute command, starts a runner on that pool with a
 * fresh temporary workspace. stop shuts the pool down. start must come first, since handle, send
 * and stop use the fields it sets. Runs may overlap; a counter tracks them so that "waiting" is
 * reported again when the last running one completes.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestLauncher;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TypeSpec;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.MapType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.registry.TypeRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles test execution requests received via the worker protocol.
 */
public class RemoteTestWorker implements Worker {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTestWorker.class);

    /**
     * Incremented before each submission and decremented when a run completes, normally or not;
     * zero means idle.
     */
    private final AtomicInteger activeExecutions = new AtomicInteger();
    private TestLauncher launcher;
    private ExecutorService executorService;
    private WorkerContext context;

    @Override
    public void start(WorkerContext context) {
        this.context = context;
        this.executorService = Executors.newCachedThreadPool();
        this.launcher = new TestLauncher(executorService);
        reportWaiting();
    }

    @Override
    public void handle(byte[] bytes) throws Exception {
        // Messages of any other decoded type are logged and otherwise ignored.
        TypeSpec message = TypeRegistry.typeTable.decode(bytes);
        LOGGER.debug("Received message {}", message);
        if (message instanceof MapType) {
            onExecuteTestsRemotelyCommand(((MapType) message));
        }
    }

    private void onExecuteTestsRemotelyCommand(MapType executeTestsRemotelyCommand) throws IOException {
        // Building the workspace computes and checks all mappings on the calling thread. A mapping
        // outside the storage directory therefore throws from handle before the counter changes or
        // a task starts.
        Workspace workspace = new Workspace(Files.createTempDirectory("distributed-test"), executeTestsRemotelyCommand.getWorkspaceOptions());
        activeExecutions.incrementAndGet();
        // Sending goes through this::send, so concurrent runners share the same communicator.
        CompletableFuture.runAsync(new RemoteTestRunner(executeTestsRemotelyCommand, workspace, launcher, context, this::send), executorService)
                .whenComplete((r, t) -> {
                    // With two overlapping runs, the count goes 1, 2, then 1 after the first
                    // finishes (no report) and 0 after the second, which reports waiting.
                    if (activeExecutions.decrementAndGet() == 0) {
                        reportWaiting();
                    }
                });
    }

    private void reportWaiting() {
        context.getProgressListener().onWorkerProgress(() -> "Waiting for test execution requests");
    }

    private void send(TypeSpec message) {
        LOGGER.debug("Sending message {}", message);
        context.getBuildCommunicator().sendMessage(TypeRegistry.typeTable.encode(message));
    }

    @Override
    public void stop() {
        // shutdownNow interrupts running runners, which then take their interrupted path and
        // delete their workspaces. The wait is bounded to one minute.
        executorService.shutdownNow();
        try {
            boolean terminated = executorService.awaitTermination(1, TimeUnit.MINUTES);
            if (!terminated) {
                LOGGER.error("Test execution was not properly terminated");
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

}

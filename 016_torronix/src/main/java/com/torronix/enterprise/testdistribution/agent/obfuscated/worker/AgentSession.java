/*
 * Runs the agent side of one broker connection. It opens an agent command channel fixed to
 * protocol V2 and a worker channel whose serializer follows the protocol version of the latest
 * start command. Start commands create at most one worker at a time and start it on a
 * single-thread executor, then send a ready message unless a stop has cancelled it meanwhile. Stop
 * commands cancel a pending start, stop the worker, cancel pending service requests, clean the
 * file cache and report idle. The shutdown controller decides when the connection itself closes:
 * immediately if no worker is set, otherwise on the next stop command or failed start.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.obfuscated.filecache.FileCache;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReportScheduler;
import com.torronix.enterprise.testdistribution.agent.obfuscated.progress.ProgressReporter;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentIdleMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentInfo;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.DownloadInputFileFromBrokerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StartWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.StopWorkerCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.UpdateAuthTokenCommand;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutorFactory;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Protocol;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.ProtocolVersion;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.SerializerRegistry;
import com.torronix.enterprise.testdistribution.agent.protocol.Worker;
import com.torronix.enterprise.testdistribution.agent.protocol.WorkerContext;
import com.torronix.enterprise.testdistribution.agent.registration.RegistrationProvider;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.buildenv.BuildEnvironment;
import com.torronix.enterprise.testdistribution.common.client.filetransfer.TrackingFileTransfer;
import com.torronix.enterprise.testdistribution.common.client.websocket.ChannelMessageHandler;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.nullability.Nullable;

import java.io.Closeable;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AgentSession implements ShutdownController.ShutdownListener, Closeable {

    private static final Logger logger = LoggerFactory.getLogger(AgentSession.class);

    private final WebSocketConnection connection;
    private final MessageChannel<AgentMessage> messageChannel;
    private final MessageChannel<Message> workerMessageChannel;
    private final Function<Path, Worker> workerFactory;
    private final CacheBackedBuildCommunicator services;
    private final ProgressReporter progressListener;
    private final ProgressReportScheduler progressReporter;
    /**
     * A single thread, so worker start tasks run one at a time in submission order. close
     * interrupts it with shutdownNow.
     */
    private final ExecutorService executor = ExecutorFactory.newSingleThread("AgentSession");
    private final WorkerContext workerContext;
    private final FileCache localFileCache;
    private final ShutdownController shutdownController;

    /**
     * Holds the current worker, with null meaning none. Updates use compareAndSet and getAndSet so
     * a failed start and a stop never both clear or stop the same worker.
     */
    private final AtomicReference<Worker> worker = new AtomicReference<>();
    /**
     * Reset for every start and set by stopWorker, so it only suppresses the ready message of the
     * start it interrupted.
     */
    private final CancellationFlag cancelFlag = new CancellationFlag();

    /**
     * Null until the first start command. The worker channel's serializer supplier reads it.
     */
    private final AtomicReference<ProtocolVersion> protocolVersion = new AtomicReference<>();
    /**
     * Future of the latest start task. stopWorker clears it only while the task is still running.
     */
    @Nullable
    private Future<Void> workerFuture;

    AgentSession(
            WebSocketConnection connection,
            Function<Path, Worker> workerFactory,
            FileCache localFileCache,
            RegistrationProvider registrationProvider,
            TrackingFileTransfer fileTransferClient,
            ProgressReporter progressListener,
            ProgressReportScheduler progressReporter,
            BuildEnvironment buildEnvironment,
            ShutdownController shutdownController
    ) {
        this.connection = connection;

        Protocol agentProtocol = SerializerRegistry.agentSerializer(ProtocolVersion.V2);
        this.messageChannel = connection.openChannel(SerializerRegistry.ZERO_ID, () -> agentProtocol)
            .listen((ChannelMessageHandler<AgentMessage>) this::handleMessage);

        // the worker channel uses the protocol version announced by the latest start command
        this.workerMessageChannel = connection.openChannel(SerializerRegistry.ONE_ID, () -> SerializerRegistry.eventSerializer(protocolVersion.get()))
            .listen((ChannelMessageHandler<Message>) this::handleWorkerChannelMessage);

        this.workerFactory = workerFactory;

        this.localFileCache = localFileCache;
        this.shutdownController = shutdownController;
        // Shares both channels, so the communicator can send on the agent and worker protocols.
        this.services = new CacheBackedBuildCommunicator(
            messageChannel,
            workerMessageChannel,
            localFileCache,
            registrationProvider,
            fileTransferClient
        );
        this.progressListener = progressListener;
        this.progressReporter = progressReporter;
        this.workerContext = WorkerContext.create(services, buildEnvironment, progressListener);

        // Paired with removeListener in close, so a closed session no longer reacts to shutdown.
        shutdownController.addListener(this);
    }

    @Override
    public void onShutdown(String reason) {
        // With a worker set, the connection stays open here and is closed later by a stop command
        // or a failed start during shutdown.
        if (worker.get() == null) {
            connection.close();
        }
    }

    void register(@Nullable String name, String hostname, Set<AgentCapability> capabilities, @Nullable PoolId poolId) {
        // A null name falls back to the hostname, so name null and hostname "ci-7" registers as
        // "ci-7".
        AgentInfo agentInfo = AgentInfo.create(name == null ? hostname : name, hostname, capabilities, poolId);
        messageChannel.send(agentInfo);
        // Progress reporting starts only after AgentInfo has been sent on the same channel.
        progressReporter.start(messageChannel);
    }

    void sendAuthToken(String jwt) {
        messageChannel.send(UpdateAuthTokenCommand.create(jwt));
    }

    void handleMessage(AgentMessage message) {
        if (message instanceof StartWorkerCommand) {
            startWorker((StartWorkerCommand) message);
        } else if (message instanceof StopWorkerCommand) {
            // During shutdown a stop command closes the connection instead of cleaning up and
            // reporting idle.
            if (shutdownController.isShutdown()) {
                connection.close();
            } else {
                // Idle is sent last, after the worker is stopped, pending requests are cancelled
                // and the cache is cleaned.
                stopWorker();
                cleanUpServices();
                stopFileCache();
                sendIdle();
            }
        } else if (message instanceof DownloadInputFileFromBrokerCommand) {
            services.handleDownloadCommand((DownloadInputFileFromBrokerCommand) message);
        } else {
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    void handleWorkerChannelMessage(Message message) {
        if (message instanceof WorkerMessage) {
            deliverWorkerMessage((WorkerMessage) message);
        } else {
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }

    private void startWorker(StartWorkerCommand command) {
        // A second start while a worker is set throws instead of replacing it.
        if (worker.get() != null) {
            throw new IllegalStateException("There is already a running worker");
        }

        GuardedWorker guardedWorker = new GuardedWorker(new RemoteWorker(
            workerFactory,
            command.getWorkerJarHash(),
            shutdownController
        ));

        ShutdownAwareWorker shutdownAwareWorker = new ShutdownAwareWorker(shutdownController, guardedWorker);

        // The worker is set before the task is submitted, so a stop arriving before the task runs
        // still finds and stops it.
        worker.set(shutdownAwareWorker);
        // Resetting clears a cancellation left by an earlier stop, which would otherwise suppress
        // this start's ready message.
        cancelFlag.reset();
        // Set before the task runs, so the worker channel already uses the new version when the
        // worker starts.
        protocolVersion.set(command.getProtocolVersion());
        workerFuture = this.executor.submit(() -> {
            progressListener.report(() -> "Starting worker for job " + command.getJobDescriptor().toLabel());

            if (command.getBuildAgentDescriptor() != null) {
                logger.info("Build agent: {}", command.getBuildAgentDescriptor());
            }

            try {
                shutdownAwareWorker.start(workerContext);

                // The check and the send happen under the flag's lock, so once cancel has returned
                // the ready message cannot be sent.
                cancelFlag.runUnlessCancelled(
                    () -> workerMessageChannel.send(WorkerReadyMessage.create()),
                    () -> "Not sending WorkerReadyMessage as worker start has been cancelled"
                );
            } catch (Exception e) {
                // Only clears the slot if it still holds this worker. If stopWorker already took
                // it, nothing is logged. Otherwise an error is logged unless the start was
                // cancelled or shutdown is in progress.
                if (worker.compareAndSet(shutdownAwareWorker, null)) {
                    if (!cancelFlag.isCancelled()) {
                        if (!shutdownController.isShutdown()) {
                            // error while starting worker and not shutting down
                            logger.error("Worker failed to start", e);
                        }
                    }
                }

                // During shutdown a failed start closes the connection, whether or not this task
                // cleared the worker.
                if (shutdownController.isShutdown()) {
                    connection.close();
                }
            }

            return null;
        });
    }

    private void stopWorker() {
        // An unfinished start is flagged as cancelled first, then interrupted through
        // cancel(true).
        if (workerFuture != null && !workerFuture.isDone()) {
            cancelFlag.cancel();
            workerFuture.cancel(true);
            workerFuture = null;
        }
        // getAndSet hands the worker to exactly one caller, so stop runs at most once per worker.
        Worker stoppedWorker = this.worker.getAndSet(null);
        if (stoppedWorker != null) {
            progressListener.report(() -> "Stopping worker");
            stoppedWorker.stop();
        }
    }

    private void cleanUpServices() {
        services.cancelPendingRequests();
    }

    private void stopFileCache() {
        localFileCache.cleanUp();
    }

    private void sendIdle() {
        progressListener.report(() -> "Idle");
        messageChannel.send(AgentIdleMessage.create());
    }

    private void deliverWorkerMessage(WorkerMessage message) {
        try {
            // When no worker is set, the resulting NullPointerException is wrapped the same way as
            // a failure inside handle.
            worker.get().handle(message.getPayload().getBytes());
        } catch (Exception e) {
            throw new RuntimeException("Worker failed to handle message", e);
        }
    }

    void disconnect() {
        connection.close();
    }

    @Override
    public void close() {
        // Unregisters first, then interrupts any start task, stops the worker and cancels pending
        // requests. It neither cleans the file cache nor sends idle.
        shutdownController.removeListener(this);
        executor.shutdownNow();
        stopWorker();
        cleanUpServices();
    }

    /**
     * Every method synchronizes on the instance, so runUnlessCancelled's check and action cannot
     * interleave with cancel.
     */
    static class CancellationFlag {
        private boolean cancelled = false;

        synchronized boolean isCancelled() {
            return cancelled;
        }

        synchronized void reset() {
            cancelled = false;
        }

        synchronized void cancel() {
            cancelled = true;
        }

        synchronized void runUnlessCancelled(Runnable action, Supplier<String> messageIfAlreadyCancelled) {
            if (!cancelled) {
                action.run();
            } else {
                // The message supplier is evaluated only when the action is skipped.
                logger.debug(messageIfAlreadyCancelled.get());
            }
        }
    }
}

/*
 * Runs one test partition at a time on a remote agent by exchanging messages through a
 * RemoteCommunicator. execute stores per-run state in volatile fields, sends the serialized
 * command and returns a future tied to resultFuture. handleMessage then receives the agent's
 * replies: it serves file requests from the stored required files or the worker jar, records
 * incoming output fragments, forwards test events to the execution listener, or settles
 * resultFuture. Once the result settles, the partition finish is reported and the per-run state is
 * cleared. A separate ready future fires the ready callback when the worker announces itself.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.output.FragmentCollector;
import com.torronix.enterprise.testdistribution.obfuscated.worker.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.ReceiveFileCommand;
import com.torronix.enterprise.testdistribution.obfuscated.worker.RequestFileCommand;
import com.torronix.enterprise.testdistribution.obfuscated.worker.WorkerMessage;
import com.torronix.enterprise.testdistribution.obfuscated.worker.WorkerReadyMessage;
import com.torronix.enterprise.testdistribution.obfuscated.executor.AgentDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestPartition;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.remote.ExecuteTestsRemotelyCommand;
import com.torronix.enterprise.testdistribution.obfuscated.remote.RequiredFile;
import com.torronix.enterprise.testdistribution.obfuscated.model.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.obfuscated.model.FailureMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.Message;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;
import com.torronix.enterprise.testdistribution.obfuscated.model.ThrowableDescription;
import com.torronix.enterprise.testdistribution.obfuscated.serialization.MessageSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.transport.Envelope;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteExecutor implements TestExecutor {
    private static final Logger LOG = LoggerFactory.getLogger(RemoteExecutor.class);

    private final TestExecutor.Descriptor agentDescriptor;
    private final TestExecutorListener executorListener;
    private final RemoteCommunicator communicator;
    private final Function<ThrowableDescription, Throwable> throwableMapper;
    private final WorkspaceBuilder fragmentWriter;
    private final WorkerJarProvider workerJar;
    private final Consumer<RemoteExecutor> whenExecutorReleased;
    /**
     * Completed by the first WorkerReadyMessage. The callback chained on it in the constructor
     * hands this executor to the ready consumer exactly once, because later complete calls do
     * nothing.
     */
    private final CompletableFuture<Void> readyFuture;

    /**
     * Per-execution state, set by execute and reset to null by clearExecution. The volatile writes
     * make it visible to whichever thread later calls handleMessage.
     */
    private volatile Map<String, RequiredFile> requiredFiles;
    private volatile CompletableFuture<AllTestsCompleted> resultFuture;
    private volatile ExecutionListener listener;
    private volatile FragmentCollector outputHandler;
    private volatile PartitionExecution execution;

    public RemoteExecutor(AgentDescriptor agentDescriptor,
                          TestExecutorListener executorListener,
                          RemoteCommunicator communicator,
                          Function<ThrowableDescription, Throwable> throwableMapper,
                          FileHasher fileHasher,
                          WorkerJarProvider workerJar,
                          Consumer<TestExecutor> whenExecutorReady,
                          Consumer<RemoteExecutor> whenExecutorReleased) {
        this.agentDescriptor = TestExecutor.Descriptor.newRemote(agentDescriptor);
        this.executorListener = executorListener;
        this.communicator = communicator;
        this.throwableMapper = throwableMapper;
        this.fragmentWriter = new WorkspaceBuilder(fileHasher);
        this.workerJar = workerJar;
        this.whenExecutorReleased = whenExecutorReleased;
        this.readyFuture = new CompletableFuture<>();
        this.readyFuture.thenRun(() -> whenExecutorReady.accept(this));
    }

    UUID getAgentId() {
        return agentDescriptor.getId();
    }

    @Override
    public CompletableFuture<?> execute(TestPartition partition, ExecutionListener listener, FragmentCollector outputHandler) {
        // The listener and execution, and below them requiredFiles, resultFuture and
        // outputHandler, must all be set before sendMessage, because the agent's replies to the
        // command are handled with them.
        this.listener = listener;
        this.execution = PartitionExecution.of(partition.getPartitionNumber(), agentDescriptor);
        listener.onEvent(execution, TestPartitionStarted.create(Instant.now(), partition.getEstimatedDuration()));

        ExecuteTestsRemotelyCommand executeTestsRemotelyCommand = ExecuteTestsRemotelyCommand.create(
            partition.getExecuteTestsCommand(),
            fragmentWriter.createWorkspace(partition.getWorkspaceOptions()),
            ForkOptionsMapper.toCommand(partition.getForkOptions())
        );

        // Indexes required files by content hash, which is what file requests carry. When two
        // files share a hash the first is kept, so two identical jars at different paths are both
        // served from the first one's path.
        this.requiredFiles = executeTestsRemotelyCommand.getWorkspaceOptions().getRequiredFiles().stream().collect(Collectors.toMap(
            RequiredFile::getContentHash,
            Function.identity(),
            (first, second) -> first)
        );
        this.resultFuture = new CompletableFuture<>();
        this.outputHandler = outputHandler;

        sendMessage(executeTestsRemotelyCommand);

        // Only AgentDisconnectedException reaches the caller as a failure, wrapped by
        // CompletableFuture in a CompletionException. Any other failure is reported as a failed
        // partition finish, and the returned future completes normally with null.
        return resultFuture.handle((result, throwable) -> {
            reportResult(result, throwable);
            // Clearing only after reporting keeps listener and execution non-null for
            // reportResult; later results are only logged.
            clearExecution();
            if (throwable instanceof AgentDisconnectedException) {
                // Agent disconnects are passed on to the caller
                throw (AgentDisconnectedException) throwable;
            }
            return null;
        });
    }

    private void reportResult(@Nullable AllTestsCompleted result, @Nullable Throwable throwable) {
        TestPartitionFinished event;
        if (throwable == null) {
            // With no throwable, the future was completed by completeExecution with a non-null
            // message, so the passed flag and retry count come from the agent's AllTestsCompleted.
            event = TestPartitionFinished.create(Instant.now(), Objects.requireNonNull(result).isPassed(), result.getRetries());
        } else {
            event = TestPartitionFinished.createFailed(Instant.now(), throwable);
        }
        listener.onEvent(execution, event);
    }

    private void clearExecution() {
        requiredFiles = null;
        resultFuture = null;
        listener = null;
        outputHandler = null;
        execution = null;
    }

    @Override
    public void stop() {
        // Only hands the executor back through the release callback; a run still in progress is
        // not settled here.
        whenExecutorReleased.accept(this);
    }

    private void sendMessage(Message message) {
        // Outgoing model messages are serialized, wrapped in an envelope and sent inside a
        // WorkerMessage; handleMessage reverses this for incoming WorkerMessage payloads.
        communicator.send(WorkerMessage.create(Envelope.wrap(MessageSerializer.INSTANCE.serialize(message))));
    }

    void handleMessage(com.torronix.enterprise.testdistribution.obfuscated.protocol.Message message) {
        // Dispatches on the protocol message type and ignores any type not listed here.
        if (message instanceof WorkerMessage) {
            handleRemote(MessageSerializer.INSTANCE.deserialize(((WorkerMessage) message).getPayload().getContent()));
        } else if (message instanceof RequestFileCommand) {
            handleRequestFile((RequestFileCommand) message);
        } else if (message instanceof ReceiveFileCommand) {
            handleReceiveFile((ReceiveFileCommand) message);
        } else if (message instanceof FileChunkMessage) {
            handleFileChunk((FileChunkMessage) message);
        } else if (message instanceof WorkerReadyMessage) {
            readyFuture.complete(null);
        }
    }

    @SuppressFBWarnings(value = "SECUHE", justification = "Only authenticated agents will request files from us")
    private void handleRequestFile(RequestFileCommand requestFileCommand) {
        String hash = requestFileCommand.getHash();

        // The worker jar is requested by its own hash
        if (hash.equals(workerJar.readJarHash())) {
            sendWorkerJar();
        } else {
            // Any other hash must be a key of the current run's requiredFiles map, which execute
            // builds.
            sendRequiredFile(hash);
        }
    }

    private void sendWorkerJar() {
        // Reported under the fixed name worker.jar as a non-directory through onStart, with the
        // size returned by startWorker, which is given the communicator.
        Path path = Paths.get("worker.jar");
        executorListener.onStart(agentDescriptor, FileTransferStarted.create(Instant.now(), path, false));
        long fileSize = workerJar.startWorker(communicator);
        executorListener.onStart(agentDescriptor, FileTransferFinished.create(Instant.now(), path, fileSize));
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Only authenticated agents will request files from us")
    private void sendRequiredFile(String hash) {
        // Looks up the file by the requested hash and sends it from its client path; both transfer
        // events go through onFinish, unlike the worker jar's onStart.
        RequiredFile requiredFile = requiredFiles.get(hash);
        Path path = Paths.get(requiredFile.getClientPath().getPath());
        executorListener.onFinish(agentDescriptor, FileTransferStarted.create(Instant.now(), path, requiredFile.isDirectory()));
        long fileSize = communicator.sendFile(path, hash);
        executorListener.onFinish(agentDescriptor, FileTransferFinished.create(Instant.now(), path, fileSize));
    }

    @SuppressFBWarnings(value = {"SECPTI"}, justification = "Reading path that we created on the build agent is intentional")
    private void handleReceiveFile(ReceiveFileCommand receiveFileCommand) {
        // Incoming files from the agent become fragments tagged with the current partition number,
        // and their transfers are reported through onUpdate using the fragment's path.
        FragmentCollector.Fragment fragment = outputHandler.createFragment(receiveFileCommand, execution.getPartitionNumber());
        executorListener.onUpdate(agentDescriptor, FileTransferStarted.create(Instant.now(), fragment.getPath(), receiveFileCommand.isDirectory()));
    }

    private void handleFileChunk(FileChunkMessage fileChunkMessage) {
        FragmentCollector.Fragment fragment = outputHandler.appendChunk(fileChunkMessage, execution.getPartitionNumber());
        // Chunks are appended as they arrive; only the chunk marked last triggers the finished
        // event, which carries the fragment's written byte count.
        if (fileChunkMessage.isLast()) {
            executorListener.onUpdate(agentDescriptor, FileTransferFinished.create(Instant.now(), fragment.getPath(), fragment.getBytesWritten()));
        }
    }

    private void handleRemote(Message message) {
        // A completion or a failure settles resultFuture, test events are forwarded with the
        // current execution, and any other decoded message is dropped.
        if (message instanceof AllTestsCompleted) {
            completeExecution((AllTestsCompleted) message);
        } else if (message instanceof FailureMessage) {
            // The injected mapper turns the agent's ThrowableDescription back into a Throwable
            // before the run is failed.
            failWith(throwableMapper.apply(((FailureMessage) message).getFailure()));
        } else if (message instanceof TestStarted) {
            listener.onEvent(execution, (TestStarted) message);
        } else if (message instanceof TestCompletedMessage) {
            listener.onEvent(execution, (TestCompletedMessage) message);
        } else if (message instanceof TestOutput) {
            listener.onEvent(execution, (TestOutput) message);
        }
    }

    void failForAgent(UUID agentId, Throwable cause) {
        // The field is read once into a local because clearExecution may null it concurrently. The
        // agent id check lets a subscription pass one agent's failure to every executor, and only
        // the matching executor fails.
        CompletableFuture<?> result = resultFuture;
        if (result != null && agentId.equals(getAgentId())) {
            result.completeExceptionally(cause);
        }
    }

    void fail(Throwable cause) {
        // Unlike failForAgent, this fails the current run regardless of its agent, and only logs a
        // warning when no run is active.
        failWith(cause);
    }

    private void completeExecution(AllTestsCompleted message) {
        // A future that is already done ignores complete; the warning covers only the case where
        // the per-run state has already been cleared.
        CompletableFuture<AllTestsCompleted> result = resultFuture;
        if (result != null) {
            result.complete(message);
        } else {
            LOG.warn("Could not complete execution successfully because it was already completed");
        }
    }

    private void failWith(Throwable cause) {
        CompletableFuture<?> result = resultFuture;
        if (result != null) {
            result.completeExceptionally(cause);
        } else {
            LOG.warn("Could not complete execution exceptionally because it was already completed", cause);
        }
    }
}

/*
 * Runs test partitions on one remote agent over a message channel, and tracks at most one
 * execution at a time in currentRequest. execute publishes a new handle, reports the start and
 * sends the serialized request. The agent's replies come in through onIncomingMessage and are
 * decoded into worker events. Each event is either forwarded to the handle's listener or used to
 * complete the handle's result future, while file requests and chunks go to the handle's output
 * handler. stop aborts and unregisters, while detach unsubscribes, cancels, unregisters and offers
 * the agent back to the lease.
 */
package com.torronix.enterprise.agent.executor;

import com.torronix.enterprise.testdistribution.client.executor.AgentDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.Execution;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionHandle;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionPartition;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.OutputFileTransferListener;
import com.torronix.enterprise.testdistribution.client.executor.RemoteExecutor;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionFinished;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionStarted;
import com.torronix.enterprise.testdistribution.client.executor.event.OutputFileRequested;
import com.torronix.enterprise.testdistribution.client.executor.event.OutputFileTransferred;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.common.protocol.message.agent.AgentMessage;
import com.torronix.enterprise.testdistribution.common.protocol.message.agent.AgentShutdownMessage;
import com.torronix.enterprise.testdistribution.common.protocol.message.agent.FileChunk;
import com.torronix.enterprise.testdistribution.common.protocol.message.agent.FileRequest;
import com.torronix.enterprise.testdistribution.common.protocol.message.agent.SerializedEventMessage;
import com.torronix.enterprise.testdistribution.model.ExecutionFailure;
import com.torronix.enterprise.testdistribution.model.worker.event.ExecutionCompleted;
import com.torronix.enterprise.testdistribution.model.worker.event.ExecutionFailed;
import com.torronix.enterprise.testdistribution.model.worker.event.TestFinished;
import com.torronix.enterprise.testdistribution.model.worker.event.TestId;
import com.torronix.enterprise.testdistribution.model.worker.event.TestOutput;
import com.torronix.enterprise.testdistribution.model.worker.event.TestResult;
import com.torronix.enterprise.testdistribution.model.worker.event.TestStarted;
import com.torronix.enterprise.testdistribution.model.worker.event.WorkerEvent;
import com.torronix.enterprise.testdistribution.transport.channel.api.MessageChannel;
import com.torronix.enterprise.testdistribution.transport.channel.api.MessageHandler;
import com.torronix.enterprise.testdistribution.transport.data.Payload;
import com.torronix.enterprise.testdistribution.wire.remote.request.ExecutionRequest;
import com.torronix.enterprise.testdistribution.wire.remote.serialization.WorkerEventSerializer;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Clock;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is a remote executor, it's paired with a single remote agent.
 * <p>
 * The main role of this class is to map one execution request to the finalResult produced by the remote agent.
 */
public class AgentExecutor implements RemoteExecutor, MessageHandler {
    private static final Logger LOG = LoggerFactory.getLogger(AgentExecutor.class);
    private final RemoteExecutor.ExecutorDescriptor descriptor;
    private final OutputFileTransferListener outputFileTransferListener;
    /**
     * The constructor subscribes this executor to the agent's channel, and only detach
     * unsubscribes it, so every incoming message is handled here until then.
     */
    private final MessageChannel<AgentMessage> agentChannel;
    private final ExecutorProvider.Listener providerListener;
    private final AgentExecutorRegistry executorRegistry;
    /**
     * Used only by detach, to ask the broker to attach this agent to the lease again; AgentLease
     * sends that message only while its lease is ACQUIRED.
     */
    private final AgentLease subscriptionCommunicator;
    private final RemoteOptionsProvider remoteOptionsProvider;
    private final Clock clock;

    /**
     * The single in-flight execution, set in execute and cleared when its result completes; the
     * message-handling methods read it without holding this object's monitor, so volatile makes
     * the latest assignment visible to them.
     */
    @Nullable
    private volatile ExecutionHandle currentRequest;
    /**
     * Set once by stop and never reset; read and written only inside synchronized methods, so the
     * monitor guards it instead of volatile.
     */
    private boolean stopped;

    public AgentExecutor(
        AgentDescriptor agentDescriptor,
        MessageChannel<AgentMessage> agentChannel,
        RemoteOptionsProvider remoteOptionsProvider,
        Clock clock,
        OutputFileTransferListener outputFileTransferListener,
        ExecutorProvider.Listener providerListener,
        AgentExecutorRegistry executorRegistry,
        AgentLease subscriptionCommunicator
    ) {
        this.descriptor = RemoteExecutor.ExecutorDescriptor.of(agentDescriptor);
        this.agentChannel = agentChannel;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.clock = clock;
        this.outputFileTransferListener = outputFileTransferListener;
        this.providerListener = providerListener;
        this.executorRegistry = executorRegistry;
        this.subscriptionCommunicator = subscriptionCommunicator;
        // Subscribing after every field is assigned means a message delivered straight away
        // already finds the channel, clock, listeners and registry in place.
        agentChannel.subscribe(this);
    }

    /**
     * The registry key for this executor, used by stop and detach to unregister it.
     */
    UUID agentId() {
        return descriptor.id();
    }

    public RemoteExecutor.ExecutorDescriptor descriptor() {
        return descriptor;
    }

    @Override
    public synchronized CompletableFuture<RemoteExecutor.ExecutionResult> execute(ExecutionPartition partition, ExecutionListener executionListener, OutputHandler outputHandler) {
        // The INCOMPLETE result is returned without contacting the agent, and the new handle is
        // never created, so currentRequest stays as it was.
        if (stopped) {
            // avoid executing a request once this executor has been stopped
            return CompletableFuture.completedFuture(RemoteExecutor.ExecutionResult.INCOMPLETE);
        }
        // The wrapper records tests that start but never finish, so an incomplete execution can
        // still report them as skipped before its finish event.
        SkipAwareListener skipSummary = new SkipAwareListener(executionListener);
        ExecutionHandle request = ExecutionHandle.create(partition, descriptor, skipSummary, outputHandler);
        // The handle must be published before the request is sent; otherwise events from a fast
        // agent would reach currentRequest() while it is still null and throw from requireNonNull.
        this.currentRequest = request;
        // The start event carries the number of test ids in the partition's test plan, for example
        // 12 for a plan listing 12 tests.
        request.listener().executionStarted(ExecutionStarted.create(clock.instant(), partition.request().getTestPlan().getTestIds().size(), partition.id()));
        // The request combines the partition's own request with the workspace and execution
        // options obtained from the options provider at this moment.
        sendMessage(ExecutionRequest.create(partition.request(), remoteOptionsProvider.workspaceRequest(), remoteOptionsProvider.executionOptions()));
        // The handle's result is completed by completeRequest, either from an agent event or from
        // stop. This continuation then reports the finish through the skip-aware listener, clears
        // the handle and maps the event to the returned result. If detach cancels the result
        // instead, this function does not run and the returned future completes exceptionally.
        return request.result().thenApply(finalResult -> {
            request.listener().executionFinished(finalResult);
            this.currentRequest = null;
            return RemoteExecutor.ExecutionResult.of(finalResult);
        });
    }

    /**
     * Holding the monitor orders this against execute, so an execute call that comes after stop
     * sees stopped and returns INCOMPLETE at once.
     */
    synchronized void stop() {
        stopped = true;
        if (currentRequest != null) {
            // Completing the future runs the continuation registered in execute on this thread, so
            // the aborted finish is reported before the executor leaves the registry.
            completeRequest(ExecutionFinished.aborted(clock.instant()));
        }
        executorRegistry.unregister(agentId());
    }

    @Override
    public synchronized Optional<RemoteExecutor.Remainder> detach() {
        // Unsubscribing first stops further agent messages from reaching a handle that is about to
        // be cancelled.
        agentChannel.unsubscribe(this);
        ExecutionHandle request = currentRequest;
        if (request != null) {
            // For a CompletableFuture the interrupt flag has no effect; cancel completes the
            // result with a CancellationException, so the continuation in execute is skipped.
            request.result().cancel(true);
        }
        executorRegistry.unregister(agentId());
        subscriptionCommunicator.attach(agentId());
        // No remainder is ever handed back to the caller.
        return Optional.empty();
    }

    private void sendMessage(WorkerEvent message) {
        // Outgoing events use the same envelope that handleMessage decodes: a
        // WorkerEventSerializer byte payload inside a SerializedEventMessage.
        agentChannel.send(SerializedEventMessage.of(Payload.of(WorkerEventSerializer.INSTANCE.serialize(message))));
    }

    /**
     * Dispatches on the message's runtime type, and any other type is ignored. A shutdown message
     * only notifies the provider listener and does not stop this executor itself.
     */
    public void handleMessage(AgentMessage message) {
        if (message instanceof SerializedEventMessage) {
            dispatchResult(WorkerEventSerializer.INSTANCE.deserialize(((SerializedEventMessage) message).payload().bytes()));
        } else if (message instanceof FileRequest) {
            handleFileRequest((FileRequest) message);
        } else if (message instanceof FileChunk) {
            handleFileChunk((FileChunk) message);
        } else if (message instanceof AgentShutdownMessage) {
            providerListener.executorShuttingDown(this);
        }
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading path that we created on the build agent is intentional")
    private void handleFileRequest(FileRequest command) {
        // File messages are valid only during an execution; with no current request,
        // requireNonNull throws NullPointerException.
        ExecutionHandle currentRequest = currentRequest();
        OutputHandler.Fragment fragment = currentRequest.outputHandler().handleFileRequest(command, currentRequest.partition().workspace());
        // A null fragment means the output handler produced nothing to report, so no request event
        // is sent.
        if (fragment != null) {
            outputFileTransferListener.fileRequested(descriptor, OutputFileRequested.create(clock.instant(), fragment.path(), command.size()));
        }
    }

    private void handleFileChunk(FileChunk message) {
        ExecutionHandle currentRequest = currentRequest();
        OutputHandler.Fragment fragment = currentRequest.outputHandler().handleFileChunk(message, currentRequest.partition().workspace());
        // Only the last chunk of a file produces a transfer event, which carries the fragment's
        // accumulated size and hash; earlier chunks are passed to the handler silently.
        if (fragment != null && message.isLast()) {
            outputFileTransferListener.fileTransferred(descriptor, OutputFileTransferred.create(clock.instant(), fragment.path(), fragment.size(), fragment.hash()));
        }
    }

    /**
     * ExecutionCompleted and ExecutionFailed finish the result, the three test events go to the
     * current listener, and any other worker event is dropped.
     */
    private void dispatchResult(WorkerEvent message) {
        if (message instanceof ExecutionCompleted) {
            completeRequest(ExecutionFinished.completed(clock.instant(), ((ExecutionCompleted) message).isPassed(), ((ExecutionCompleted) message).getRetries()));
        } else if (message instanceof ExecutionFailed) {
            completeRequest(ExecutionFinished.failed(clock.instant(), new ExecutionFailure(((ExecutionFailed) message).getFailure())));
        } else if (message instanceof TestStarted) {
            currentRequest().listener().testStarted(((TestStarted) message));
        } else if (message instanceof TestFinished) {
            currentRequest().listener().testFinished(((TestFinished) message));
        } else if (message instanceof TestOutput) {
            currentRequest().listener().testOutput(((TestOutput) message));
        }
    }

    private void completeRequest(ExecutionFinished event) {
        // The volatile field is read once into a local, so a concurrent clear between the null
        // check and the use cannot change which handle is completed.
        ExecutionHandle request = currentRequest;
        if (request != null) {
            // Completing an already completed future does nothing, so a late second completion,
            // for example stop right after the agent finished, is ignored.
            request.result().complete(event);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", event);
        }
    }

    private ExecutionHandle currentRequest() {
        return Objects.requireNonNull(currentRequest);
    }

    @Override
    public void onIncomingMessage(Object message) {
        // The channel delivers plain objects; anything that is not an AgentMessage fails here with
        // ClassCastException.
        handleMessage((AgentMessage) message);
    }

    private class SkipAwareListener implements ExecutionListener {
        private final ExecutionListener delegate;
        // tests that have started but not finished; reported as skipped when the execution ends incomplete
        private final Deque<TestId> skippedTestIds = new ArrayDeque<>();

        SkipAwareListener(ExecutionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void executionStarted(Execution executorDescriptor, ExecutionStarted event) {
            delegate.executionStarted(executorDescriptor, event);
        }

        @Override
        public void testStarted(Execution executorDescriptor, TestStarted event) {
            delegate.testStarted(executorDescriptor, event);
            skippedTestIds.addFirst(event.getTestId());
        }

        @Override
        public void testOutput(Execution executorDescriptor, TestOutput event) {
            delegate.testOutput(executorDescriptor, event);
        }

        @Override
        public void testFinished(Execution executorDescriptor, TestFinished event) {
            delegate.testFinished(executorDescriptor, event);
            // remove deletes only the first equal entry, so a test id started twice needs two
            // finish events before it is fully cleared.
            skippedTestIds.remove(event.getTestId());
        }

        @Override
        public void executionFinished(Execution executorDescriptor, ExecutionFinished event) {
            // Only an INCOMPLETE outcome triggers the synthetic results; every other status passes
            // straight through to the delegate.
            if (event.outcome().status() == ExecutionFinished.Outcome.Status.INCOMPLETE) {
                skippedTestIds.forEach(id -> {
                    // Each leftover test gets a SKIPPED result stamped with the current clock
                    // time, sent before the delegate's executionFinished, so listeners see those
                    // results ahead of the final event.
                    delegate.testFinished(executorDescriptor, TestFinished.create(
                        clock.instant(),
                        id,
                        TestResult.create(TestResult.Status.SKIPPED)
                    ));
                });
            }
            delegate.executionFinished(executorDescriptor, event);
        }
    }
}

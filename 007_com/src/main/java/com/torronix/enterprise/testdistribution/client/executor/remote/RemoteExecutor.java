/*
 * Represents one remote agent as an executor session. start sends the partition's execute request
 * over the agent channel and returns a future that completes when the agent reports a result or an
 * execution error, or when the session is terminated. Incoming agent messages are dispatched by
 * type: results and errors complete the active request, test events are recorded on its timeline,
 * and output fragments and file chunks go to the request's output handler. finish, fail and
 * getReacquisitionTrigger all end the session. Each stores a terminal state, stops listening on
 * the channel, completes any active request according to that state and removes the executor from
 * the registry. activeRequest is shared between start and message handling and is volatile;
 * terminalState is read and written under the instance lock.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.executor.AgentDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider.ExecutorEventListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ExecutorOutcome;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession.ReacquisitionTrigger;
import com.torronix.enterprise.testdistribution.client.executor.FileTransferListener;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.ExecutionEventListener;
import com.torronix.enterprise.testdistribution.client.executor.PartitionRequest;
import com.torronix.enterprise.testdistribution.client.output.OutputHandler;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.launcher.TestExecutionFailure;
import com.torronix.enterprise.testdistribution.obfuscated.agent.AgentMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.FileChunkMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.OutputFragmentMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.ReadyMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agent.TestResultMessage;
import com.torronix.enterprise.testdistribution.obfuscated.codec.MessageCodec;
import com.torronix.enterprise.testdistribution.obfuscated.concurrent.Futures;
import com.torronix.enterprise.testdistribution.obfuscated.event.ExecutionCompletedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.event.ExecutionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.event.OutputFileEvent;
import com.torronix.enterprise.testdistribution.obfuscated.event.OutputFragmentEvent;
import com.torronix.enterprise.testdistribution.obfuscated.payload.Payload;
import com.torronix.enterprise.testdistribution.obfuscated.request.ExecuteTestsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.test.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.test.TestExecutionError;
import com.torronix.enterprise.testdistribution.obfuscated.test.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.test.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.test.TestMessage;
import com.torronix.enterprise.testdistribution.obfuscated.test.Outcome;
import com.torronix.enterprise.testdistribution.obfuscated.test.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.test.TestResult;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Clock;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps a test distribution agent to a remote executor on the client.
 */
@ThreadSafe
public class RemoteExecutor implements ExecutorSession, MessageListener {

    private static final Logger LOG = LoggerFactory.getLogger(RemoteExecutor.class);

    private final ExecutorDescriptor descriptor;
    private final FileTransferListener outputTransferListener;
    private final MessageChannel<AgentMessage> agentChannel;
    private final ExecutorEventListener providerListener;
    private final ExecutorRegistry executorRegistry;
    private final SubscriptionCommunicator subscriptionCommunicator;
    private final ExecutorSource remoteOptionsProvider;
    private final Clock clock;

    /**
     * The job currently being executed by this executor
     */
    @Nullable
    private volatile PartitionRequest activeRequest;
    /**
     * Set by the first terminate call and never cleared, so every later start returns this state's
     * future instead of sending work.
     */
    @Nullable
    @GuardedBy("this")
    private TerminalState terminalState;

    public RemoteExecutor(AgentDescriptor agentDescriptor,
                          MessageChannel<AgentMessage> agentChannel,
                          ExecutorSource remoteOptionsProvider,
                          Clock clock,
                          FileTransferListener outputFileTransferListener,
                          ExecutorEventListener providerListener,
                          ExecutorRegistry executorRegistry,
                          SubscriptionCommunicator subscriptionCommunicator) {
        this.descriptor = ExecutorDescriptor.remote(agentDescriptor);
        this.agentChannel = agentChannel;
        this.remoteOptionsProvider = remoteOptionsProvider;
        this.clock = clock;
        this.outputTransferListener = outputFileTransferListener;
        this.providerListener = providerListener;
        this.executorRegistry = executorRegistry;
        this.subscriptionCommunicator = subscriptionCommunicator;
        // Subscribing in the constructor means agent messages are delivered from the moment the
        // executor exists, before it is registered or started.
        agentChannel.subscribe(this);
    }

    UUID getAgentId() {
        return descriptor.getId();
    }

    public ExecutorDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public synchronized CompletableFuture<ExecutorOutcome> start(TestPartition partition, ExecutionEventListener listener, OutputHandler outputHandler) {
        // After termination no request is sent. A failed state gives a failed future, an
        // incomplete state gives a future already holding INCOMPLETE, and a cancelled state throws
        // RejectedExecutionException from this call.
        if (terminalState != null) {
            return terminalState.toFuture();
        }
        // The caller's listener is wrapped so that tests still running when an execution ends
        // incomplete can be reported as skipped.
        PartitionRequest request = PartitionRequest.of(partition, descriptor, new TestTrackingListener(listener), outputHandler);
        // activeRequest must be set before the request is sent, because replies can arrive on
        // another thread right after sendMessage.
        activeRequest = request;
        // The started event records the start instant, the number of test ids in the plan and the
        // estimated duration.
        request.getTimeline().record(ExecutionStartedEvent.create(
            clock.instant(),
            partition.getExecuteTestsCommand().getTestPlan().getTestIds().size(),
            partition.getEstimatedDuration()));
        sendMessage(ExecuteTestsRequest.create(partition.getExecuteTestsCommand(), remoteOptionsProvider.requiredFiles(), remoteOptionsProvider.forkSpec()));
        // Only a future that completes normally reaches this stage: the completion event is
        // recorded and activeRequest is cleared. If terminate cancels the future, this function is
        // skipped, so the timeline record and the clearing do not happen here.
        return request.getFuture().thenCompose(event -> {
            request.getTimeline().record(event);
            // Once this is null, a late result or error is only logged by completeRequest, and
            // fragments, chunks or test events hit requireRequest and throw.
            activeRequest = null;
            return ExecutorOutcome.fromEvent(event);
        });
    }

    /**
     * Ends the session as incomplete. Any running request completes with an incomplete event, and
     * the agent stays subscribed in the communicator.
     */
    synchronized void finish() {
        terminate(TerminalState.incomplete());
    }

    /**
     * Ends the session with the given cause. A running request completes with an error event
     * carrying it, and later start calls get a future failed with it.
     */
    synchronized void fail(Throwable cause) {
        terminate(TerminalState.failed(cause));
    }

    /**
     * Asking for a trigger cancels this executor and always answers that none exists. Any running
     * request's future is cancelled.
     */
    @Override
    public synchronized Optional<ReacquisitionTrigger> getReacquisitionTrigger() {
        terminate(TerminalState.cancelled());
        return Optional.empty();
    }

    /**
     * Only the first state is kept for later start calls. The other steps run on every call, using
     * the state passed in. A repeated call finds no registry entry, so the registry listener is
     * not told twice.
     */
    private synchronized void terminate(TerminalState newState) {
        if (terminalState == null) {
            terminalState = newState;
        }
        // Unsubscribing first stops further agent messages from acting on the request that is
        // about to be completed here.
        agentChannel.unsubscribe(this);
        // The volatile field is read once into a local, so the null check and the completion use
        // the same request.
        PartitionRequest request = activeRequest;
        if (request != null) {
            newState.completeWith(request.getFuture(), clock);
        }
        // The registry is keyed by the descriptor id, the same value getAgentId returns.
        executorRegistry.unregister(getAgentId());
        // Each state decides whether the agent is unsubscribed: failed and cancelled unsubscribe
        // it, incomplete does not.
        newState.notifyCommunicator(subscriptionCommunicator, getAgentId());
    }

    /**
     * The test message is encoded with the shared codec and sent as a payload inside a
     * TestResultMessage.
     */
    private void sendMessage(TestMessage message) {
        agentChannel.send(TestResultMessage.of(Payload.of(MessageCodec.INSTANCE.encode(message))));
    }

    /**
     * Messages of any other type are ignored. ReadyMessage needs no active request; the other
     * three handled types go through requireRequest.
     */
    public void handleMessage(AgentMessage message) {
        if (message instanceof TestResultMessage) {
            handleTestResult(MessageCodec.INSTANCE.decode(((TestResultMessage) message).getPayload().getMessage()));
        } else if (message instanceof OutputFragmentMessage) {
            handleOutputFragment(((OutputFragmentMessage) message));
        } else if (message instanceof FileChunkMessage) {
            handleFileChunk((FileChunkMessage) message);
        } else if (message instanceof ReadyMessage) {
            // The provider listener is told the agent is ready, with this executor as the session.
            providerListener.onReady(this);
        }
    }

    @SuppressFBWarnings(
        value = "SECPTI",
        justification = "Reading path that we created on the build agent is intentional"
    )
    private void handleOutputFragment(OutputFragmentMessage command) {
        // Each fragment or chunk takes the next sequence number from the request's fragment
        // tracker before it is handled. A file transfer event is sent only when the handler
        // returns a fragment.
        PartitionRequest currentRequest = requireRequest();
        OutputHandler.Fragment fragment = currentRequest.getOutputHandler().handle(command, currentRequest.getFragmentTracker().nextSequence());
        if (fragment != null) {
            outputTransferListener.onFileTransfer(
                descriptor,
                OutputFragmentEvent.create(clock.instant(), fragment.path(), command.isDirectory())
            );
        }
    }

    private void handleFileChunk(FileChunkMessage fileChunkMessage) {
        PartitionRequest currentRequest = requireRequest();
        OutputHandler.Fragment fragment = currentRequest.getOutputHandler().handle(fileChunkMessage, currentRequest.getFragmentTracker().nextSequence());
        // Chunks are reported only on the final chunk of a file, using the path, directory flag
        // and byte size from the handler's fragment.
        if (fragment != null && fileChunkMessage.isFinal()) {
            outputTransferListener.onFileTransfer(
                descriptor,
                OutputFileEvent.create(clock.instant(), fragment.path(), fragment.isDirectory(), fragment.sizeInBytes())
            );
        }
    }

    /**
     * TestResult and TestExecutionError finish the execution. TestFailure, TestOutput and
     * OutputEvent are only recorded on the active request's timeline. Any other message type is
     * ignored.
     */
    private void handleTestResult(TestMessage message) {
        if (message instanceof TestResult) {
            completeRequest(ExecutionCompletedEvent.ofResult(
                clock.instant(),
                ((TestResult) message).isPassed(),
                ((TestResult) message).getRetries()
            ));
        } else if (message instanceof TestExecutionError) {
            completeRequest(ExecutionCompletedEvent.ofFailure(clock.instant(), new TestExecutionFailure(((TestExecutionError) message).getFailure())));
        } else if (message instanceof TestFailure) {
            requireRequest().getTimeline().record(((TestFailure) message));
        } else if (message instanceof TestOutput) {
            requireRequest().getTimeline().record(((TestOutput) message));
        } else if (message instanceof OutputEvent) {
            requireRequest().getTimeline().record(((OutputEvent) message));
        }
    }

    /**
     * Completes the active request's future, which runs the stage built in start. With no active
     * request, the event is logged and dropped.
     */
    private void completeRequest(ExecutionCompletedEvent event) {
        PartitionRequest request = activeRequest;
        if (request != null) {
            request.getFuture().complete(event);
        } else {
            LOG.warn("Could not complete execution because it was already completed: {}", event);
        }
    }

    /**
     * Precondition: a request is active. Otherwise Objects.requireNonNull throws
     * NullPointerException.
     */
    private PartitionRequest requireRequest() {
        return Objects.requireNonNull(activeRequest);
    }

    /**
     * Each state decides three things: how to complete an active request's future, what later
     * start calls get, and whether the agent is unsubscribed. Incomplete and cancelled are shared
     * singletons; failed is built per cause.
     */
    private static abstract class TerminalState {
        static TerminalState cancelled() {
            return CancelledState.INSTANCE;
        }

        static TerminalState incomplete() {
            return IncompleteState.INSTANCE;
        }

        static TerminalState failed(Throwable error) {
            return new FailedState(error);
        }

        /**
         * By default the agent is removed from the subscription communicator.
         */
        void notifyCommunicator(SubscriptionCommunicator communicator, UUID agentId) {
            communicator.unsubscribe(agentId);
        }

        abstract void completeWith(CompletableFuture<ExecutionCompletedEvent> completion, Clock clock);

        abstract CompletableFuture<ExecutorOutcome> toFuture();

        private static final class FailedState extends TerminalState {
            private final Throwable error;

            FailedState(Throwable error) {
                this.error = error;
            }

            @Override
            void completeWith(CompletableFuture<ExecutionCompletedEvent> completion, Clock clock) {
                // The future completes normally with an error event, so the stage in start still
                // records it and clears activeRequest.
                completion.complete(ExecutionCompletedEvent.ofError(clock.instant(), error));
            }

            @Override
            CompletableFuture<ExecutorOutcome> toFuture() {
                return Futures.failedFuture(error);
            }
        }

        private static final class IncompleteState extends TerminalState {
            static final TerminalState INSTANCE = new IncompleteState();

            private IncompleteState() {
            }

            /**
             * Overridden as a no-op, so finishing a session keeps the agent subscribed.
             */
            @Override
            void notifyCommunicator(SubscriptionCommunicator communicator, UUID agentId) {
                // Does not unsubscribe the agent
            }

            @Override
            void completeWith(CompletableFuture<ExecutionCompletedEvent> completion, Clock clock) {
                completion.complete(ExecutionCompletedEvent.ofIncomplete(clock.instant()));
            }

            @Override
            CompletableFuture<ExecutorOutcome> toFuture() {
                return CompletableFuture.completedFuture(ExecutorOutcome.INCOMPLETE);
            }
        }

        private static final class CancelledState extends TerminalState {
            static final TerminalState INSTANCE = new CancelledState();

            private CancelledState() {
            }

            @Override
            void completeWith(CompletableFuture<ExecutionCompletedEvent> completion, Clock clock) {
                // Cancelling completes the future with a CancellationException. The stage built on
                // it in start then completes exceptionally instead of running.
                completion.cancel(true);
            }

            @Override
            CompletableFuture<ExecutorOutcome> toFuture() {
                // Cancelled executors refuse new work by throwing instead of returning a future.
                throw new RejectedExecutionException();
            }
        }
    }

    /**
     * Forwards every event to the wrapped listener and keeps the ids of tests that have started
     * but not finished.
     */
    private class TestTrackingListener implements ExecutionEventListener {
        private final ExecutionEventListener delegate;
        /**
         * Test IDs that started, but have not finished, ordered with the most recently started test first.
         */
        private final Deque<TestId> startedTestIds = new ArrayDeque<>();

        TestTrackingListener(ExecutionEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onProgress(TestExecution execution, ExecutionStartedEvent event) {
            delegate.onProgress(execution, event);
        }

        @Override
        public void onTestStarted(TestExecution execution, TestFailure event) {
            delegate.onTestStarted(execution, event);
            // addFirst keeps the most recently started test at the head, so a later forEach visits
            // the newest test first.
            startedTestIds.addFirst(event.getTestId());
        }

        @Override
        public void onTestOutput(TestExecution execution, OutputEvent event) {
            delegate.onTestOutput(execution, event);
        }

        @Override
        public void onTestFinished(TestExecution execution, TestOutput event) {
            delegate.onTestFinished(execution, event);
            // Deque.remove drops the first matching id, or does nothing if the id is not present.
            startedTestIds.remove(event.getTestId());
        }

        @Override
        public void onExecutionCompleted(TestExecution execution, ExecutionCompletedEvent event) {
            // Only an INCOMPLETE result triggers this. For example, tests A then B started and
            // neither finished: the delegate gets a SKIPPED finish for B, then A, each stamped
            // with the current clock instant, and then the completion itself.
            if (event.result().status() == ExecutionCompletedEvent.Result.Status.INCOMPLETE) {
                startedTestIds.forEach(id -> delegate
                    .onTestFinished(execution, TestOutput.create(clock.instant(), id, Outcome.create(Outcome.Status.SKIPPED))));
            }
            delegate.onExecutionCompleted(execution, event);
        }
    }

    /**
     * Every incoming object is cast to AgentMessage; any other type throws ClassCastException.
     */
    @Override
    public void onIncomingMessage(Object message) {
        handleMessage(((AgentMessage) message));
    }
}

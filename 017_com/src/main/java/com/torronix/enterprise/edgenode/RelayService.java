/*
 * Serves a bidirectional gRPC relay from an agent's node, and all message handling runs on the
 * request's event loop. The first OFFER becomes an agent registration and an EdgeNodeConnection
 * whose frame transport is the stream itself, and the broker decides whether to take it. Once
 * accepted, FRAME messages are fed into that connection. Frames the connection writes go back to
 * the agent through an Outbox that is drained whenever gRPC is ready. Accepted streams sit in a
 * shared set, so cluster-view changes can end relays whose agent node has left. A heartbeat
 * timeout, an agent error or completion, a build-side close or a handling failure ends the stream
 * and closes its driver, whose listener releases the connection from the broker.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.protobuf.ByteString;
import com.torronix.edge.edge2edge.v1.RelayMessage;
import com.torronix.edge.edge2edge.v1.RelayOffer;
import com.torronix.edge.edge2edge.v1.TestDistributionRelayServiceGrpc;
import com.torronix.enterprise.edgenode.ClientSocketService.ClientKind;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.grpc.Status;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.concurrent.EventExecutor;

import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.registry.Registry;

/**
 * gRPC endpoint through which agents' nodes relay a connection to this node's broker.
 */
@Singleton
public class RelayService extends TestDistributionRelayServiceGrpc.TestDistributionRelayServiceImplBase {

    static final Logger LOG = LoggerFactory.getLogger(RelayService.class);

    private final ActivationGate activation;
    final Provider<ExecutionScheduler> broker;
    final EdgeNodeConnection.Environment environment;
    final RelayMetrics metrics;
    final ClusterView view;
    final HeartbeatMonitor heartbeats;
    /**
     * Holds only streams the broker accepted, and each removes itself in endStream; the view
     * listener walks this set from its own thread, hence a concurrent set.
     */
    final Set<RelayStream> streams = ConcurrentHashMap.newKeySet();

    @Inject
    public RelayService(
        ActivationGate activation,
        Provider<ExecutionScheduler> broker,
        EdgeNodeConnection.Environment environment,
        RelayMetrics metrics,
        ClusterView view,
        HeartbeatMonitor heartbeats
    ) {
        this.activation = activation;
        this.broker = broker;
        this.environment = environment;
        this.metrics = metrics;
        this.view = view;
        this.heartbeats = heartbeats;
        // Every later view change is fanned out to each stream registered at that moment.
        view.addListener(this::onViewChanged);
    }

    private void onViewChanged() {
        streams.forEach(RelayStream::checkAgentInView);
    }

    @Override
    public StreamObserver<RelayMessage> relay(StreamObserver<RelayMessage> responseObserver) {

        // Relies on the gRPC server handing in a ServerCallStreamObserver, which exposes the ready
        // and cancel handlers used below.
        ServerCallStreamObserver<RelayMessage> call = (ServerCallStreamObserver<RelayMessage>) responseObserver;
        // An inactive node fails the call at once, before any stream, heartbeat or outbox is
        // created.
        if (!activation.isActive()) {
            call.onError(PeerRoutes.unavailableError());
            return new DiscardingObserver();
        }

        ServiceRequestContext context = ServiceRequestContext.current();
        // The agent's node id is the X-Edge-Node-Key request header value, passed as is, so it is
        // null when the header is absent.
        RelayStream stream = new RelayStream(call, context.eventLoop(), new NodeId(context.request().headers().get("X-Edge-Node-Key")));
        // Each time the call can take more, the outbox is drained, so frames queued while it was
        // not ready go out later.
        call.setOnReadyHandler(stream.relayBuffer::drain);
        // no bookkeeping on cancel
        call.setOnCancelHandler(() -> {});
        return stream;
    }

    // returned when this node isn't active: the call has already failed, so anything
    // the agent's node still sends is dropped
    static final class DiscardingObserver implements StreamObserver<RelayMessage> {
        @Override
        public void onNext(RelayMessage message) {
        }

        @Override
        public void onError(Throwable cause) {
        }

        @Override
        public void onCompleted() {
        }
    }


    /**
     * One agent-side relay stream: offered to the broker and, once accepted, driven by a build
     * connection as its {@link FrameTransport}.
     */
    final class RelayStream implements FrameTransport, StreamObserver<RelayMessage> {

        private final ServerCallStreamObserver<RelayMessage> call;
        private final EventExecutor eventLoop;
        private final NodeId agentNode;
        final Outbox relayBuffer;
        private final HeartbeatMonitor.HeartbeatTask heartbeat;

        /**
         * Set once, by tryEnd or a rejected offer, always under this stream's lock; afterwards
         * nothing more is sent to the call.
         */
        private boolean ended;

        /**
         * Written by the first offer on the event loop and read from other threads, hence
         * volatile; while it is set, another offer fails the stream.
         */
        @Nullable
        private volatile EdgeNodeConnection driver;

        /**
         * Set when the broker accepts the offer, so the driver listener counts only accepted
         * streams as closed in the metrics.
         */
        volatile boolean accepted;

        // whether the agent's node was seen in the cluster view; set from the view listener's
        // thread, hence volatile
        private volatile boolean agentSeenInView;

        RelayStream(ServerCallStreamObserver<RelayMessage> call, EventExecutor eventLoop, NodeId agentNode) {
            this.call = call;
            this.eventLoop = eventLoop;
            this.agentNode = agentNode;
            // Frames for the agent queue here rather than going straight to the call, and the
            // call's ready handler drains them.
            this.relayBuffer = new Outbox(call, RelayMetrics.Direction.TO_AGENT, metrics);
            // If markAlive isn't called within the monitor's timeout, this callback fails the
            // stream with UNAVAILABLE.
            this.heartbeat = heartbeats.start(eventLoop, relayBuffer, () -> {
                LOG.info("Ending a relay stream: nothing came from the agent's node {} for {}",
                    agentNode,
                    heartbeats.getTimeout());
                failWith(Status.UNAVAILABLE.withDescription("Nothing came from the agent's node"));
            });
        }

        // only flags here and hands the ending to the event loop which owns the stream
        void checkAgentInView() {
            // A missing node ends the stream only after it was once seen; e.g. an agent not yet in
            // the view when accepted stays open until it appears and later disappears.
            if (view.contains(agentNode)) {
                agentSeenInView = true;
            } else if (agentSeenInView) {
                eventLoop.execute(() -> {
                    LOG.info("Ending a relay stream: the agent's node {} left this node's view of the cluster", agentNode);
                    failWith(Status.UNAVAILABLE.withDescription("The agent's node left the cluster"));
                });
            }
        }

        @Override
        public void onNext(RelayMessage message) {

            // anything from the agent's node counts as a sign of life
            heartbeat.markAlive();

            // Liveness is marked on the calling thread, but the message itself is handled on the
            // event loop, so offers, frames and the ends queued there run in order on one thread.
            eventLoop.execute(() -> {
                try {
                    switch (message.getKindCase()) {
                        case OFFER -> handleOffer(message.getOffer());
                        case FRAME -> handleFrame(message.getFrame());
                        default -> {
                            // ignore unknown and empty messages
                        }
                    }
                } catch (RuntimeException e) {
                    // report it and end the stream instead of losing it on the event loop
                    LOG.error("Failed to handle a message of a relay stream, ending it", e);
                    // INTERNAL carries no description, so the agent learns nothing of the
                    // exception itself.
                    failWith(Status.INTERNAL);
                }
            });
        }

        private void handleOffer(RelayOffer message) {

            // A repeated offer fails the stream rather than replacing the driver.
            if (driver != null) {
                failWith(Status.INVALID_ARGUMENT.withDescription("Offered twice"));
                return;
            }

            AgentRegistration registration;
            ProtocolVersion2 protocolVersion;
            try {
                // Either conversion may reject the offer with IllegalArgumentException, for
                // instance on an unrecognized protocol version; the stream then fails with
                // INVALID_ARGUMENT carrying that message.
                registration = RelayMessages.fromOffer(message);
                protocolVersion = ProtocolVersion2.valueOf(message.getProtocolVersion());
            } catch (IllegalArgumentException e) {
                failWith(Status.INVALID_ARGUMENT.withDescription("Malformed offer: " + e.getMessage()));
                return;
            }

            // A random connection id, with this stream as transport, so everything the connection
            // writes travels back over the relay.
            EdgeNodeConnection newDriver = EdgeNodeConnection.open(
                UUID.randomUUID(),
                this,
                new DriverListener(),
                Registry.single(ClientKind.class, ClientKind.AGENT),
                protocolVersion,
                registration.settings(),
                environment
            );
            // Set before the broker decides and kept even after a rejection, so any later offer on
            // this stream is refused.
            driver = newDriver;

            DeficitOutcome outcome = broker.get().offer(registration, newDriver.getConnection());
            if (outcome == DeficitOutcome.ACCEPTED) {
                accepted = true;
                // the view listener only reaches registered streams, so read the view now
                agentSeenInView = view.contains(agentNode);
                // Joining the set only now keeps rejected streams out of view-change checks.
                streams.add(this);
                metrics.streamOpened(RelayMetrics.Side.BORROWER);
            }

            // the answer and the close that may follow must reach the agent in order
            synchronized (this) {
                call.onNext(RelayMessages.toAnswerMessage(outcome));
                if (outcome != DeficitOutcome.ACCEPTED) {
                    // Ending under the same lock as the answer keeps tryEnd from sending a second
                    // completion or error after this one, and the heartbeat stops before the call
                    // completes.
                    ended = true;
                    heartbeat.cancel();
                    relayBuffer.close(false);
                    call.onCompleted();
                }
            }

            if (outcome == DeficitOutcome.ACCEPTED) {
                // The outbox starts only after the answer was written directly to the call, so
                // frames from the build reach the agent after the acceptance; it gets the broker's
                // channel for the connection, or null if the broker has none.
                relayBuffer.start(broker.get().channelOf(newDriver.getConnection()).orElse(null));
            } else {
                // rejected, so close the driver that was never used
                newDriver.close(CloseHandler.CloseStatus.of(false, false, OptionalInt.empty(), Optional.of("Offer rejected: " + outcome)));
            }
        }

        private void handleFrame(ByteString frame) {

            // Read once into a local because the field is volatile and is both checked and used.
            EdgeNodeConnection current = driver;
            if (current == null) {
                failWith(Status.INVALID_ARGUMENT.withDescription("Frame before offer"));
                return;
            }
            // A frame that arrives after the stream ended is dropped quietly instead of failing
            // the stream again.
            if (!isOpen()) {
                // already ended, the frame is dropped
                return;
            }

            metrics.recordFrame(RelayMetrics.Direction.TO_BUILD, frame.size());
            current.flush();
            // Wrapped as a Netty buffer over a read-only view of the frame's bytes.
            current.receive(Unpooled.wrappedBuffer(frame.asReadOnlyByteBuffer()));
        }

        private void failWith(Status status) {
            // The error reaches the agent only if nothing ended the call before. endStream runs
            // regardless to cancel the heartbeat, leave the set and close the driver, with the
            // status text as reason.
            tryEnd(false, () -> call.onError(status.asRuntimeException()));
            endStream(status.toString());
        }

        // returns whether this call ended the stream
        private synchronized boolean tryEnd(boolean flush, Runnable endCall) {
            if (ended) {
                return false;
            }
            ended = true;
            relayBuffer.close(flush);
            endCall.run();
            return true;
        }

        @Override
        public void onError(Throwable cause) {
            // The agent already ended the call, so endStream's own completion may throw, and
            // completeCall swallows that.
            eventLoop.execute(() -> endStream(Status.fromThrowable(cause).toString()));
        }

        @Override
        public void onCompleted() {
            eventLoop.execute(() -> endStream("Relay ended by the agent's node"));
        }

        /**
         * Can run more than once for one stream, e.g. failWith and then the agent's onCompleted;
         * the second time tryEnd and the set removal do nothing, while the driver's close is
         * called again.
         */
        private void endStream(String reason) {
            heartbeat.cancel();
            tryEnd(false, this::completeCall);
            streams.remove(this);
            EdgeNodeConnection current = driver;
            if (current != null) {
                current.close(CloseHandler.CloseStatus.of(true, false, OptionalInt.empty(), Optional.of(reason)));
            }
        }

        // our own onCompleted may land on a call the agent's node already ended
        private void completeCall() {
            try {
                call.onCompleted();
            } catch (RuntimeException e) {
                LOG.debug("Relay stream already ended", e);
            }
        }

        @Override
        public void write(ByteBuf frame) {
            RelayMessage message;
            try {
                // The buffer is released whether or not building the message succeeds, since this
                // transport takes each frame written to it.
                message = RelayMessages.toFrameMessage(frame);
            } finally {
                frame.release();
            }
            relayBuffer.enqueue(message);
        }

        @Override
        public void flush() {
            // frames are handed to the outbox as they are written
        }

        @Override
        public void close(int reasonCode, String reasonPhrase) {
            // Unlike the other ends, this one closes the outbox with flush set; if the stream
            // already ended, nothing more happens, otherwise cleanup is queued on the event loop.
            if (!tryEnd(true, this::completeCall)) {
                return;
            }
            eventLoop.execute(() -> endStream("Relay ended by the build's node"));
        }

        @Override
        public void abort() {
            // 1006: abnormal closure
            close(1006, "");
        }

        @Override
        public boolean isOpen() {
            synchronized (this) {
                return !ended;
            }
        }

        @Override
        public PendingDataInsights getCodec() {
            // Both counts are read once, so the returned insights are a snapshot that does not
            // follow later changes.
            int queuedCount = relayBuffer.queuedCount();
            long queuedBytes = relayBuffer.getQueuedBytes();
            return new PendingDataInsights() {
                @Override
                public long pendingMessagesCount() {
                    return queuedCount;
                }

                @Override
                public long pendingMessagesSizeInBytes() {
                    return queuedBytes;
                }
            };
        }

        /**
         * Releases the connection from the broker once the driver closes.
         */
        final class DriverListener implements CloseHandler {
            @Override
            public void handleRegistry(Registry registry, ChannelManager connection) {
            }

            @Override
            public void handleClose(ChannelManager connection, CloseHandler.CloseStatus status) {
                // Only accepted streams were counted as opened, so the closed count stays
                // balanced; the broker release happens for rejected offers as well.
                if (accepted) {
                    metrics.streamClosed(RelayMetrics.Side.BORROWER);
                }
                broker.get().release(connection);
            }
        }
    }
}

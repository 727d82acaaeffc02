/*
 * Streams build events to the IDE plugin over a loopback TCP socket. connect starts one background
 * thread that opens the socket, runs the check-in handshake, stores the result in the connection
 * slot and then releases the caller blocked in connect. After a successful handshake, that thread
 * writes queued events until it reaches a poison pill. sendEvent only enqueues, so callers never
 * block on the socket. close queues the pill, waits for the sender and shuts the executor down.
 * The sender also sets the closed flag whenever it ends.
 */
package com.torronix.idea.comm.socket;

import com.torronix.enterprise.java.concurrent.Futures;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.enterprise.java.holder.Slot;
import com.torronix.enterprise.java.time.DurationFormatter;
import com.torronix.idea.comm.handshake.BuildAgentCheckInRequest;
import com.torronix.idea.comm.handshake.BuildAgentCheckInResponse;
import com.torronix.idea.comm.handshake.BuildAgentCompatibilityResponse;
import com.torronix.idea.comm.handshake.BuildInfo;
import com.torronix.idea.comm.handshake.CheckInStatus;
import com.torronix.idea.comm.handshake.HandshakeException;
import com.torronix.idea.comm.handshake.ProtocolVersion;
import com.torronix.idea.events.SerializedEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

@KeepName
public final class DevelocityIdeaPluginSocketConnection implements Closeable {

    private static final String LOG_TAG = DevelocityIdeaPluginSocketConnection.class.getSimpleName();
    /**
     * Decides from the IDE plugin's check-in response whether the agent reports OK or UNSUPPORTED
     * back to it.
     */
    public interface CompatibilityChecker {
        boolean isCompatible(BuildAgentCheckInResponse response);
    }

    public interface SocketConnector {
        /**
         * Opens a plain socket with a connect timeout. Math.toIntExact throws ArithmeticException
         * if the timeout in milliseconds exceeds the int range; the default 30 seconds gives
         * 30000.
         */
        SocketConnector DEFAULT_CONNECTOR = (address, timeout) -> {
            final Socket socket = new Socket();
            socket.connect(address, Math.toIntExact(timeout.toMillis()));
            return socket;
        };

        Socket connect(InetSocketAddress address, Duration timeout) throws IOException;
    }

    /**
     * Marker queued by close. Object.equals is identity here, so no real event can match it, and
     * anything queued after it is never written.
     */
    private static final Object POISON_PILL = new Object();

    private static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(30);

    // We use unbounded queue for the events to be sent to the IDE Plugin
    private final BlockingQueue<Object> eventQueue = new LinkedBlockingQueue<>();

    private final PluginThreadFactory threadFactory;
    private final Duration connectionTimeout;
    private final SocketConnector connector;
    private final Slot<ExecutorService> executorHolder = ObjectHolderFactory.newSlot();
    private final Slot<Future<?>> sendFuture = ObjectHolderFactory.newSlot();
    /**
     * Set by the sender thread to the handshake result before the connect latch is released, so
     * after connect returns it is present unless the socket or the handshake failed first.
     */
    public final Slot<CheckInResult> connection = ObjectHolderFactory.newSlot();
    private final BuildInfo buildInfo;
    private final LoggingController loggingController;
    private final CompatibilityChecker compatibilityChecker;

    /**
     * Volatile because it is written both by the caller thread in close and by the sender thread
     * when it exits, and sendEvent reads it from any thread.
     */
    private volatile boolean closed;

    DevelocityIdeaPluginSocketConnection(BuildInfo buildInfo, LoggingController loggingController, CompatibilityChecker compatibilityChecker) {
        this(buildInfo, compatibilityChecker, loggingController, DEFAULT_TIMEOUT, SocketConnector.DEFAULT_CONNECTOR);
    }

    private DevelocityIdeaPluginSocketConnection(
            BuildInfo buildInfo,
            CompatibilityChecker compatibilityChecker,
            LoggingController loggingController,
            Duration connectionTimeout,
            SocketConnector connector
    ) {
        this.buildInfo = buildInfo;
        this.loggingController = loggingController;
        this.compatibilityChecker = compatibilityChecker;
        this.threadFactory = new PluginThreadFactory();
        this.connectionTimeout = connectionTimeout;
        this.connector = connector;
    }

    /**
     * Connects to the IDE Plugin on the loopback address and waits until the handshake has completed.
     *
     * @param port the port number the IDE Plugin is listening on
     */
    public void connect(int port) {
        startConnection(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    private void startConnection(InetSocketAddress address) {

        executorHolder.set(Executors.newSingleThreadExecutor(threadFactory));

        // ensures connection holder is populated before any interactions with the connection
        final CountDownLatch latch = new CountDownLatch(1);

        sendFuture.set(executorHolder.get().submit(() -> runConnection(address, latch)));

        // Blocks until the sender has stored the handshake result or has failed. If the waiting
        // thread is interrupted, connect returns early with the interrupt flag restored.
        awaitLatch(latch);
    }

    @SuppressFBWarnings(value = "SECUS", justification = "use of unencrypted socket is intentional")
    private void runConnection(InetSocketAddress address, CountDownLatch connectionHolderShutdown) {
        Socket socket = null;
        MessageChannel messageChannel = null;

        try {
            socket = this.connector.connect(address, connectionTimeout);
            int port = socket.getPort();

            loggingController.debug(formatMessage("Opened connection on port " + port));

            messageChannel = new MessageChannel(socket);

            final CheckInResult checkInResult = performHandshake(messageChannel);

            // The result is stored before counting down, so the caller of connect sees it as soon
            // as it is released.
            connection.set(checkInResult);
            connectionHolderShutdown.countDown();

            // On a non-OK status the method returns and the finally block closes the channel and
            // socket, so no events are ever sent.
            if(!checkInResult.status.isOk()) {
                return;
            }

            final List<Object> buffer = new ArrayList<>();

            boolean interrupted = false;

            // Keep sending until interrupted and the queue is empty
            while (!interrupted || !this.eventQueue.isEmpty()) {
                // take blocks until an event or the pill arrives. An interrupt, such as the one
                // from cancel(true) in awaitPendingSends, ends the wait, and the loop then stops
                // once the queue is empty.
                try {
                    // Use blocking operation
                    buffer.add(this.eventQueue.take());
                } catch (InterruptedException e) {
                    interrupted = true;
                }

                // Drain the rest of the queue into the buffer
                this.eventQueue.drainTo(buffer);

                // drainTo batches everything already queued, so one flush covers the whole batch;
                // ten events queued during the previous write are written and flushed together.
                if (!buffer.isEmpty()) {
                    try {
                        for (Object obj : buffer) {
                            // Returning here skips buffer.clear, but the finally still flushes
                            // everything written before the pill.
                            if (obj.equals(POISON_PILL)) {
                                // Stop sending once the connection is closed
                                return;
                            }
                            loggingController.debug(formatMessage("Writing "+obj));
                            messageChannel.writeMessage(obj);
                        }
                        // The buffer is cleared only after every element is written. If a write
                        // throws, the exception leaves the loop through the outer catch.
                        buffer.clear();
                    } finally {
                        // Ensure all data has been flushed
                        messageChannel.flush();
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            // Reached when connector.connect gives up after connectionTimeout.
            loggingController.error(formatMessage("Failed to establish connection to Develocity IDE plugin within timeout of " + DurationFormatter.format(connectionTimeout)), e);
        } catch (Throwable t) {
            // Any other failure, including handshake errors, IO errors while writing and runtime
            // exceptions, ends the sender and is only logged.
            loggingController.error(formatMessage("Could not send event to Develocity IDE plugin"), t);
        } finally {
            // Marks the connection closed so sendEvent stops queueing. The countDown releases
            // connect if the failure came before the handshake result was stored; a second
            // countDown on a released latch has no effect.
            closed = true;
            closeQuietly(messageChannel);
            closeSocketQuietly(socket);
            connectionHolderShutdown.countDown();
        }
    }

    private CheckInResult performHandshake(MessageChannel messageHandler) throws IOException, HandshakeException {

        // Sends V1_0, the set of all ProtocolVersion constants and the build info. The flush is
        // needed because the channel buffers its writes.
        messageHandler.writeMessage(new BuildAgentCheckInRequest(ProtocolVersion.V1_0, EnumSet.allOf(ProtocolVersion.class), buildInfo));

        messageHandler.flush();

        // Waits at most 5 seconds for the reply; a longer silence becomes a HandshakeException.
        BuildAgentCheckInResponse response = messageHandler.readMessage(BuildAgentCheckInResponse.class, Duration.ofSeconds(5));

        CheckInStatus status = response.status;

        // When the plugin itself rejects the check-in, its status is returned unchanged and no
        // compatibility response is sent back.
        if (!status.isOk()) {
            return CheckInResult.ofStatus(status);
        }

        if (compatibilityChecker.isCompatible(response)) {
            status = CheckInStatus.OK;
        } else {
            status = CheckInStatus.UNSUPPORTED;
        }

        // The plugin is told the agent's verdict either way, so it learns of UNSUPPORTED before
        // the sender thread closes the socket.
        messageHandler.writeMessage(new BuildAgentCompatibilityResponse(ProtocolVersion.V1_0, status));
        messageHandler.flush();

        if(status.isOk()) {
            return CheckInResult.ofWishList(response.eventTypesWishList, response.customEventTypesWishList);
        } else {
            return CheckInResult.ofStatus(status);
        }
    }

    /**
     * Sends the event to the IDE Plugin.
     *
     * <p>
     * The connection should already be established before using this method.
     *
     * @param event the event to send
     */
    public void sendEvent(SerializedEvent<? extends EventData> event) {

        // Events are dropped with a warning when close has been called, connect never ran, or the
        // sender task has already ended, for example after a failed handshake.
        if (closed || sendFuture.isEmpty() || sendFuture.get().isDone()) {
            loggingController.warn(formatMessage("Could not send event to Develocity IDE plugin, as connection is closed"));
        } else {
            enqueue(event);
        }
    }

    @Override
    public void close() {
        // An exiting sender may already have set closed. In that case there is nothing to drain,
        // and only the executor is shut down.
        if (!closed) {
            loggingController.debug(formatMessage("Closing connection"));
            closed = true;
            // The pill goes straight to the queue, bypassing the closed check in sendEvent, so
            // events queued earlier are still written before the sender stops.
            enqueue(POISON_PILL);
            awaitPendingSends();
        }
        shutdownExecutor();
    }

    private void enqueue(Object object) {

        // Always succeeds, as the queue is unbounded
        if (!eventQueue.offer(object)) {
            // The no-argument LinkedBlockingQueue has a capacity of Integer.MAX_VALUE, so this
            // branch runs only with that many items pending.
            loggingController.warn(formatMessage("Timeout exceeded to queue event"));
        }
    }

    private static void awaitLatch(CountDownLatch connectionHolderShutdown) {
        try {
            connectionHolderShutdown.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void awaitPendingSends() {
        if (sendFuture.isPresent()) {
            try {
                // Blocks until the sender task returns, which happens once it reaches the pill or
                // fails.
                sendFuture.get().get();
            } catch (InterruptedException e) {
                loggingController.warn(formatMessage("Interrupted while trying to complete sending events to Develocity IDE plugin"));
                // cancel(true) interrupts the sender's take, after which it writes whatever is
                // left in the queue and exits.
                sendFuture.get().cancel(true);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                loggingController.error(formatMessage("Could not send events to Develocity IDE plugin"), Futures.unwrapException(e));
            }
        }
    }

    private void shutdownExecutor() {
        if (executorHolder.isPresent()) {
            try {
                executorHolder.get().shutdown();
                // Waits at most 5 seconds for the sender thread to stop, and the outcome of that
                // wait is ignored.
                executorHolder.get().awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // noop
            }
        }
    }

    private static void closeSocketQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // noop
            }
        }
    }

    private static String formatMessage(final String msg) {
        return LOG_TAG + ": " + msg;
    }

    private static final class PluginThreadFactory implements ThreadFactory {
        private final ThreadGroup group;

        PluginThreadFactory() {
            this.group = new ThreadGroup("develocity-idea-plugin");
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            // Every thread gets the same name and joins the one group created per factory; the
            // single-thread executor normally needs only one thread.
            return new Thread(group, runnable, "develocity-idea-plugin-");
        }
    }

}

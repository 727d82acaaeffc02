/*
 * Accepts loopback TCP connections and hands each one to a ConnectionHandler, which passes
 * captured events to the consumer. start binds an ephemeral port, runs an accept loop on the
 * executor and returns the bound address. Each accepted connection runs as its own async task on
 * that same executor, and its future is kept for close. close waits for every connection task,
 * then closes the server socket, which ends the accept loop, and reports the timings the tracker
 * recorded.
 */
package com.torronix.maven.scan.extension.internal.capture.socket;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.exceptions.Throwables;
import com.torronix.scan.plugin.internal.events.CapturedEvent;
import com.torronix.scan.plugin.internal.events.clock.Clock;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

final class EventSocketServer implements EventServer {
    private final LoggingController logger;
    private final ExecutorService executor;
    private final int expectedConnectionCount;

    /**
     * Copy-on-write because the accept loop appends while close iterates; close iterates a
     * snapshot, so futures added after that point are not joined.
     */
    private final List<CompletableFuture<?>> connectionFutures = new CopyOnWriteArrayList<>();
    private final Clock eventClock;
    private final LocalExecutorInformation localExecutorInformation;
    /**
     * Collects accept, submit, completion and close times for the final report.
     */
    private final ConnectionTracker socketTracker;
    @Nullable
    private ServerSocket serverSocket;

    EventSocketServer(LoggingController logger, ExecutorService executor, int expectedConnectionCount, Clock eventClock, LocalExecutorInformation localExecutorInformation) {
        this.socketTracker = new ConnectionTracker();
        this.logger = logger;
        this.executor = executor;
        this.expectedConnectionCount = expectedConnectionCount;
        this.eventClock = eventClock;
        this.localExecutorInformation = localExecutorInformation;
    }

    @Override
    @SuppressFBWarnings(value = "SECUSS", justification = "Use of unencrypted server socket is intentional")
    public InetSocketAddress start(Consumer<CapturedEvent> consumer) throws IOException {
        // Port 0 lets the OS pick a free port, and only loopback clients can connect; the backlog
        // is the expected connection count.
        this.serverSocket = new ServerSocket(0, expectedConnectionCount, InetAddress.getLoopbackAddress());
        // The latch only shows that the loop task has begun on the executor, so start returns once
        // the accept thread exists. Handlers run on the same executor, so it needs threads beyond
        // the one this loop occupies.
        CountDownLatch readyLatch = new CountDownLatch(1);
        executor.submit(() -> {
            readyLatch.countDown();
            try {
                while (true) {
                    Socket acceptedSocket = serverSocket.accept();
                    // Times are taken before and after the handoff, so the tracker can report how
                    // long submission took.
                    ConnectionTracker.Connection socketTracker = this.socketTracker.accepted(eventClock.now());
                    connectionFutures.add(CompletableFuture.runAsync(new ConnectionHandler(
                        acceptedSocket,
                        consumer,
                        logger,
                        eventClock,
                        localExecutorInformation,
                        socketTracker
                    ), executor));
                    socketTracker.submitted(eventClock.now());
                }
            } catch (SocketException e) {
                // close makes accept throw once the socket is closed; the isClosed checks keep
                // that normal shutdown silent and log only errors while the socket is still open.
                if (!serverSocket.isClosed()) {
                    logger.debug("Error accessing the Test VM socket", e);
                }
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    logger.error("Error capturing test events", e);
                }
            }
        });
        try {
            // If interrupted, the flag is restored and the bound address is still returned.
            readyLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return (InetSocketAddress) serverSocket.getLocalSocketAddress();
    }

    @Override
    public void close() throws IOException {
        try {
            for (CompletableFuture<?> connectionFuture : this.connectionFutures) {
                connectionFuture.join();
            }
            this.socketTracker.allCompleted(eventClock.now());
        } catch (CompletionException e) {
            logger.error("Error closing test event listener", Throwables.unwrap(e));
        } finally {
            if (this.serverSocket != null) {
                this.serverSocket.close();
            }
            this.socketTracker.closed(eventClock.now());
            this.socketTracker.report();
        }
    }
}

/*
 * Listens on a system-chosen loopback port for test processes to connect, and hands each accepted
 * connection to a SocketEventReader on the shared executor. start must run before close, since
 * close requires the server socket that start creates. close waits for every reader submitted so
 * far to finish, and then closes the listening socket, which ends the accept loop.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotation.Nullable;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;
import com.torronix.scan.plugin.internal.logging.Logger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/**
 * Test events reader operating over an unsecured socket.
 */
final class SocketTestEventServer implements TestEventServer {

    private final Logger logger;
    private final ExecutorService executor;
    /**
     * Passed as the listen backlog, so up to this many connections can queue before they are
     * accepted.
     */
    private final int expectedConnectionCount;
    /**
     * Added to by the accept task and iterated by close on another thread, which is why a
     * copy-on-write list is used.
     */
    private final List<Future<?>> futures = new CopyOnWriteArrayList<>();
    @Nullable
    private ServerSocket serverSocket;

    SocketTestEventServer(Logger logger, ExecutorService executor, int expectedConnectionCount) {
        this.logger = logger;
        this.executor = executor;
        this.expectedConnectionCount = expectedConnectionCount;
    }

    @Override
    @SuppressFBWarnings(value = "SECUSS", justification = "Use of unencrypted server socket is intentional")
    public InetSocketAddress start(Consumer<TestGoalListenerEvent> consumer) throws IOException {
        // Port 0 lets the system pick a free port. The resulting address is returned below for the
        // test process to connect to.
        serverSocket = new ServerSocket(0, expectedConnectionCount, InetAddress.getLoopbackAddress());

        // The latch only signals that the accept task has started. Connections arriving before
        // accept is called wait in the backlog, because the socket is already bound.
        CountDownLatch ready = new CountDownLatch(1);
        executor.submit(() -> {
            ready.countDown();
            try {
                // Runs until accept throws, which is what happens once close shuts the socket.
                while (true) {
                    Socket clientSocket = serverSocket.accept();
                    futures.add(executor.submit(new SocketEventReader(clientSocket, consumer, logger)));
                }
            } catch (SocketException e) {
                // silently ignore if socket has been closed in the `close` method below
                if (!serverSocket.isClosed()) {
                    logger.debug("Error accessing the Test VM socket", e);
                }
            } catch (IOException e) {
                // Any other I/O failure also ends the accept loop; it is logged as a warning
                // unless the socket was already closed.
                if (!serverSocket.isClosed()) {
                    logger.warn("Error capturing test events", e);
                }
            }
        });

        try {
            // If the wait is interrupted, the interrupt flag is restored and the address is still
            // returned.
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return (InetSocketAddress) serverSocket.getLocalSocketAddress();
    }

    @Override
    public void close() throws IOException {
        try {
            for (Future<?> future : futures) {
                // Blocks until that reader has drained its connection, which happens only when the
                // test process closes its side. A reader's consumer failure surfaces here as
                // ExecutionException.
                future.get();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // The loop stops at the first failing reader, so only that one is logged and later
            // readers are not awaited.
            logger.warn("Error closing test event listener", e);
        } finally {
            // Closing the socket in finally makes the blocked accept throw, which ends the accept
            // task even when waiting failed.
            Objects.requireNonNull(serverSocket).close();
        }
    }
}

/*
 * Runs a loopback-only socket server that test JVMs connect to, starting one SocketEventReader per
 * accepted connection on the shared executor. start must be called before close: start binds the
 * socket and launches the accept loop, while close waits for the readers recorded so far and then
 * closes the server socket, which also ends the accept loop.
 */
package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.annotations.Nullable;
import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;

import com.torronix.scan.plugin.internal.logging.BuildLogger;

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

final class SocketEventServer implements EventServer {
    private final BuildLogger logger;
    private final ExecutorService executor;
    private final int expectedConnectionCount;
    /**
     * Written by the accept thread and read by close on another thread; the copy-on-write list
     * lets close iterate a snapshot without locking.
     */
    private final List<Future<?>> futures = new CopyOnWriteArrayList<>();
    private @Nullable ServerSocket serverSocket;

    SocketEventServer(BuildLogger logger, ExecutorService executor, int expectedConnectionCount) {
        this.logger = logger;
        this.executor = executor;
        this.expectedConnectionCount = expectedConnectionCount;
    }

    /**
     * Port 0 lets the operating system choose a free port, which is returned so the caller can
     * hand it to the test JVMs.
     */
    @Override
    @SuppressFBWarnings(value = "SECUSS", justification = "Use of unencrypted server socket is intentional")
    public InetSocketAddress start(Consumer<TestGoalListenerEvent> consumer) throws IOException {
        // listen on a random available port on localhost only
        serverSocket = new ServerSocket(0, expectedConnectionCount, InetAddress.getLoopbackAddress());
        // accept connections on a separate thread
        CountDownLatch latch = new CountDownLatch(1);
        executor.submit(() -> {
            // Counts down as soon as the accept task starts running, so start returns only once
            // the loop thread exists; the bound socket already queues connections even before
            // accept is reached.
            latch.countDown();
            while (true) {
                try {
                    // accept connections from localhost
                    Socket socket = serverSocket.accept();
                    // process events from the connection until the socket is closed
                    Future<?> future = executor.submit(new SocketEventReader(socket, consumer, logger));
                    futures.add(future);
                } catch (SocketException e) {
                    // Closing the server socket in close makes accept throw SocketException; the
                    // isClosed check keeps that normal shutdown out of the log.
                    if (!serverSocket.isClosed()) {
                        logger.warn("Error accessing the Test VM socket", e);
                    }
                    // stop accepting connections
                    break;
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        // report errors that are not caused by closing the server socket
                        logger.error("Error capturing test events", e);
                    }
                    // stop accepting connections
                    break;
                }
            }
        });
        // If the calling thread is interrupted here, the interrupt flag is restored and the
        // address is still returned.
        await(latch);
        return (InetSocketAddress) Objects.requireNonNull(serverSocket).getLocalSocketAddress();
    }

    @Override
    public void close() throws IOException {
        // wait until all received events have been processed
        try {
            // Each get blocks until that reader reaches end of stream; the first reader that
            // failed ends the wait with ExecutionException, so readers after it in the list are
            // not awaited.
            for (Future<?> future : futures) {
                future.get();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            logger.error("Error closing test event listener", e);
        } finally {
            // Runs on interrupt or failure as well, so the accept loop is stopped in those cases
            // too; a null serverSocket here means start was never called.
            Objects.requireNonNull(serverSocket).close();
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

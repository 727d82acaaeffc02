/*
 * Runs a loopback TCP server that receives test events from test JVMs. start binds a free port and
 * launches an accept loop on the executor. Each accepted connection gets its own TestEventReader
 * task, which pushes decoded events into the consumer. The reader futures are kept so that close
 * can wait for the connections before closing the listening socket, and that close in turn ends
 * the accept loop. start must run before close, since close dereferences serverSocket.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.maven.scan.extension.test.event.TestListenerEvent;
import com.torronix.scan.plugin.internal.LoggerProvider;
import com.torronix.scan.plugin.internal.logging.Logger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Consumer;

final class SocketTestEventServer implements TestEventServer {

    private final LoggerProvider<Logger> logger;
    private final ExecutorService executor;
    /**
     * The expected number of connections, used as the server socket's backlog.
     */
    private final int connectionCount;
    /**
     * Copy-on-write because the accept loop adds to it while close iterates on another thread.
     * close iterates a snapshot, so connections accepted after close begins are not awaited.
     */
    private final List<Future<?>> listenerFutures = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    SocketTestEventServer(LoggerProvider<Logger> logger, ExecutorService executor, int expectedConnectionCount) {
        this.logger = logger;
        this.executor = executor;
        this.connectionCount = expectedConnectionCount;
    }

    @Override
    @SuppressFBWarnings(value = "SECUSS", justification = "Use of unencrypted server socket is intentional")
    public InetSocketAddress start(Consumer<TestListenerEvent> consumer) throws IOException {
        // Port 0 lets the operating system pick a free port. Binding to the loopback address
        // accepts connections from the local machine only, and the backlog is sized to the
        // expected connection count.
        serverSocket = new ServerSocket(0, connectionCount, InetAddress.getLoopbackAddress());
        // start returns only after the accept task has begun running. The socket is already bound
        // at that point, so clients that connect before accept() is reached wait in the backlog.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.submit(() -> {
            countDownLatch.countDown();
            while (true) {
                try {
                    Socket clientSocket = serverSocket.accept();
                    listenerFutures.add(executor.submit(new TestEventReader(clientSocket, consumer, logger)));
                } catch (SocketException e) {
                    // Closing the server socket in close makes accept throw SocketException. That
                    // normal shutdown is silent, and only errors on a still-open socket are
                    // logged.
                    if (!serverSocket.isClosed()) {
                        logger.get().debug("Error accessing the Test VM socket", e);
                    }
                    break;
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        logger.get().warn("Error capturing test events", e);
                    }
                    break;
                }
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, and start still returns the bound address.
            Thread.currentThread().interrupt();
        }

        return (InetSocketAddress) serverSocket.getLocalSocketAddress();
    }

    @Override
    public void close() throws IOException {
        try {
            for (Future<?> listener : listenerFutures) {
                // Blocks until each reader finishes, which happens when its client closes the
                // stream. The first ExecutionException leaves the loop, so later readers are not
                // awaited.
                listener.get();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            logger.get().warn("Error closing test event listener", e);
        } finally {
            // Runs in finally so the accept loop is ended even when waiting fails or is
            // interrupted.
            serverSocket.close();
        }
    }

}

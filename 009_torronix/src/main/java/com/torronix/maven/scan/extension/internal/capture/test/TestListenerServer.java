/*
 * Opens a server socket on a free loopback port. A task on the executor then accepts connections
 * in a loop and hands each one to a TestEventReceiver, which runs on the same executor and feeds
 * events to the consumer. start returns the bound address once the accept task has begun. close
 * waits for every receiver's future, then closes the server socket, which makes accept throw and
 * ends the loop.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;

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

import javax.inject.Provider;

import org.codehaus.plexus.logging.Logger;

/**
 * Listens for test events using a server socket.
 */
final class TestListenerServer implements TestListenerServerFactory {
    private final Provider<Logger> logger;
    private final ExecutorService executor;
    private final int expectedConnectionCount;
    /**
     * Copy-on-write because the accept task appends to the list while close may be reading it.
     */
    private final List<Future<?>> listenerFutures = new CopyOnWriteArrayList<Future<?>>();
    /**
     * Assigned by start, which must run before close.
     */
    private ServerSocket serverSocket;

    TestListenerServer(Provider<Logger> logger, ExecutorService executor, int expectedConnectionCount) {
        this.logger = logger;
        this.executor = executor;
        this.expectedConnectionCount = expectedConnectionCount;
    }

    @Override
    @SuppressFBWarnings(value = "SECUSS", justification = "Use of unencrypted server socket is intentional")
    public InetSocketAddress start(final Consumer<TestListenerForkEvent> consumer) throws IOException {
        // Port 0 picks a free port, and the backlog equals the expected number of connections. The
        // socket listens once constructed, so forks that connect before accept runs wait in the
        // backlog.
        serverSocket = new ServerSocket(0, expectedConnectionCount, InetAddress.getLoopbackAddress());
        // The latch only proves that the accept task has started running; start blocks on it
        // before handing out the address.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        executor.submit(() -> {
            countDownLatch.countDown();

            while (true) {
                try {
                    Socket clientSocket = serverSocket.accept();
                    listenerFutures.add(executor.submit(new TestEventReceiver(clientSocket, consumer, logger)));
                } catch (SocketException e) {
                    // Closing the socket makes a blocked accept throw SocketException; the
                    // isClosed check keeps that expected case out of the log.
                    if (!serverSocket.isClosed()) {
                        logger.get().warn("Error accessing the Test VM socket", e);
                    }
                    break;
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        logger.get().error("Error capturing test events", e);
                    }
                    break;
                }
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return (InetSocketAddress) serverSocket.getLocalSocketAddress();
    }

    @Override
    public void close() throws IOException {
        try {
            // by index: the accept loop may still add a receiver while earlier ones are awaited
            for (int i = 0; i < listenerFutures.size(); i++) {
                // get raises ExecutionException when a receiver rethrew a consumer failure. The
                // first such failure stops the wait for the remaining receivers, and the finally
                // block still closes the socket.
                listenerFutures.get(i).get();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the finally block still closes the socket before the
            // method returns.
            Thread.currentThread().interrupt();
            return;
        } catch (ExecutionException e) {
            logger.get().error("Error closing test event listener", e);
        } finally {
            serverSocket.close();
        }
    }
}

/*
 * Streams serialized test events from this JVM over a loopback or given socket to a listener in
 * another JVM, on one dedicated sender thread. A caller connects first: the connect methods start
 * the sender, block until it has opened the socket or given up, then queue a fork-detected event.
 * After that, sendTestEvent puts events on a bounded queue that the sender drains in batches into
 * one ObjectOutputStream. The caller-supplied lock serializes sendTestEvent and close, and close
 * queues a marker that stops the sender before the executor is shut down.
 */
package com.torronix.maven.scan.extension.test.listener.obfuscated.connection;

import com.torronix.maven.scan.extension.test.event.ForkDetectedEvent;
import com.torronix.maven.scan.extension.test.event.TestForkEvent;
import com.torronix.enterprise.java.future.CompletableFutures;
import com.torronix.enterprise.testdistribution.client.execution.DurationFormatter;
import com.torronix.maven.scan.extension.test.listener.obfuscated.time.TimeSource;
import com.torronix.maven.scan.extension.test.listener.obfuscated.process.ProcessIdentifiers;
import com.torronix.maven.scan.extension.test.listener.obfuscated.logging.DefaultLogger;
import com.torronix.maven.scan.extension.test.listener.obfuscated.logging.Logger;
import com.torronix.maven.scan.extension.test.listener.obfuscated.retry.RetryException;
import com.torronix.maven.scan.extension.test.listener.obfuscated.retry.RetryExecutor;
import com.torronix.maven.scan.extension.test.listener.obfuscated.retry.Retry;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class SocketEventConnection implements Closeable {

    // queued on close to make the sender thread stop
    private static final Object shutdownMarker = new Object();

    private static final Duration defaultQueueTimeout = Duration.ofSeconds(10L);

    private static final Duration defaultConnectionTimeout = Duration.ofSeconds(30L);

    /**
     * Bounded at 1000 entries and shared between caller threads, which add to it, and the sender
     * thread, which takes from it; when it is full, queueEvent waits up to the queue timeout and
     * then drops the event.
     */
    private final BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1000);

    private final Object lock;
    private final Logger logger;
    private final NamedThreadFactory threadFactory;
    private final long queueTimeoutMillis;
    private final Duration connectionTimeout;
    private final SocketConnector connector;

    /**
     * executor and senderTask are set only by connectToAddress; while senderTask is null,
     * sendTestEvent refuses events, and close neither waits for a sender nor shuts an executor
     * down.
     */
    private ExecutorService executor;
    private Future<?> senderTask;

    /**
     * Volatile because the sender thread sets it in its finally block while callers read it under
     * the lock.
     */
    private volatile boolean closed;

    public SocketEventConnection(Object lock, String threadSuffix) {
        // Defaults are 10 s to queue an event, 30 s to connect, and the plain socket connector.
        this(lock, new DefaultLogger(), threadSuffix, defaultQueueTimeout, defaultConnectionTimeout, SocketConnector.SYSTEM_CONNECTOR);
    }

    public SocketEventConnection(Object lock, Logger logger, String threadSuffix, Duration queueTimeout, Duration connectionTimeout, SocketConnector connector) {
        this.lock = lock;
        this.logger = logger;
        this.threadFactory = new NamedThreadFactory(threadSuffix);
        this.queueTimeoutMillis = queueTimeout.toMillis();
        this.connectionTimeout = connectionTimeout;
        // Every connector, including one passed in, is wrapped so that connection attempts go
        // through the retry policy.
        this.connector = new RetryingSocketConnector(connector);
    }

    public void connect() {
        connectToPort(readPort());
    }

    public void connectToPort(int port) {
        connectToAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    /**
     * The latch lets this call return only after the sender has opened the socket or failed; the
     * fork event is then queued ahead of any test event sent later.
     */
    public void connectToAddress(InetSocketAddress socketAddress) {
        executor = Executors.newSingleThreadExecutor(threadFactory);
        CountDownLatch latch = new CountDownLatch(1);
        senderTask = executor.submit(() -> sendEvents(socketAddress, latch));
        awaitLatch(latch);
        queueEvent(createForkEvent());
    }

    private int readPort() {
        try {
            String property = System.getProperty("develocity.listener.port");
            if (property == null) {
                throw new IllegalStateException("Could not determine test listener port, property is not set");
            }
            // The Maven JVM passes the port of its listener socket as the property value.
            return Integer.parseInt(property.trim());
        } catch (NumberFormatException | IllegalStateException e) {
            // Both a missing property and a value that doesn't parse, such as "abc", are logged
            // and rethrown to the caller of connect.
            logger.warn("Could not determine test listener port", e);
            throw e;
        }
    }

    private static ForkDetectedEvent createForkEvent() {
        Long l = ProcessIdentifiers.processGroupId();
        // A null process group id is sent as 0.
        long pgid = l == null ? 0 : l;
        long timestamp = TimeSource.getInstance().currentTime();
        return new ForkDetectedEvent(timestamp, pgid);
    }

    @SuppressFBWarnings(value = "SECUS", justification = "use of unencrypted socket is intentional")
    private void sendEvents(InetSocketAddress address, CountDownLatch countDownLatch) {
        Socket socket = null;
        ObjectOutputStream stream = null;
        try {
            // Runs on the sender thread; a SocketTimeoutException thrown here is handled by the
            // first catch below.
            socket = connector.connect(address, connectionTimeout);
            int port = socket.getPort();
            logger.debug(() -> "Opened BuildScanSocketConnection on port " + port);
            // Released before the stream is created, so the caller is not held up any longer; the
            // finally block counts down again, which has no effect at zero and releases the caller
            // when connecting fails.
            countDownLatch.countDown();
            stream = new ObjectOutputStream(socket.getOutputStream());
            boolean interrupted = false;
            List<Object> batch = new ArrayList<>();
            // After an interrupt, the loop keeps running until the queue is empty, so events
            // queued before the interrupt are still written.
            while (!interrupted || !queue.isEmpty()) {
                try {
                    // Blocks for the first item; drainTo then takes whatever else is already
                    // waiting, so several events share one flush. Example: with 3 events queued,
                    // this takes 1, drainTo adds 2, and all 3 are written before a single flush.
                    batch.add(queue.take());
                } catch (InterruptedException e) {
                    interrupted = true;
                }
                queue.drainTo(batch);
                if (!batch.isEmpty()) {
                    for (Object event : batch) {
                        // The marker ends the sender at once, so events drained after it in the
                        // same batch are never written; the events written before it are flushed
                        // when the finally block closes the stream.
                        if (event.equals(shutdownMarker)) {
                            return;
                        }
                        logger.debug(() -> "Writing event: " + event);
                        stream.writeObject(event);
                    }
                    // reset clears the stream's table of already-written objects, so an object
                    // sent again is written in full instead of as a back-reference, and the table
                    // does not keep growing.
                    stream.reset();
                    stream.flush();
                    batch.clear();
                }
            }
        } catch (SocketTimeoutException e) {
            logger.warn("Failed to establish connection to Maven VM within timeout of " + DurationFormatter.format(connectionTimeout), e);
        } catch (IOException e) {
            logger.warn("Could not send event", e);
        } finally {
            // Marks the connection closed on every exit path, so sendTestEvent rejects events once
            // the sender has stopped.
            closed = true;
            closeQuietly(stream);
            closeQuietly(socket);
            countDownLatch.countDown();
        }
    }

    public void sendTestEvent(TestForkEvent event) {
        synchronized (lock) {
            // Events are refused before connect, after close, and once the sender task has ended
            // for any reason.
            if (closed || senderTask == null || senderTask.isDone()) {
                logger.warn("Could not send test event, as connection is closed");
            } else {
                queueEvent(event);
            }
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            // Only the first close queues the marker and waits for the sender to finish; executor
            // shutdown runs on every call.
            if (!closed) {
                logger.info("Closing BuildScanSocketConnection");
                closed = true;
                queueEvent(shutdownMarker);
                awaitSender();
            }
            shutdownExecutor();
        }
    }

    private void queueEvent(Object event) {
        try {
            // With the default timeout, a full queue blocks the caller for up to 10000 ms before
            // the event is dropped with a warning.
            if (!queue.offer(event, queueTimeoutMillis, TimeUnit.MILLISECONDS)) {
                logger.warn("Timeout exceeded to queue test event");
            }
        } catch (InterruptedException e) {
            // After an interrupt, one more attempt is made without blocking, and the interrupt
            // flag is then restored for the caller.
            if (!queue.offer(event)) {
                logger.warn("Interrupted while trying to queue test event");
            }
            Thread.currentThread().interrupt();
        }
    }

    private static void awaitLatch(CountDownLatch countDownLatch) {
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt and lets the caller continue without waiting any longer for
            // the connection.
            Thread.currentThread().interrupt();
        }
    }

    private void awaitSender() {
        if (senderTask != null) {
            try {
                // Waits with no time limit for the sender to reach the marker and exit.
                senderTask.get();
            } catch (InterruptedException e) {
                logger.warn("Interrupted while trying to complete sending events to Maven JVM");
                // Cancelling interrupts the sender thread, whose loop then stops once the queue is
                // empty.
                senderTask.cancel(true);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                logger.warn("Could not send events to Maven JVM", CompletableFutures.unwrap(e));
            }
        }
    }

    private void shutdownExecutor() {
        if (executor != null) {
            try {
                executor.shutdown();
                // Waits at most 5 s, and the result is not checked, so a sender still running
                // after that is not waited for any further.
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Exceptions thrown while closing are ignored, so the finally block in sendEvents always
     * reaches its last countDown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Same as the Closeable overload, applied to the socket.
     */
    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Opens the socket; the default connector blocks in Socket.connect until it connects or the
     * timeout runs out.
     */
    public interface SocketConnector {
        Socket connect(InetSocketAddress address, Duration timeout) throws IOException;

        SocketConnector SYSTEM_CONNECTOR = (address, timeout) -> {
            Socket s = new Socket();
            // toIntExact throws ArithmeticException when the timeout exceeds Integer.MAX_VALUE
            // milliseconds; the 30 s default gives 30000.
            s.connect(address, Math.toIntExact(timeout.toMillis()));
            return s;
        };
    }

    private static final class NamedThreadFactory implements ThreadFactory {

        private static final String THREAD_NAME_PREFIX = "gradle-enterprise-test-client";

        /**
         * Each factory has its own thread group, and every thread it creates gets the same name,
         * the prefix, a dash and the suffix.
         */
        private final ThreadGroup threadGroup = new ThreadGroup(THREAD_NAME_PREFIX);
        private final String threadSuffix;

        private NamedThreadFactory(String threadSuffix) {
            this.threadSuffix = threadSuffix;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(threadGroup, r, THREAD_NAME_PREFIX + '-' + threadSuffix);
        }

    }

    /**
     * Not static, so the retry callbacks can log through the enclosing instance's logger.
     */
    private class RetryingSocketConnector implements SocketConnector {

        private final Retry<Socket> socketRetry;

        private final SocketConnector delegate;

        RetryingSocketConnector(SocketConnector delegate) {
            this.delegate = delegate;
            int maxRetries = 10;
            // Configured to retry only on BindException, with a backoff given bounds of 500 ms and
            // 5 s and a limit of 10 retries, which also appears in each warning.
            this.socketRetry = Retry.<Socket>builder()
                .retryOn(BindException.class)
                .withBackoff(Duration.ofMillis(500L), Duration.ofSeconds(5L))
                .withMaxRetries(maxRetries)
                .onFailedAttempt(event -> logger.warn("Failed to connect to Maven JVM (attempt " + event.getAttemptCount() + " of " + maxRetries + ")", event.getFailure()))
                .onSuccess(event -> {
                    // Success is logged only when at least one retry was needed.
                    if (event.wasRetried()) {
                        logger.warn("Successfully retried connecting to Maven JVM after " + event.getAttemptCount() + " attempts (total duration: " + DurationFormatter.format(event.getElapsedTime()) + ')');
                    }
                })
                .onRetriesExceeded(event -> logger.warn("Exceeded max retries for connecting to Maven JVM after " + event.getAttemptCount() + " attempts (total duration: " + DurationFormatter.format(event.getElapsedTime()) + ')'))
                .build();
        }

        @Override
        public Socket connect(InetSocketAddress address, Duration timeout) throws IOException {
            try {
                return RetryExecutor.with(socketRetry).get(
                    () -> delegate.connect(address, timeout)
                );
            } catch (RetryException e) {
                // rethrow the original failure of the last attempt
                if (e.getCause() instanceof IOException) {
                    // Rethrows the last attempt's failure unwrapped, so callers see the original
                    // IOException type, such as SocketTimeoutException, which sendEvents catches
                    // on its own.
                    throw (IOException) e.getCause();
                }
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                // Any other cause lets the RetryException itself propagate.
                throw e;
            }
        }

    }

}

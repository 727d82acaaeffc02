package com.torronix.maven.scan.extension.internal.capture.testcapture;

import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Consumer;

interface EventServer extends Closeable {
    /**
     * The no-op server returns a null address from start, so callers must handle null when it is
     * used.
     */
    EventServer NOOP = new EventServer() {
        @Override
        public InetSocketAddress start(Consumer<TestGoalListenerEvent> consumer) {
            return null;
        }

        @Override
        public void close() {

        }
    };

    /**
     * Start the event server accepting requests from the localhost on a random port.
     *
     * @param consumer the consumer accepting the received events
     * @return the address and random port number that the server listens on
     * @throws IOException if a socket server cannot be started
     */
    InetSocketAddress start(Consumer<TestGoalListenerEvent> consumer) throws IOException;

    @Override
    void close() throws IOException;
}

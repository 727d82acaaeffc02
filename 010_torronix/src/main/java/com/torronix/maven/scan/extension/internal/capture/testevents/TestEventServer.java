package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.maven.scan.extension.test.event.TestGoalListenerEvent;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Consumer;

/**
 * Test events reader. Starts listening and servicing a Test VM upon start and stops reading data from
 * a Test VM when closed.
 */
interface TestEventServer extends Closeable {

    /**
     * This server does nothing: start returns null instead of an address, so callers have to
     * handle null.
     */
    TestEventServer NOOP = new TestEventServer() {
        @Override
        public InetSocketAddress start(Consumer<TestGoalListenerEvent> consumer) {
            // Callers receive no address from this implementation.
            return null;
        }

        @Override
        public void close() {
        }
    };

    /**
     * @param consumer resulting events from processing the data of the Test VM are passed through to the consumer.
     */
    InetSocketAddress start(Consumer<TestGoalListenerEvent> consumer) throws IOException;

    @Override
    void close() throws IOException;
}

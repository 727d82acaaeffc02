/*
 * Contract for a closeable server that feeds test listener events to a consumer, with start
 * returning the address clients connect to.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.maven.scan.extension.test.event.TestListenerEvent;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Consumer;

interface TestEventServer extends Closeable {

    /**
     * Does nothing: start returns null instead of an address and close has no effect, so callers
     * must accept a null address.
     */
    TestEventServer NO_OP = new TestEventServer() {
        @Override
        public InetSocketAddress start(Consumer<TestListenerEvent> consumer) {
            return null;
        }

        @Override
        public void close() {
        }
    };

    InetSocketAddress start(Consumer<TestListenerEvent> consumer) throws IOException;

    @Override
    void close() throws IOException;
}

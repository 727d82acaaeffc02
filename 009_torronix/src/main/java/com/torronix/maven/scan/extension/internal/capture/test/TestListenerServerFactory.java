/*
 * Starts a test event listener that returns the address forks should connect to, and closes it.
 * NO_OP starts nothing and returns null instead of an address, so callers must handle null;
 * closing it does nothing.
 */
package com.torronix.maven.scan.extension.internal.capture.test;

import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.Consumer;

interface TestListenerServerFactory extends Closeable {

    TestListenerServerFactory NO_OP = new TestListenerServerFactory() {
        @Override
        public InetSocketAddress start(Consumer<TestListenerForkEvent> consumer) {
            return null;
        }

        @Override
        public void close() {
        }
    };

    InetSocketAddress start(Consumer<TestListenerForkEvent> consumer) throws IOException;

    @Override
    void close() throws IOException;
}

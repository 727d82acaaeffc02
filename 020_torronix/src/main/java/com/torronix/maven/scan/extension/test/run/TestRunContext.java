package com.torronix.maven.scan.extension.test.run;

import com.torronix.maven.scan.extension.test.event.TestListenerForkEvent;
import com.torronix.maven.scan.extension.test.listener.obfuscated.connection.SocketEventConnection;

/**
 * One test run in a fork: connects to the Maven JVM on creation, sends the run's events in order
 * and closes the connection once.
 */
public final class TestRunContext {

    private final SocketEventConnection connection;

    public TestRunContext(Object lock, String name) {
        this.connection = new SocketEventConnection(lock, name);
        connection.connect();
    }

    public void send(TestListenerForkEvent event) {
        connection.sendTestEvent(event);
    }

    public void close() {
        connection.close();
    }

}

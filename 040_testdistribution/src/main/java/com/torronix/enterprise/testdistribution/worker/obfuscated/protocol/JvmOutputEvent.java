/*
 * Message carrying one line the forked JVM printed, with the stream it came from. It is a
 * TestMessage so it can travel with the test messages, and create is the only public way to build
 * one.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;

public final class JvmOutputEvent implements JvmOutput, TestMessage {
    private final Destination destination;
    private final String line;

    /**
     * Leaves destination and line null.
     */
    private JvmOutputEvent() {
        this(null, null);
    }

    private JvmOutputEvent(Destination destination, String line) {
        this.destination = destination;
        this.line = line;
    }

    public static JvmOutputEvent create(Destination destination, String line) {
        return new JvmOutputEvent(destination, line);
    }

    @Override
    public Destination getDestination() {
        return destination;
    }

    @Override
    public String getLine() {
        return line;
    }

    @Override
    public String toString() {
        return "JvmOutputEvent{" + destination + ": " + line + "}";
    }
}

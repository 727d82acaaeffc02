/*
 * Stands in for the Maven side of the connection. It reads the serialized objects a test run sends
 * over one loopback connection and returns them in the order they arrived.
 */
package com.torronix.maven.scan.extension.test.listener;

import java.io.EOFException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Plays the Maven JVM: listens on a loopback port, passes it as the extension does, runs the
 * tests and returns the events that came over the connection.
 */
public final class ListenerEvents {

    public static List<Object> capture(Runnable testRun) throws Exception {
        // Port 0 picks a free port, the backlog is one connection, and the socket is bound to
        // loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The property must be set before the run starts, and the finally block clears it even
            // when the run fails.
            System.setProperty("develocity.listener.port", String.valueOf(server.getLocalPort()));
            // Reading runs on another thread so that events are consumed while the tests run.
            CompletableFuture<List<Object>> events = CompletableFuture.supplyAsync(() -> read(server));
            testRun.run();
            return events.get();
        } finally {
            System.clearProperty("develocity.listener.port");
        }
    }

    private static List<Object> read(ServerSocket server) {
        List<Object> events = new ArrayList<>();
        // Reads objects until the sender closes its stream; the resulting EOFException is the
        // normal way the loop ends.
        try (Socket socket = server.accept(); ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
            while (true) {
                events.add(in.readObject());
            }
        } catch (EOFException end) {
            return events;
        } catch (Exception e) {
            // Any other failure fails the future, so events.get throws.
            throw new IllegalStateException(e);
        }
    }

    private ListenerEvents() {
    }
}

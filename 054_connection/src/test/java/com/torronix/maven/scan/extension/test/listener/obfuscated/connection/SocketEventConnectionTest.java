package com.torronix.maven.scan.extension.test.listener.obfuscated.connection;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.maven.scan.extension.test.event.ForkDetectedEvent;

import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SocketEventConnectionTest {

    @AfterEach
    void clearPort() {
        System.clearProperty("develocity.listener.port");
    }

    @Test
    void connectsToThePortTheMavenJvmPasses() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // the Maven JVM passes the port number itself as the property value
            System.setProperty("develocity.listener.port", String.valueOf(server.getLocalPort()));
            SocketEventConnection connection = new SocketEventConnection(new Object(), "test");
            connection.connect();
            try (Socket socket = server.accept(); ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
                assertInstanceOf(ForkDetectedEvent.class, in.readObject());
            } finally {
                connection.close();
            }
        }
    }

    @Test
    void failsWithoutAPort() {
        assertThrows(IllegalStateException.class, () -> new SocketEventConnection(new Object(), "test").connect());
    }
}

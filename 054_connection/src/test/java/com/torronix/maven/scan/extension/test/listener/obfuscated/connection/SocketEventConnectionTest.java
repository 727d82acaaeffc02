package com.torronix.maven.scan.extension.test.listener.obfuscated.connection;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SocketEventConnectionTest {

    @Test
    void failsWithoutAPort() {
        System.clearProperty("develocity.listener.port");
        assertThrows(IllegalStateException.class, () -> new SocketEventConnection(new Object(), "test").connect());
    }
}

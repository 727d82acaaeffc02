package com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;

class JdwpProxyTest {

    @Test
    void handshakeArrivingInTwoPartsCompletes() throws Exception {
        try (JdwpProxy proxy = new JdwpProxy(new InetSocketAddress("127.0.0.1", 0), Optional.empty(), new JdwpListener() {
        })) {
            JdwpConnection connection = proxy.start().get(10, TimeUnit.SECONDS);
            try (Socket debugger = new Socket("127.0.0.1", connection.getLocalAddress().getPort())) {
                debugger.getInputStream().readNBytes(14);
                OutputStream out = debugger.getOutputStream();
                out.write("JDWP-".getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(200);
                out.write("Handshake".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertNotNull(connection.getHandshakeFuture().get(10, TimeUnit.SECONDS));
            }
        }
    }
}

/*
 * Accepts one connection with a temporary accept timeout, restoring the socket's previous timeout
 * in finally whether accept returns, times out or fails.
 */
package com.torronix.enterprise.testdistribution.obfuscated.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

public class ServerSockets {

    private static final Duration ACCEPT_TIMEOUT = Duration.ofSeconds(5);

    public static Socket acceptWithTimeout(ServerSocket serverSocket, Duration timeout) throws IOException {
        int originalTimeout = serverSocket.getSoTimeout();
        // toIntExact throws ArithmeticException above Integer.MAX_VALUE milliseconds; a zero
        // timeout waits indefinitely.
        serverSocket.setSoTimeout(Math.toIntExact(timeout.toMillis()));
        try {
            return serverSocket.accept();
        } finally {
            serverSocket.setSoTimeout(originalTimeout);
        }
    }
}

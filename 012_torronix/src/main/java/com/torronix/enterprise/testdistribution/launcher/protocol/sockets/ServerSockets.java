package com.torronix.enterprise.testdistribution.launcher.protocol.sockets;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Optional;
import java.util.function.Function;

public class ServerSockets {

    private static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(5L);

    /**
     * Accepts an inbound connection with a configurable timeout.
     *
     * @param serverSocket server socket
     * @param timeout custom timeout (an empty value or {@link Duration#ZERO} means no timeout)
     * @return socket connected to client
     * @throws IOException Thrown if an I/O error occurs.
     */
    public static Socket acceptWithTimeout(ServerSocket serverSocket, Optional<Duration> timeout) throws IOException {
        // Remembered so the socket's own timeout is restored after accepting
        int originalTimeout = serverSocket.getSoTimeout();
        try {
            // Math.toIntExact throws ArithmeticException for a timeout above Integer.MAX_VALUE
            // milliseconds (about 24.8 days), and an empty Optional maps to 0, which accept treats
            // as waiting forever.
            int timeoutInMillis = timeout.map((Function<Duration, Long> & Serializable) Duration::toMillis)
                    .map((Function<Long, Integer> & Serializable) Math::toIntExact).orElse(0);
            serverSocket.setSoTimeout(timeoutInMillis);
            // When the timeout elapses, accept throws SocketTimeoutException, and the finally
            // block still restores the original timeout.
            return serverSocket.accept();
        } finally {
            serverSocket.setSoTimeout(originalTimeout);
        }
    }
}

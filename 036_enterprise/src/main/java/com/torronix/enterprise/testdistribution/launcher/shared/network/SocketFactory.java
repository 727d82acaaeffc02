package com.torronix.enterprise.testdistribution.launcher.shared.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Connects the forked JVM back to the process that started it, on the loopback interface.
 */
public final class SocketFactory {

    private SocketFactory() {
    }

    public static Socket createSocket(int port) throws IOException {
        return new Socket(InetAddress.getLoopbackAddress(), port);
    }

}

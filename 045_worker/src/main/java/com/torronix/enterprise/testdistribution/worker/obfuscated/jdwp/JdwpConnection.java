/*
 * Interface for a started proxy listener: the bound local address and a future that completes when
 * a client finishes the handshake.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp;

import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;

public interface JdwpConnection {
    InetSocketAddress getLocalAddress();

    CompletableFuture<PacketSink> getHandshakeFuture();
}

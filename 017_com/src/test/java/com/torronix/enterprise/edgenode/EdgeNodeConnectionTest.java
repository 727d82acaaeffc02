/*
 * Opens an EdgeNodeConnection over a stub transport that frees every frame written to it and
 * always reports itself open, with a close handler that does nothing. It then checks that the new
 * connection reports itself open.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;

import org.junit.jupiter.api.Test;

import ratpack.registry.Registry;

class EdgeNodeConnectionTest {

    @Test
    void aFreshlyOpenedConnectionIsOpen() {
        FrameTransport transport = new FrameTransport() {
            // Frames are Netty reference-counted buffers, so the stub releases each one it is
            // handed; otherwise every written frame would leak.
            public void write(ByteBuf frame) {
                frame.release();
            }

            public void flush() {
            }

            public void close(int statusCode, String reason) {
            }

            public boolean isOpen() {
                return true;
            }

            public void abort() {
            }

            public PendingDataInsights getCodec() {
                return null;
            }
        };
        CloseHandler handler = new CloseHandler() {
            public void handleRegistry(Registry registry, ChannelManager connection) {
            }

            public void handleClose(ChannelManager connection, CloseStatus status) {
            }
        };
        // The registry gives the connection one value, the client kind AGENT, alongside protocol
        // V2 and client version "1.0".
        EdgeNodeConnection connection = EdgeNodeConnection.open(transport, handler,
            Registry.single(ClientSocketService.ClientKind.class, ClientSocketService.ClientKind.AGENT), ProtocolVersion2.V2, new ClientVersion("1.0"));

        assertTrue(connection.isOpen());
    }
}

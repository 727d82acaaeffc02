/*
 * Handshake reply carrying only a HandshakeStatus on top of the base class's protocol version and
 * construction timestamp, with a toString listing all three.
 */
package com.torronix.idea.comm.handshake;

import com.torronix.obfuscation.Keep;

@Keep
public class BuildAgentCompatibilityResponse extends HandshakeMessage {

    public final HandshakeStatus status;

    public BuildAgentCompatibilityResponse(ProtocolVersion protocolVersion, HandshakeStatus status) {
        super(protocolVersion);
        this.status = status;
    }

    @Override
    public String toString() {
        return "BuildAgentCompatibilityResponse{" +
            "status=" + status +
            ", protocolVersion=" + protocolVersion +
            ", timestamp=" + timestamp +
            '}';
    }
}

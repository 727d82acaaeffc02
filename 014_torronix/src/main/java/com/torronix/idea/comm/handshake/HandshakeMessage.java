/*
 * Base of the handshake messages, holding an optional protocol version and a creation time.
 */
package com.torronix.idea.comm.handshake;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.Keep;

@Keep
public class HandshakeMessage {

    @Nullable
    public final ProtocolVersion protocolVersion;
    public final long timestamp;

    @JsonCreator
    public HandshakeMessage(@Nullable ProtocolVersion protocolVersion) {
        this.protocolVersion = protocolVersion;
        // Read from the local clock in milliseconds since the epoch when this object is built, not
        // passed in.
        this.timestamp = System.currentTimeMillis();
    }
}

/*
 * Produces the codec that reads and writes the channel-id header of a frame for a given protocol
 * version. Instances are cached, one per version: V1 maps to LegacyCodec and every other version
 * to VarIntMessageCodec.
 */
package com.torronix.enterprise.testdistribution.common.codec;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public abstract class MessageCodec {

    private static final Map<ProtocolVersion, MessageCodec> codecs = new ConcurrentHashMap<>(ProtocolVersion.values().length);

    public abstract ChannelId decode(ByteBuffer buffer);

    public abstract ByteBuffer encode(ChannelId id);

    public static MessageCodec forVersion(ProtocolVersion version) {
        // computeIfAbsent on the ConcurrentHashMap creates each codec at most once, and later
        // calls return the same instance.
        return codecs.computeIfAbsent(version, (Function<ProtocolVersion, MessageCodec> & Serializable) v -> v == ProtocolVersion.V1
                ? new LegacyCodec()
                : new VarIntMessageCodec()
        );
    }

}

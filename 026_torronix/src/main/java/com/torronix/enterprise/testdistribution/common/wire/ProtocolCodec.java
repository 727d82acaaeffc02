/*
 * Encodes and decodes channel ids for a protocol version; forVersion caches one codec per version,
 * so repeated calls share an instance.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtocolCodec {

    private static final Map<ProtocolVersion, ProtocolCodec> CODECS = new ConcurrentHashMap<>(ProtocolVersion.values().length);

    public static ProtocolCodec forVersion(ProtocolVersion protocolVersion) {
        // V1 gets the fixed two-byte codec, and every other version gets the variable-length V2
        // codec.
        return CODECS.computeIfAbsent(protocolVersion, key -> protocolVersion == ProtocolVersion.V1 ? new ProtocolV1Codec() : new ProtocolV2Codec());
    }

    public abstract ChannelId decode(ByteBuffer bytes);
    public abstract ByteBuffer encode(ChannelId channelId);
}

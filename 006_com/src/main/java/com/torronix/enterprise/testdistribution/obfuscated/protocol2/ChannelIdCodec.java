/*
 * Chooses the byte encoding of a ChannelId for each protocol version and caches one codec instance
 * per version. V1 gets the fixed two-byte codec; every other version shares the variable-length V2
 * codec.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ChannelIdCodec {

    private static final Map<ProtocolVersion, ChannelIdCodec> CODECS = new ConcurrentHashMap<>(ProtocolVersion.values().length);

    public static ChannelIdCodec forVersion(ProtocolVersion protocolVersion) {
        return CODECS.computeIfAbsent(protocolVersion, __ ->
            protocolVersion == ProtocolVersion.V1
                ? new ChannelIdCodecV1()
                : new ChannelIdCodecV2());
    }

    public abstract ChannelId decode(ByteBuffer bytes);

    public abstract ByteBuffer encode(ChannelId channelId);
}

/*
 * Picks the channel-id encoding for a protocol version and caches one instance per version, where
 * only V2 is accepted and it maps to the Kryo variable-length encoding. Implementations read ids
 * from streams or byte buffers and write them to streams or to new buffers.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

public abstract class ChannelIdSerializer {

    /**
     * computeIfAbsent on a ConcurrentHashMap makes concurrent first calls for a version share a
     * single instance.
     */
    private final static Map<ProtocolVersion, ChannelIdSerializer> codecs = new ConcurrentHashMap<>(ProtocolVersion.values().length);

    public static ChannelIdSerializer forVersion(ProtocolVersion protocolVersion) {
        // The version check runs before the cache lookup, so no other version is ever added to the
        // map.
        Preconditions.checkEqual(protocolVersion, ProtocolVersion.V2, () -> "Unsupported protocol version");
        return codecs.computeIfAbsent(protocolVersion,
            version -> new KryoChannelIdSerializer());
    }

    public abstract int getBufferSize();

    public abstract ChannelId readChannelId(InputStream inputStream);

    public abstract ChannelId readChannelId(ByteBuffer bytes);

    public abstract void writeChannelId(ChannelId channelId, OutputStream outputStream);

    public abstract ByteBuffer toBytes(ChannelId channelId);
}

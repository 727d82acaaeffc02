package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Codec for {@link ChannelId}.
 *
 * <p>
 * To obtain an instance call {@link #forVersion(ProtocolVersion2)}.
 * </p>
 *
 * <p>
 * The following methods can be used to read a {@link ChannelId} from {@link InputStream}, {@link ByteBuffer} or
 * {@link Input}:
 *
 * <ul>
 * <li>{@link #read(InputStream)}</li>
 * <li>{@link #read(ByteBuffer)}</li>
 * <li>{@link #read(Input)}</li>
 * </ul>
 * </p>
 *
 * <p>
 * The following methods can be used to write a {@link ChannelId} to {@link OutputStream}, {@link ByteBuffer} or
 * {@link Output}:
 *
 * <ul>
 * <li>{@link #toByteBuffer(ChannelId)}</li>
 * <li>{@link #write(ChannelId, OutputStream)}</li>
 * <li>{@link #write(ChannelId, Output)}</li>
 * </ul>
 * </p>
 */
public abstract class ChannelIdCodec {

    /**
     * Sized for every protocol version, but only versions that pass the check in forVersion ever
     * reach the map.
     */
    private static final Map<ProtocolVersion2, ChannelIdCodec> CODECS = new ConcurrentHashMap<>(ProtocolVersion2.values().length);

    public static ChannelIdCodec forVersion(ProtocolVersion2 protocolVersion) {
        // Checked before caching, so a rejected version never gets a codec entry; V2 is the value
        // checked against.
        Arguments.check(protocolVersion, ProtocolVersion2.V2, () -> "Unsupported protocol version");
        // On a ConcurrentHashMap, computeIfAbsent creates at most one codec per version, even
        // under concurrent calls.
        return CODECS.computeIfAbsent(protocolVersion, version -> new KryoChannelIdCodec());
    }

    /**
     * Buffer size the implementation reserves for writing one id.
     */
    public abstract int getSize();

    public abstract ChannelId read(InputStream inputStream);

    public abstract ChannelId read(ByteBuffer bytes);

    public abstract ChannelId read(Input input);

    public abstract void write(ChannelId channelId, OutputStream outputStream);

    public abstract ByteBuffer toByteBuffer(ChannelId channelId);

    public abstract void write(ChannelId channelId, Output output);

}

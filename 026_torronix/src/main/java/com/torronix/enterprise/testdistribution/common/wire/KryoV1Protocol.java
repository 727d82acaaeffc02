/*
 * Serializes and deserializes messages of one class with a pool of Kryo instances, each built with
 * a fixed class-id table so that writer and reader agree on what each id means. createKryo builds
 * that table, and readObject and writeObject borrow an instance from the pool for every call.
 * Every encode, decode, reader and writer path goes through those two methods. decode rejects
 * bytes left after one message, while a stream reader decodes one message per call.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.Kryo;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.ByteBufferInput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.ByteBufferOutput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Input;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Output;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.pool.KryoPool;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.scan.plugin.internal.dep.de.javakaffee.kryoserializers.UUIDSerializer;
import com.torronix.scan.plugin.internal.dep.de.javakaffee.kryoserializers.UnmodifiableCollectionsSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.UUID;

class KryoV1Protocol<T> extends StreamProtocol<T, Input, Output, ByteBufferOutput> {
    /**
     * Always builds with tags required, so message classes use the tagged field serializer.
     */
    public static class Builder<T> extends Protocol.TagBuilder<T> {
        Builder(Class<T> messageClass) {
            super(messageClass);
        }

        @Override
        public KryoV1Protocol<T> build() {
            return new KryoV1Protocol<>(messageClass, entries.values(), true);
        }
    }


    static {
        // Runs once when the class loads, before the pool can create any Kryo instance.
        KryoModuleOpener.openKryoPackages();
    }

    /**
     * Soft references let the garbage collector drop idle Kryo instances, and the pool makes new
     * ones through createKryo when needed.
     */
    private final KryoPool kryoPool;

    KryoV1Protocol(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
        kryoPool = new KryoPool.Builder(this::createKryo).softReferences().build();
    }

    @Override
    public ProtocolVersion getVersion() {
        return ProtocolVersion.V1;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        // Writing an unregistered class fails. With references off, a shared object is written
        // once per occurrence and cyclic graphs are not supported.
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        if (requireTags) {
            kryo.setDefaultSerializer(TaggedFieldSerializer::new);
            // Lets a reader skip field tags it does not know.
            kryo.getTaggedFieldSerializerConfig().setSkipUnknownTags(true);
        }

        kryo.addDefaultSerializer(StackTraceElement.class, new JavaSerializer());

        UnmodifiableCollectionsSerializer.registerSerializers(kryo);
        kryo.register(Collections.emptyList().getClass(), 20);
        kryo.register(Collections.emptyMap().getClass(), 21);
        kryo.register(Collections.emptySet().getClass(), 22);
        kryo.register(Collections.singletonList(null).getClass(), 23);
        kryo.register(Collections.singletonMap(null, null).getClass(), 24);
        kryo.register(Collections.singleton(null).getClass(), 25);
        kryo.register(ArrayList.class, 26);
        kryo.register(LinkedHashSet.class, 27);
        kryo.register(LinkedHashMap.class, 28);
        kryo.register(MessageEnvelope.class, 29);
        kryo.register(byte[].class, 30);
        kryo.register(UUID.class, new UUIDSerializer(), 31);
        kryo.register(FileHashValue.class, 32);
        kryo.register(Duration.class, 33);
        kryo.register(ProtocolVersion.class, 34);
        // Explicit built-in ids end at 34, and this guard keeps registrations below 120, where
        // tagged ids start; a type with tag 5 gets id 125.
        if (120 <= kryo.getNextRegistrationId()) {
            throw new IllegalStateException("Too many types already registered");
        }

        // Tagged message types get ids above the range reserved for built-in types.
        supportedTypes.forEach(entry -> {
            if (entry.isTagged()) {
                kryo.register(entry.type, 120 + entry.tag);
            } else {
                // Untagged types take the next free id, so their ids depend on the order
                // supportedTypes iterates, and both ends must list them alike.
                kryo.register(entry.type);
            }
        });
        return kryo;
    }

    @Override
    public Reader2<T> reader(InputStream stream) {
        Input input = new Input(stream);
        // The Input buffers ahead of what it decodes, so the stream should be read only through
        // this reader.
        return () -> readObject(input);
    }

    @Override
    public Writer2<T> writer(OutputStream stream) {
        return newAutoFlushWriter(stream, true);
    }

    public Writer2<T> newAutoFlushWriter(OutputStream stream, boolean autoFlush) {
        Output output = new Output(stream);
        return new Writer2<T>() {
            @Override
            public void write(T message) {
                writeObject(message, output);
                // Without autoFlush, bytes stay in the Output's buffer until it fills.
                if (autoFlush) {
                    output.flush();
                }
            }
        };
    }

    @Override
    public T decode(byte[] bytes) {
        return deserializeChecked(new Input(bytes));
    }

    @Override
    public T decodeBuffer(ByteBuffer bytes) {
        return deserializeChecked(new ByteBufferInput(bytes));
    }

    @Override
    public byte[] encode(T message) {
        // Starts at 4096 bytes, and a maximum of -1 lets it grow without limit; toBytes copies
        // only the written bytes.
        Output output = new Output(1 << 12, -1);
        writeObject(message, output);
        return output.toBytes();
    }

    @Override
    public ByteBuffer encodeInto(T message, ByteBuffer source) {
        // Copies source's remaining bytes first, which consumes source, and then appends the
        // message after them. With 100 bytes remaining, the buffer holds 4096 bytes and the
        // message starts at offset 100.
        ByteBufferOutput output = newByteBufferOutput(source.remaining());
        output.setBuffer(output.getByteBuffer().put(source), -1);
        return serializeTo(message, output);
    }

    private static ByteBufferOutput newByteBufferOutput(int minCapacity) {
        return new ByteBufferOutput(Math.max(1 << 12, minCapacity), -1);
    }

    public ByteBuffer serializeTo(T message, ByteBufferOutput output) {
        writeObject(message, output);
        return toFlippedBuffer(output);
    }

    private static ByteBuffer toFlippedBuffer(ByteBufferOutput output) {
        ByteBuffer byteBuffer = output.getByteBuffer();
        // Growing can replace the buffer, so it is fetched from the output; flip makes the bytes
        // from 0 to the written end readable.
        byteBuffer.flip();
        return byteBuffer;
    }

    protected T deserializeChecked(Input input) {
        Object value = readObject(input);
        // Trailing bytes after one message count as malformed input.
        if (!input.eof()) {
            throw new IllegalArgumentException("Did not consume the entire input");
        }
        return (T) value;
    }

    protected T readObject(Input input) {
        // Each call gets its own pooled Kryo instance, since one instance is not for concurrent
        // use. The cast throws if the decoded object is not a messageClass instance.
        return messageClass.cast(kryoPool.run(kryo -> kryo.readClassAndObject(input)));
    }

    protected void writeObject(T message, Output output) {
        kryoPool.run(kryo -> {
            kryo.writeClassAndObject(output, message);
            return null;
        });
    }
}

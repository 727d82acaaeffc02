/*
 * Encodes and decodes messages of one class with Kryo, writing each message as a registered class
 * id followed by its content, and reports protocol version V1. Every reader, writer and byte
 * method funnels into readMessage or writeMessage, which borrow a Kryo instance from a pool, so
 * concurrent calls never share an instance. Each pooled instance is built by createKryo with a
 * fixed id table for common JDK and own types and ids from 120 upward for tagged supported types.
 * Both ends must register the same types the same way to read each other's bytes, and Builder
 * always creates instances that require tags.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.Kryo;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.ByteBufferInput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.ByteBufferOutput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.Input;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.Output;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.pool.KryoPool;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.internal.dep.de.javakaffee.kryoserializers.UUIDSerializer;
import com.torronix.enterprise.testdistribution.internal.dep.de.javakaffee.kryoserializers.UnmodifiableCollectionsSerializer;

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

/**
 * A {@link MessageProtocol} based on Kryo, using protocol version {@link ProtocolVersion#V1}.
 */
class KryoProtocolV1<T> extends BaseProtocol<T, Input, Output, ByteBufferOutput> {

    static {
        // Runs once when the class is initialized, before the pool can create any Kryo instance.
        KryoModules.openPackages();
    }

    /**
     * Instances are created lazily by createKryo; because of softReferences, idle ones may be
     * reclaimed by the garbage collector and rebuilt on the next call.
     */
    private final KryoPool kryoPool;

    KryoProtocolV1(Class<T> messageClass, Collection<MessageProtocol.SupportedType> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
        this.kryoPool = new KryoPool.Builder(this::createKryo).softReferences().build();
    }

    @Override
    public ProtocolVersion getVersion() {
        return ProtocolVersion.V1;
    }

    /**
     * Builds one pooled instance. Registration is required, so writing any class not registered
     * here throws rather than embedding its name, and reference tracking is off, so an object
     * reachable twice is written twice.
     */
    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        if (requireTags) {
            // Classes without a specific serializer are then written field by field with their
            // tags, and a reader skips tags it does not declare instead of failing.
            kryo.setDefaultSerializer(TaggedFieldSerializer::new);
            kryo.getTaggedFieldSerializerConfig().setSkipUnknownTags(true);
        }

        // Other common types
        kryo.addDefaultSerializer(StackTraceElement.class, new JavaSerializer());
        // These collection types take ids Kryo assigns itself rather than the fixed ones below.
        UnmodifiableCollectionsSerializer.registerSerializers(kryo);
        kryo.register(Collections.emptyList().getClass(), 20);
        kryo.register(Collections.emptyMap().getClass(), 21);
        kryo.register(Collections.emptySet().getClass(), 22);
        // The singleton classes are obtained from throwaway instances, for which null is an
        // accepted element.
        kryo.register(Collections.singletonList(null).getClass(), 23);
        kryo.register(Collections.singletonMap(null, null).getClass(), 24);
        kryo.register(Collections.singleton(null).getClass(), 25);

        kryo.register(ArrayList.class, 26);
        kryo.register(LinkedHashSet.class, 27);
        kryo.register(LinkedHashMap.class, 28);
        kryo.register(MessageEnvelope.class, 29);
        kryo.register(byte[].class, 30);
        kryo.register(UUID.class, new UUIDSerializer(), 31);
        kryo.register(ImmutableFileHash.class, 32);
        kryo.register(Duration.class, 33);
        kryo.register(ProtocolVersion.class, 34);

        // Tagged types start at 120, so creation fails if built-in registrations already reached
        // that id, since a tag could otherwise map onto an id in use.
        if (120 <= kryo.getNextRegistrationId()) {
            throw new IllegalStateException("Too many types already registered");
        }

        supportedTypes.forEach(supportedType -> {
            if (supportedType.isTagged()) {
                // A type tagged 5 gets id 125; untagged types take the next free id, so their ids
                // depend on the iteration order of supportedTypes.
                kryo.register(supportedType.type, 120 + supportedType.tag);
            } else {
                kryo.register(supportedType.type);
            }
        });

        return kryo;
    }

    @Override
    public MessageProtocol.MessageReader<T> reader(InputStream stream) {
        // The Input buffers ahead of the current message, so the stream should only be read
        // through the returned reader; each call decodes one message.
        Input input = new Input(stream);
        return () -> readMessage(input);
    }

    @Override
    public MessageProtocol.MessageWriter<T> writer(OutputStream stream) {
        return createAutoFlushWriter(stream, true);
    }

    // Creates a writer that optionally flushes the stream after each message
    public MessageProtocol.MessageWriter<T> createAutoFlushWriter(OutputStream stream, boolean autoFlush) {
        Output output = new Output(stream);
        return new MessageProtocol.MessageWriter<T>() {
            @Override
            public void write(T message) {
                writeMessage(message, output);
                if (autoFlush) {
                    output.flush();
                }
            }
        };
    }

    @Override
    public T deserialize(byte[] bytes) {
        return deserialize(new Input(bytes));
    }

    @Override
    public T deserialize(ByteBuffer bytes) {
        return deserialize(new ByteBufferInput(bytes));
    }

    @Override
    public byte[] serialize(T message) {
        // Starts at 4096 bytes and may grow without limit (-1); toBytes returns only the bytes
        // written.
        Output output = new Output(4096, -1);
        writeMessage(message, output);
        return output.toBytes();
    }


    @Override
    public ByteBuffer serializeTo(T message, ByteBuffer source) {
        // The buffer holds at least the source's remaining bytes; put copies them and moves
        // source's position to its limit, so the message is appended after them. For 100 remaining
        // bytes the buffer starts at 4096 with 100 bytes already in it.
        ByteBufferOutput output = newByteBufferOutput(source.remaining());
        output.setBuffer(output.getByteBuffer().put(source), -1);
        return serialize(message, output);
    }

    private static ByteBufferOutput newByteBufferOutput(int minCapacity) {
        return new ByteBufferOutput(Math.max(4096, minCapacity), -1);
    }

    public ByteBuffer serialize(T message, ByteBufferOutput output) {
        writeMessage(message, output);
        return toByteBuffer(output);
    }

    /**
     * Flipping makes the result readable from index 0 up to the end of the message, including any
     * bytes copied in before it.
     */
    private static ByteBuffer toByteBuffer(ByteBufferOutput output) {
        ByteBuffer byteBuffer = output.getByteBuffer();
        byteBuffer.flip();
        return byteBuffer;
    }

    /**
     * Requires the input to hold exactly one message: trailing bytes, such as a second
     * concatenated message, throw IllegalArgumentException after the first is decoded.
     */
    protected T deserialize(Input input) {
        T message = readMessage(input);
        if (!input.eof()) {
            throw new IllegalArgumentException("Did not consume the entire input");
        }
        return message;
    }

    protected T readMessage(Input input) {
        // cast throws ClassCastException if the decoded object is a registered type other than T.
        return messageClass.cast(kryoPool.run(kryo -> kryo.readClassAndObject(input)));
    }

    protected void writeMessage(T message, Output output) {
        kryoPool.run(kryo -> {
            kryo.writeClassAndObject(output, message);
            return null;
        });
    }

    /**
     * Passes requireTags true, so protocols from this builder always write tagged fields.
     */
    public static class Builder<T> extends MessageProtocol.TagRegistryBuilder<T> {

        Builder(Class<T> messageClass) {
            super(messageClass);
        }

        public KryoProtocolV1<T> build() {
            return new KryoProtocolV1<>(messageClass, registeredTypes.values(), true);
        }

        @Override
        public MessageProtocol createProtocol() {
            return build();
        }
    }
}

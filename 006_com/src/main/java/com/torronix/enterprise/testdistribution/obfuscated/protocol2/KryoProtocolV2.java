/*
 * Encodes and decodes messages of one class with Kryo 5 and reports protocol version V2; it
 * assigns different ids to the same common classes than the V1 protocol. readMessage and
 * writeMessage borrow a Kryo instance from a thread-safe pool and hand it back in a finally block,
 * and every reader, writer, byte-array and ByteBuffer method goes through them. createKryo fixes
 * ids 20 to 38 for common and own types and places tagged supported types from 64 upward, checking
 * that Kryo's defaults and each collector take exactly the expected ids. UUIDs and stack trace
 * elements use the nested serializers, whose byte layouts are part of this format. Builder always
 * requires tags, while CompatibleBuilder can carry the setting over from an existing protocol.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Serializer;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.SerializerFactory;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.Input;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.util.Pool;
import com.torronix.enterprise.testdistribution.obfuscated.common.Preconditions;
import com.torronix.enterprise.testdistribution.obfuscated.collection.ListCollector;
import com.torronix.enterprise.testdistribution.obfuscated.collection.MapCollector;
import com.torronix.enterprise.testdistribution.obfuscated.collection.SetCollector;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * A {@link MessageProtocol} based on Kryo 5, using protocol version {@link ProtocolVersion#V2}.
 */
class KryoProtocolV2<T> extends BaseProtocol<T, Input, Output, ByteBufferOutput> {

    static {
        // disable Kryo's use of Unsafe
        System.setProperty("kryo.unsafe", "false");
    }

    /**
     * Pool(true, true) allows obtain and free from several threads and holds idle instances by
     * soft references, so the garbage collector may drop them and createKryo rebuilds them on
     * demand.
     */
    private final Pool<Kryo> kryoPool;

    KryoProtocolV2(Class<T> messageClass, Collection<MessageProtocol.SupportedType> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);

        this.kryoPool = new com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.util.Pool<Kryo>(true, true) {
            protected Kryo newKryo() {
                return createKryo();
            }

            // Called by the pool whenever no free instance is available.
            @Override
            protected Kryo create() {
                return newKryo();
            }
        };
    }

    @Override
    public ProtocolVersion getVersion() {
        return ProtocolVersion.V2;
    }

    /**
     * Builds one pooled instance: unregistered classes fail on write instead of being written by
     * name, and with references off an object reachable twice is written twice.
     */
    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        if (requireTags) {
            SerializerFactory.TaggedFieldSerializerFactory taggedFieldSerializerFactory = new SerializerFactory.TaggedFieldSerializerFactory();
            // Unknown tags are read and discarded rather than rejected, so a reader can accept
            // messages carrying fields it does not declare.
            taggedFieldSerializerFactory.getConfig().setReadUnknownTagData(true);
            kryo.setDefaultSerializer(taggedFieldSerializerFactory);
        }

        registerTypes(kryo);

        // Tagged types start at 64; creation fails when the next free id is already past that
        // boundary.
        if (64 < kryo.getNextRegistrationId()) {
            throw new IllegalStateException("Too many types already registered");
        }

        supportedTypes.forEach(supportedType -> {
            if (supportedType.isTagged()) {
                // A type tagged 3 gets id 67; untagged types take the next free id Kryo reports,
                // so their ids depend on the iteration order of supportedTypes.
                kryo.register(supportedType.type, 64 + supportedType.tag);
            } else {
                kryo.register(supportedType.type);
            }
        });

        return kryo;
    }

    private static void registerTypes(Kryo kryo) {
        // Kryo 5 pre-registers its own defaults; the check fails fast when their count is not 9,
        // before any fixed id below is assigned.
        Preconditions.checkState(kryo.getNextRegistrationId() == 9, () -> "Default Kryo registry changed!");

        kryo.register(ArrayList.class, 20);
        kryo.register(LinkedHashSet.class, 21);
        kryo.register(LinkedHashMap.class, 22);

        // Each collector must register exactly one type at the given id; an extra one would take
        // an id outside this fixed table.
        Preconditions.checkState(ListCollector.INSTANCE.register(kryo, 23) == 1, () -> "Serializer registered too many types");
        Preconditions.checkState(SetCollector.INSTANCE.register(kryo, 24) == 1, () -> "Serializer registered too many types");
        Preconditions.checkState(MapCollector.INSTANCE.register(kryo, 25) == 1, () -> "Serializer registered too many types");

        kryo.register(Collections.emptyList().getClass(), 26);
        kryo.register(Collections.emptySet().getClass(), 27);
        kryo.register(Collections.emptyMap().getClass(), 28);
        // The singleton classes are obtained from throwaway instances, for which null is an
        // accepted element.
        kryo.register(Collections.singletonList(null).getClass(), 29);
        kryo.register(Collections.singleton(null).getClass(), 30);
        kryo.register(Collections.singletonMap(null, null).getClass(), 31);

        kryo.register(byte[].class, 32);
        kryo.register(Duration.class, 33);
        kryo.register(UUID.class, new UuidSerializer(), 34);
        kryo.register(StackTraceElement.class, new StackTraceElementSerializer(), 35);

        // Register own types
        kryo.register(MessageEnvelope.class, 36);
        kryo.register(ImmutableFileHash.class, 37);
        kryo.register(ProtocolVersion.class, 38);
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
        // put copies the source's remaining bytes and moves its position to its limit; the message
        // is then appended, so 100 source bytes give a result of those 100 bytes followed by the
        // message.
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
     * Flipping makes the result readable from index 0 up to the end of the message.
     */
    private static ByteBuffer toByteBuffer(ByteBufferOutput output) {
        ByteBuffer byteBuffer = output.getByteBuffer();
        byteBuffer.flip();
        return byteBuffer;
    }

    /**
     * end() is true only when no bytes remain; otherwise the exception names the decoded message
     * and up to ten of the bytes that follow it.
     */
    protected T deserialize(Input input) {
        T message = readMessage(input);
        if (!input.end()) {
            throw new IllegalArgumentException("Did not consume the entire input! Read '" + message + "', remaining next bytes: " + describeRemaining(input));
        }
        return message;
    }

    /**
     * Reads at most ten bytes, so three leftover bytes print as a three-element array; an
     * IOException from a stream-backed Input is reported as N/A.
     */
    private static String describeRemaining(Input input) {
        try {
            byte[] remaining = input.readBytes(Math.min(10, input.available()));
            return Arrays.toString(remaining);
        } catch (IOException ignored) {
            return "N/A";
        }
    }

    public T readMessage(Input input) {
        // free runs in finally, so the instance returns to the pool even when decoding or the cast
        // to messageClass throws.
        com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo = kryoPool.obtain();
        try {
            Object value = kryo.readClassAndObject(input);
            return messageClass.cast(value);
        } finally {
            kryoPool.free(kryo);
        }
    }

    /**
     * The instance is returned to the pool even if writing throws.
     */
    public void writeMessage(T message, Output output) {
        com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo = kryoPool.obtain();
        try {
            kryo.writeClassAndObject(output, message);
        } finally {
            kryoPool.free(kryo);
        }
    }

    /**
     * Writes a UUID as two fixed 8-byte longs, most significant first, 16 bytes in all;
     * immutability lets Kryo's copy return the same instance.
     */
    private static class UuidSerializer extends com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Serializer {
        private UuidSerializer() {
            this.setImmutable(true);
        }

        public void writeUuid(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Output output, UUID uuid) {
            output.writeLong(uuid.getMostSignificantBits());
            output.writeLong(uuid.getLeastSignificantBits());
        }

        public UUID readUuid(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Input input, Class<? extends UUID> type) {
            // Java evaluates the arguments left to right, so the longs are read back in the order
            // they were written.
            return new UUID(input.readLong(), input.readLong());
        }

        @Override
        public Object read(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Input input, Class type) {
            return readUuid(kryo, input, type);
        }

        @Override
        public void write(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Output output, Object o) {
            writeUuid(kryo, output, (UUID) o);
        }
    }

    /**
     * Writes six nullable strings followed by the line number, and reads them back in the same
     * order.
     */
    private static class StackTraceElementSerializer extends com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Serializer {
        private StackTraceElementSerializer() {
            this.setImmutable(true);
        }

        public void writeStackTraceElement(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Output output, StackTraceElement o) {
            // These three getters exist only from Java 9 on, so they are found reflectively; on
            // older runtimes they yield null, which writeString accepts.
            output.writeString(this.<String>invokeNoArgGetter(o, "getClassLoaderName"));
            output.writeString(this.<String>invokeNoArgGetter(o, "getModuleName"));
            output.writeString(this.<String>invokeNoArgGetter(o, "getModuleVersion"));
            output.writeString(o.getClassName());
            output.writeString(o.getMethodName());
            output.writeString(o.getFileName());
            // Positive-optimized varint: a line number up to 127 takes one byte, while a negative
            // value such as -2 takes five.
            output.writeVarInt(o.getLineNumber(), true);
        }

        public StackTraceElement readStackTraceElement(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Input input, Class<? extends StackTraceElement> type) {
            final String classLoaderName = input.readString();
            final String moduleName = input.readString();
            final String moduleVersion = input.readString();
            final String declaringClass = input.readString();
            final String methodName = input.readString();
            final String fileName = input.readString();
            final int lineNumber = input.readVarInt(true);
            // Use the constructor with class loader and module details where available, else the basic one
            try {
                // The seven-argument constructor exists from Java 9 on; when it is missing or
                // fails, the four-argument one is used and the class loader and module details are
                // dropped.
                Constructor<StackTraceElement> constructor = StackTraceElement.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, String.class, int.class);
                return constructor.newInstance(classLoaderName, moduleName, moduleVersion, declaringClass, methodName, fileName, lineNumber);
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
            }

        }

        @Nullable
        private static <T> T invokeNoArgGetter(Object o, String getterName) {
            try {
                return (T) o.getClass().getDeclaredMethod(getterName).invoke(o);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
                return null;
            }
        }

        @Override
        public Object read(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Input input, Class type) {
            return readStackTraceElement(kryo, input, type);
        }

        @Override
        public void write(com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo kryo, Output output, Object o) {
            writeStackTraceElement(kryo, output, (StackTraceElement) o);
        }
    }

    /**
     * Passes requireTags true, so protocols from this builder always write tagged fields.
     */
    public static class Builder<T> extends MessageProtocol.TagRegistryBuilder<T> {

        Builder(Class<T> messageClass) {
            super(messageClass);
        }

        public KryoProtocolV2<T> build() {
            return new KryoProtocolV2<>(messageClass, registeredTypes.values(), true);
        }

        @Override
        public MessageProtocol createProtocol() {
            return build();
        }
    }

    /**
     * requireTags stays false when built from a message class and is copied from the given
     * protocol otherwise.
     */
    public static class CompatibleBuilder<T, I extends InputStream, O extends OutputStream> extends MessageProtocol.ClassRegistryBuilder<T, I, O> {

        private boolean requireTags;

        CompatibleBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        CompatibleBuilder(MessageProtocol<T> protocol) {
            super(protocol);
            this.requireTags = protocol.requireTags;
        }

        public KryoProtocolV2<T> build() {
            return new KryoProtocolV2<>(messageClass, registeredTypes.values(), requireTags);
        }

        @Override
        public MessageProtocol createProtocol() {
            return build();
        }
    }
}

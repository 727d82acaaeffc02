/*
 * Serializes messages of one class with the kryo5 Kryo, using the same shape of id table as the V1
 * protocol but with different ids and its own UUID and stack trace element serializers, so the two
 * byte formats differ. createKryo and registerTypes build a fixed id table, with checks that fail
 * fast if Kryo's default registrations or a helper serializer's id usage change. Every encode,
 * decode, reader and writer path passes through readObject and writeObject, which borrow a Kryo
 * from a thread-safe pool and return it afterwards. The builders choose whether message classes
 * use the tagged field serializer.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.Serializer;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.SerializerFactory;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Input;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.util.Pool;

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

import static com.torronix.enterprise.util.Preconditions.checkState;

class KryoV2Protocol<T> extends StreamProtocol<T, Input, Output, ByteBufferOutput> {
    static {
        // A JVM-wide system property, set once when this class loads, before this class creates
        // any Kryo instance.
        System.setProperty("kryo.unsafe", "false");
    }

    /**
     * The arguments make the pool thread-safe and let it hold idle instances through soft
     * references, so the collector may drop them; create runs whenever the pool is empty.
     */
    private final Pool<Kryo> kryoPool = new Pool<Kryo>(true, true) {
        @Override
        protected Kryo create() {
            return createKryo();
        }
    };

    KryoV2Protocol(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }

    @Override
    public ProtocolVersion getVersion() {
        return ProtocolVersion.V2;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        if (requireTags) {
            SerializerFactory.TaggedFieldSerializerFactory tagSerializerFactory = new SerializerFactory.TaggedFieldSerializerFactory();
            // Lets a reader get past field tags it does not know. This setting also changes how
            // tagged fields are written, so writer and reader must agree on requireTags.
            tagSerializerFactory.getConfig().setReadUnknownTagData(true);
            kryo.setDefaultSerializer(tagSerializerFactory);
        }

        registerTypes(kryo);

        // Tagged ids start at 64, so tag 0 gets id 64 and tag 3 gets 67; this guard fails if
        // registrations already reach past 64.
        if (kryo.getNextRegistrationId() > 64) {
            throw new IllegalStateException("Too many types already registered");
        }

        // Tagged message types get ids above the range reserved for built-in types.
        supportedTypes.forEach(entry -> {
            if (entry.isTagged()) {
                kryo.register(entry.type,
                        64 + entry.tag);
            } else {
                // Untagged types take the next free id, so their ids depend on the order
                // supportedTypes iterates, and both ends must list them alike.
                kryo.register(entry.type);
            }
        });
        return kryo;
    }

    private static void registerTypes(Kryo kryo) {
        // A fresh Kryo's defaults must have taken exactly the ids below 9; if that changes, the
        // fixed ids chosen here could clash with them.
        checkState(kryo.getNextRegistrationId() == 9, () -> "Default Kryo registry changed!");
        kryo.register(ArrayList.class, 20);
        kryo.register(LinkedHashSet.class, 21);
        kryo.register(LinkedHashMap.class, 22);

        // Each helper must register exactly one type at the id it is given. A higher count would
        // mean it used more than the one id reserved for it.
        final int unmodifiableListTypes = com.torronix.enterprise.kryo.serializers.collections.list.UnmodifiableListSerializer.register(kryo, 23);
        checkState(unmodifiableListTypes == 1, () -> "Serializer registered too many types");

        final int unmodifiableSetTypes = com.torronix.enterprise.kryo.serializers.collections.set.UnmodifiableSetSerializer.register(kryo, 24);
        checkState(unmodifiableSetTypes == 1, () -> "Serializer registered too many types");

        final int unmodifiableMapTypes = com.torronix.enterprise.kryo.serializers.collections.map.UnmodifiableMapSerializer.register(kryo, 25);
        checkState(unmodifiableMapTypes == 1, () -> "Serializer registered too many types");

        // The empty and singleton instances only supply their JDK implementation classes so these
        // get fixed ids; null elements are fine for that.
        kryo.register(Collections.emptyList().getClass(), 26);
        kryo.register(Collections.emptySet().getClass(), 27);
        kryo.register(Collections.emptyMap().getClass(), 28);
        kryo.register(Collections.singletonList(null).getClass(), 29);
        kryo.register(Collections.singleton(null).getClass(), 30);
        kryo.register(Collections.singletonMap(null, null).getClass(), 31);
        kryo.register(byte[].class, 32);
        kryo.register(Duration.class, 33);
        // UUID and StackTraceElement use the nested serializers below instead of the default
        // serializer.
        kryo.register(UUID.class, new UuidSerializer(), 34);
        kryo.register(StackTraceElement.class, new StackTraceElementSerializer(), 35);

        kryo.register(MessageEnvelope.class, 36);
        kryo.register(FileHashValue.class, 37);
        kryo.register(ProtocolVersion.class, 38);
    }


    @Override
    public Reader2<T> reader(InputStream stream) {
        Input input = new Input(stream);
        // The Input buffers ahead, so the stream should be read only through this reader; each
        // call decodes one message.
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
                // Without autoFlush, written bytes stay in the Output's buffer until it fills.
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
        // Starts at 4096 bytes with no upper bound; toBytes copies just the written bytes.
        Output output = new Output(1 << 12, -1);
        writeObject(message, output);
        return output.toBytes();
    }

    @Override
    public ByteBuffer encodeInto(T message, ByteBuffer source) {
        ByteBufferOutput output = newByteBufferOutput(source.remaining());
        // Copies source's remaining bytes in first, consuming source, so the message follows them.
        // A source with 10,000 bytes remaining gets a 10,000-byte buffer, and the message starts
        // at offset 10,000.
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
        // The output may have replaced its buffer while growing, so the current one is fetched;
        // flip exposes the bytes from 0 to the written end.
        byteBuffer.flip();
        return byteBuffer;
    }

    protected T deserializeChecked(Input input) {
        Object value = readObject(input);
        // Leftover bytes mean more than one message or malformed input; the error shows the
        // decoded value and up to ten of the following bytes.
        if (!input.end()) {
            throw new IllegalArgumentException("Did not consume the entire input! Read '" + value + "', remaining next bytes: " + describeRemaining(input));
        }
        return (T) value;
    }

    private static String describeRemaining(Input input) {
        try {
            // With three bytes left, the text lists those three byte values; an I/O failure while
            // peeking yields N/A instead of hiding the original error.
            return Arrays.toString(input.readBytes(Math.min(10, input.available())));
        } catch (IOException e) {
            return "N/A";
        }
    }

    public T readObject(Input input) {
        // Freeing in finally returns the instance to the pool even when the read or the cast
        // fails. The cast rejects objects that are not messageClass instances but lets null
        // through.
        Kryo kryo = kryoPool.obtain();
        try {
            Object value = kryo.readClassAndObject(input);
            return messageClass.cast(value);
        } finally {
            kryoPool.free(kryo);
        }
    }

    public void writeObject(T message, Output output) {
        Kryo kryo = kryoPool.obtain();
        try {
            kryo.writeClassAndObject(output, message);
        } finally {
            kryoPool.free(kryo);
        }
    }

    public static class TaggedBuilder<T, I extends InputStream, O extends OutputStream> extends StreamBuilder<T, I, O> {
        /**
         * Stays false unless copied from an existing protocol, so a builder made from a class
         * alone leaves message types on Kryo's default serializer.
         */
        private boolean requireTags;

        TaggedBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        TaggedBuilder(Protocol<T> protocol) {
            super(protocol);
            this.requireTags = protocol.requireTags;
        }

        @Override
        public KryoV2Protocol<T> build() {
            return new KryoV2Protocol<>(messageClass, entries.values(), requireTags);
        }
    }

    public static class Builder<T> extends TagBuilder<T> {
        Builder(Class<T> messageClass) {
            super(messageClass);
        }

        @Override
        public KryoV2Protocol<T> build() {
            // Unlike TaggedBuilder, always requires tags.
            return new KryoV2Protocol<>(messageClass, entries.values(), true);
        }
    }

    private static class UuidSerializer extends Serializer {
        {
            // Marked immutable, so Kryo's copy returns the same UUID instead of duplicating it.
            setImmutable(true);
        }

        /**
         * Write the most significant and least significant bits of the uuid.
         */
        public void writeUuid(Kryo kryo, Output output, UUID uuid) {
            output.writeLong(uuid.getMostSignificantBits());
            output.writeLong(uuid.getLeastSignificantBits());
        }

        /**
         * Create a UUID from the most significant and least significant bits.
         */
        public UUID readUuid(Kryo kryo, Input input, Class<? extends UUID> type) {
            // Java evaluates the arguments left to right, so the first long read becomes the most
            // significant half, matching the write order.
            return new UUID(input.readLong(), input.readLong());
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readUuid(kryo, input, type);
        }

        @Override
        public void write(Kryo kryo, Output output, Object uuid) {
            writeUuid(kryo, output, (UUID) uuid);
        }
    }

    private static class StackTraceElementSerializer extends Serializer {
        {
            setImmutable(true);
        }

        public void writeStackTraceElement(Kryo kryo, Output output, StackTraceElement st) {
            // The class loader and module getters are looked up reflectively. Where they are
            // absent, these fields are written as null and read back as null.
            output.writeString(invokeGetter(st, "getClassLoaderName"));
            output.writeString(invokeGetter(st, "getModuleName"));
            output.writeString(invokeGetter(st, "getModuleVersion"));
            output.writeString(st.getClassName());
            output.writeString(st.getMethodName());
            output.writeString(st.getFileName());
            // Positive-optimized varint: small line numbers take one byte, while negative ones
            // still round-trip but take five.
            output.writeVarInt(st.getLineNumber(), true);
        }

        public StackTraceElement readStackTraceElement(Kryo kryo, Input input, Class<? extends StackTraceElement> type) {
            // Fields must be read in exactly the order they were written.
            String classLoaderName = input.readString();
            String moduleName = input.readString();
            String moduleVersion = input.readString();
            String className = input.readString();
            String methodName = input.readString();
            String fileName = input.readString();
            int lineNumber = input.readVarInt(true);

            try {
                // Prefer the seven-argument constructor with class loader and module details; fall back if it is unavailable
                Constructor<StackTraceElement> constructor = StackTraceElement.class.getDeclaredConstructor(
                        String.class, String.class, String.class, String.class, String.class, String.class, int.class
                );
                return constructor.newInstance(classLoaderName, moduleName, moduleVersion, className, methodName, fileName, lineNumber);
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                // The fallback drops the class loader and module details.
                return new StackTraceElement(className, methodName, fileName, lineNumber);
            }
        }

        @Nullable
        @SuppressWarnings("unchecked")
        private static <T> T invokeGetter(Object subject, String methodName) {
            try {
                // getClass is StackTraceElement itself because that class is final; any reflective
                // failure yields null.
                return (T) subject.getClass().getDeclaredMethod(methodName).invoke(subject);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                return null;
            }
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readStackTraceElement(kryo, input, type);
        }

        @Override
        public void write(Kryo kryo, Output output, Object st) {
            writeStackTraceElement(kryo, output, (StackTraceElement) st);
        }
    }

}

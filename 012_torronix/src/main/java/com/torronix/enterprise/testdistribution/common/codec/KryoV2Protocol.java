/*
 * Version 2 message protocol built on the bundled Kryo 5 API. A thread-safe soft-reference Pool
 * creates Kryo instances through createKryo. That registers collection, immutable, JDK and
 * protocol types at fixed ids 20–38 and tagged message types at 64 plus tag. Each read or write
 * borrows an instance and returns it in a finally block. Custom serializers encode UUID as two
 * longs and StackTraceElement as six strings plus a line number. Two builders create instances: a
 * tag builder, which always enables tagged fields, and a stream builder, which keeps the setting
 * of the protocol it copies.
 */
package com.torronix.enterprise.testdistribution.common.codec;

import com.torronix.enterprise.kryo.collection.immutable.ImmutableListSerializer;
import com.torronix.enterprise.kryo.collection.immutable.ImmutableMapSerializer;
import com.torronix.enterprise.kryo.collection.immutable.ImmutableSetSerializer;
import com.torronix.enterprise.util.Preconditions;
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
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

class KryoV2Protocol<T> extends KryoProtocolBase<T, Input, Output, ByteBufferOutput> {

    static {
        // Set in the static initializer, so the property already holds before the pool creates any
        // Kryo.
        System.setProperty("kryo.unsafe", "false");
    }

    private final Pool<Kryo> pool;

    KryoV2Protocol(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
        // The two flags make the pool thread-safe and let it hold idle instances through soft
        // references.
        pool = new Pool<Kryo>(true, true) {
            protected Kryo newKryo() {
                return createKryo();
            }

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

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);
        if (requireTags) {
            SerializerFactory.TaggedFieldSerializerFactory factory = new SerializerFactory.TaggedFieldSerializerFactory();
            // Unknown tagged fields are read and discarded, not rejected, so older readers accept
            // messages that carry newer fields.
            factory.getConfig().setReadUnknownTagData(true);
            kryo.setDefaultSerializer(factory);
        }

        registerDefaults(kryo);

        // Ids above 64 belong to tagged types, so the next free id after the defaults must not be
        // above 64.
        if (kryo.getNextRegistrationId() > 64) {
            throw new IllegalStateException("Too many types already registered");
        }
        supportedTypes.forEach((Consumer<TypeEntry> & Serializable) typeEntry -> {
            if (typeEntry.hasTag()) {
                // tagged types get a fixed id above the range reserved for the default registrations
                kryo.register(typeEntry.type, 64 + typeEntry.tag);
            } else {
                // An untagged type takes the next free id, which depends on its position in
                // supportedTypes.
                kryo.register(typeEntry.type);
            }
        });

        return kryo;
    }

    private static void registerDefaults(Kryo kryo) {
        // Checks the id count a fresh Kryo reports before anything is registered, so built-in
        // registrations that change fail fast instead of shifting the wire ids.
        Preconditions.checkState(kryo.getNextRegistrationId() == 9,
                (Callable<Object> & Serializable) () -> "Default Kryo registry changed!");

        kryo.register(ArrayList.class, 20);
        kryo.register(LinkedHashSet.class, 21);
        kryo.register(LinkedHashMap.class, 22);

        // immutables
        Preconditions.checkState(ImmutableListSerializer.register(kryo, 23) == 1,
                (Callable<Object> & Serializable) () -> "Serializer registered too many types");
        Preconditions.checkState(ImmutableSetSerializer.register(kryo, 24) == 1,
                (Callable<Object> & Serializable) () -> "Serializer registered too many types");
        Preconditions.checkState(ImmutableMapSerializer.register(kryo, 25) == 1,
                (Callable<Object> & Serializable) () -> "Serializer registered too many types");

        // collections
        kryo.register(java.util.Collections.EMPTY_LIST.getClass(), 26);
        kryo.register(java.util.Collections.EMPTY_SET.getClass(), 27);
        kryo.register(java.util.Collections.EMPTY_MAP.getClass(), 28);
        kryo.register(java.util.Collections.singletonList(null).getClass(), 29);
        kryo.register(java.util.Collections.singleton(null).getClass(), 30);
        kryo.register(java.util.Collections.singletonMap(null, null).getClass(), 31);

        // JDK
        kryo.register(byte[].class, 32);
        kryo.register(Duration.class, 33);
        kryo.register(UUID.class, new UuidSerializer(), 34);
        // A custom serializer instead of Java serialization; it carries the module fields when the
        // runtime has them.
        kryo.register(StackTraceElement.class, new StackTraceElementSerializer(), 35);

        // Protocol types
        kryo.register(Content.class, 36);
        kryo.register(EnvelopeMessage.class, 37);
        kryo.register(ProtocolVersion.class, 38);
    }

    @Override
    public MessageReader<T> openReader(InputStream inputStream) {
        Input input = new Input(inputStream);
        // Every read() call decodes the next message from the same buffered Input, so one reader
        // should be used for each stream.
        return (MessageReader<T> & Serializable) (()-> readObject(input));
    }


    @Override
    public MessageWriter<T> openWriter(OutputStream outputStream) {
        return openWriter(outputStream, true);
    }

    public MessageWriter<T> openWriter(OutputStream outputStream, boolean shouldFlush) {
        Output output = new Output(outputStream);
        return new MessageWriter<T>() {
            @Override
            public void write(T obj) {
                KryoV2Protocol.this.writeObject(obj, output);
                // Without a flush, a written message may stay in Output's buffer.
                if(shouldFlush) {
                    output.flush(); // try to send them as fast as possible
                }
            }
        };

    }

    @Override
    public T fromBytes(byte[] bytes) {
        return readChecked(new Input(bytes));
    }

    @Override
    public T fromByteBuffer(ByteBuffer bytes) {
        return readChecked(new ByteBufferInput(bytes));

    }

    @Override
    public byte[] toBytes(T obj) {
        // The maximum of -1 lets the 4096-byte starting buffer grow without bound.
        Output output = new Output(4096, -1);
        writeObject(obj, output);
        return output.toBytes();
    }

    @Override
    public ByteBuffer toByteBuffer(T obj, ByteBuffer calleeBuffer) {
        // The backing buffer is made large enough for the prefix from calleeBuffer, and calleeBuffer
        // is advanced to its limit. The message follows the prefix.
        ByteBufferOutput buffer = newBuffer(calleeBuffer.remaining());
        // The backing buffer is filled with the prefix before writeTo runs; writeTo then flips it.
        buffer.setBuffer(buffer.getByteBuffer()
                .put(calleeBuffer), -1);
        return writeTo(obj, buffer);
    }

    private static ByteBufferOutput newBuffer(int minCapacity) {
        // The capacity is 4096 or the prefix length, whichever is larger.
        return new ByteBufferOutput(Math.max(4096, minCapacity), -1);
    }

    public ByteBuffer writeTo(T obj, ByteBufferOutput buffer) {
        writeObject(obj, buffer);
        return flipBuffer(buffer);
    }

    private static ByteBuffer flipBuffer(ByteBufferOutput buffer) {
        ByteBuffer out = buffer.getByteBuffer();
        out.flip();
        return out;
    }

    protected T readChecked(Input input) {

        Object obj = readObject(input);
        // Trailing bytes after one message are rejected. The error message includes the decoded
        // object and a peek at the bytes after it.
        if (!input.end()) {
            throw new IllegalArgumentException("Did not consume the entire input! " +
                                               "Read '" + obj + "', " +
                                               "remaining next bytes: " + peekRemaining(input));
        }
        return (T) obj;
    }

    private static String peekRemaining(Input input) {
        try {
            // Reads at most 10 of the leftover bytes. For example, with 3 bytes left it prints all
            // three; with 50 left it prints the first 10.
            return Arrays.toString(input.readBytes(Math.min(10, input.available())));
        } catch (IOException ex) {
            return "N/A";
        }
    }

    public T readObject(Input input) {
        // The instance is returned in the finally block even when decoding or the cast throws, so
        // failed reads do not drain the pool.
        Kryo kryo = pool.obtain();
        try {
            Object obj = kryo.readClassAndObject(input);
            // Throws ClassCastException when the stream names a registered class that is not a
            // messageClass.
            return messageClass.cast(obj);
        } finally {
            pool.free(kryo);
        }
    }

    public void writeObject(T object, Output output) {
        // Borrowing and returning the instance for each call lets several threads write at once
        // without sharing a Kryo.
        Kryo kryo = pool.obtain();
        try {
            kryo.writeClassAndObject(output, object);
        } finally {
            pool.free(kryo);
        }
    }

    /**
     * Encodes a UUID as its two 64-bit halves, 16 bytes in all.
     */
    private static class UuidSerializer extends Serializer<UUID> {

        private UuidSerializer() {
            setImmutable(true);
        }

        @Override
        public void write(Kryo kryo, Output output, UUID obj) {
            // The most significant half is written first; read depends on this order.
            output.writeLong(obj.getMostSignificantBits());
            output.writeLong(obj.getLeastSignificantBits());
        }

        @Override
        public UUID read(Kryo kryo, Input input, Class<? extends UUID> type) {
            // Java evaluates arguments from left to right, so the first long read becomes the most
            // significant half, matching write.
            return new UUID(input.readLong(), input.readLong());
        }
    }

    /**
     * Writes seven fields in a fixed order, and read must consume them in that same order.
     */
    private static class StackTraceElementSerializer extends Serializer<StackTraceElement> {

        private StackTraceElementSerializer() {
            setImmutable(true);
        }

        @Override
        public void write(Kryo kryo, Output output, StackTraceElement obj) {
            // The first three fields are null when the runtime has no such getter; writeString
            // stores null values.
            output.writeString(invokeGetter(obj, "getClassLoaderName"));
            output.writeString(invokeGetter(obj, "getModuleName"));
            output.writeString(invokeGetter(obj, "getModuleVersion"));
            output.writeString(obj.getClassName());
            output.writeString(obj.getMethodName());
            output.writeString(obj.getFileName());
            output.writeVarInt(obj.getLineNumber(), true);
        }

        @Override
        public StackTraceElement read(Kryo kryo, Input input, Class<? extends StackTraceElement> type) {
            String classLoaderName = input.readString();
            String moduleName = input.readString();
            String moduleVersion = input.readString();
            String className = input.readString();
            String methodName = input.readString();
            String fileName = input.readString();
            int lineNumber = input.readVarInt(true);

            // the constructor with module information is missing on older runtimes
            try {
                // Prefer the seven-argument constructor so that class loader and module data
                // survive the round trip.
                Constructor<StackTraceElement> constructor = StackTraceElement.class.getDeclaredConstructor(
                    String.class, String.class, String.class, String.class, String.class, String.class, int.class);
                return constructor.newInstance(classLoaderName, moduleName, moduleVersion, className, methodName, fileName, lineNumber);
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException ignore) {
                // Otherwise a four-argument element is built, and the module fields that were read
                // are dropped.
                return new StackTraceElement(className, methodName, fileName, lineNumber);
            }
        }

        @Nullable
        private static <T> T invokeGetter(Object obj, String getter) {
            try {
                return (T) obj.getClass().getDeclaredMethod(getter).invoke(obj);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignore) {
                return null;
            }
        }

    }

    /**
     * Builds tagged protocols only: requireTags is always true here.
     */
    public static class KryoV2TagBuilder<T> extends TagBuilder<T> {

        KryoV2TagBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        public KryoV2Protocol<T> build() {
            return new KryoV2Protocol<>(messageClass, typeEntries.values(), true);
        }

        @Override
        public MessageStreams build2() {
            return build();
        }
    }

    /**
     * Builds protocols from a list of registered classes. requireTags stays false unless it is
     * copied from an existing protocol.
     */
    public static class KryoV2StreamBuilder<T, I extends InputStream, O extends OutputStream> extends StreamBuilder<T, I, O> {

        private boolean requireTags;

        KryoV2StreamBuilder(Class<T> type) {
            super(type);
        }

        KryoV2StreamBuilder(MessageStreams<T> protocol) {
            super(protocol);
            // Keeps the copied protocol's serializer choice, so the rebuilt protocol stays
            // wire-compatible with it.
            this.requireTags = protocol.requireTags;
        }

        public KryoV2Protocol<T> build() {
            return new KryoV2Protocol<>(messageClass, typeEntries.values(), requireTags);
        }

        @Override
        public MessageStreams build2() {
            return build();
        }
    }
}

/*
 * Encodes and decodes protocol messages with Kryo, using a pool of Kryo instances that createKryo
 * configures with one fixed table of class IDs. Every stream, byte-array and ByteBuffer path ends
 * in readObject or writeObject, which borrow a Kryo from the pool and return it in a finally
 * block. parse, read and parseFrom go through readChecked, which rejects input that has bytes left
 * after one message; reader and readFrom skip that check because more messages may follow. Two
 * nested builders create instances: one always requires tagged fields, and the other copies that
 * setting from an existing protocol.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;
import com.esotericsoftware.kryo.kryo5.SerializerFactory;
import com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;
import com.esotericsoftware.kryo.kryo5.util.Pool;
import com.torronix.enterprise.testdistribution.agent.obfuscated.collections.ListAccumulator;
import com.torronix.enterprise.testdistribution.agent.obfuscated.collections.MapAccumulator;
import com.torronix.enterprise.testdistribution.agent.obfuscated.collections.SetAccumulator;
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

import static com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions.checkState;

class KryoProtocol<T> extends StreamProtocol<T, Input, Output, ByteBufferOutput> {

    /**
     * Ceiling for IDs that Kryo hands out itself; tagged types are registered at MAX_TYPE_ID +
     * tag, so tag 3 becomes ID 67, above the fixed IDs 20 to 38.
     */
    private static final int MAX_TYPE_ID = 64;

    static {
        // Explicitly disable Kryo's unsafe optimizations.
        //noinspection SpellCheckingInspection
        System.setProperty("kryo.unsafe", "false");
    }

    /**
     * Kryo instances are not thread-safe, so each call borrows its own; the pool is thread-safe
     * and keeps idle instances through soft references, so the garbage collector may drop them and
     * create builds identical replacements.
     */
    private final Pool<Kryo> kryoPool = new Pool<Kryo>(true, true) {
        @Override
        protected Kryo create() {
            return createKryo();
        }
    };

    KryoProtocol(Class<T> messageClass, Collection<TypeRegistration> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }

    @Override
    public ProtocolVersion getVersion() {
        return ProtocolVersion.V2;
    }

    /**
     * Registration is required, so an unregistered class fails instead of being written by name;
     * references are off, so an object that appears twice is written twice and read back as two
     * copies.
     */
    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        // With tags, only tagged fields are written, and reading unknown tag data lets this side
        // skip fields it has no tag for instead of failing.
        if (requireTags) {
            SerializerFactory.TaggedFieldSerializerFactory taggedFieldSerializerFactory = new SerializerFactory.TaggedFieldSerializerFactory();
            taggedFieldSerializerFactory.getConfig().setReadUnknownTagData(true);
            kryo.setDefaultSerializer(taggedFieldSerializerFactory);
        }

        registerTypes(kryo);

        // Checked before supported types are added: the next free ID must stay at or below 64, so
        // IDs Kryo assigns stay below the tagged range.
        if (kryo.getNextRegistrationId() > MAX_TYPE_ID) {
            throw new IllegalStateException("Too many types already registered");
        }

        // tagged types get fixed IDs above the built-in registrations
        supportedTypes.forEach(type -> {
            if (type.isTagged()) {
                kryo.register(type.type, MAX_TYPE_ID + type.tag);
            } else {
                // An untagged type takes the next free ID, so its number depends on its position
                // in supportedTypes; both peers must register the same types in the same order.
                kryo.register(type.type);
            }
        });

        return kryo;
    }

    private static void registerTypes(Kryo kryo) {
        // The fixed IDs assume Kryo's default registrations fill the IDs up to 8; if that layout
        // differed, this throws before any custom ID is assigned.
        checkState(kryo.getNextRegistrationId() == 9, () -> "Default Kryo registry changed!");

        // These numbers are part of the wire format, since writeClassAndObject writes the class as
        // its ID; changing or reusing one makes bytes unreadable to a peer with the old table.
        kryo.register(ArrayList.class, 20);
        kryo.register(LinkedHashSet.class, 21);
        kryo.register(LinkedHashMap.class, 22);

        // register returns how many types the accumulator added, and exactly 1 is required so each
        // one occupies only the ID it was given.
        checkState(ListAccumulator.INSTANCE.register(kryo, 23) == 1, () -> "Serializer registered too many types");
        checkState(SetAccumulator.INSTANCE.register(kryo, 24) == 1, () -> "Serializer registered too many types");
        checkState(MapAccumulator.INSTANCE.register(kryo, 25) == 1, () -> "Serializer registered too many types");

        // The empty and singleton collections are private JDK classes, so their classes are taken
        // from sample instances.
        kryo.register(Collections.emptyList().getClass(), 26);
        kryo.register(Collections.emptySet().getClass(), 27);
        kryo.register(Collections.emptyMap().getClass(), 28);
        kryo.register(Collections.singletonList((Object) null).getClass(), 29);
        kryo.register(Collections.singleton(null).getClass(), 30);
        kryo.register(Collections.singletonMap(null, null).getClass(), 31);

        kryo.register(byte[].class, 32);

        kryo.register(Duration.class, 33);

        // UUID and StackTraceElement use the custom serializers defined below.
        kryo.register(UUID.class, new UuidSerializer(), 34);

        kryo.register(StackTraceElement.class, new StackTraceSerializer(), 35);
        kryo.register(Content.class, 36);
        kryo.register(ImmutableFileHash.class, 37);
        kryo.register(ProtocolVersion.class, 38);
    }

    @Override
    public Protocol.Reader<T> reader(InputStream stream) {
        // One Input buffers the stream across calls, so each read returns the next message.
        Input input = new Input(stream);
        return () -> readObject(input);
    }

    @Override
    public Protocol.Writer<T> writer(OutputStream stream) {
        return writer(stream, true);
    }

    @Override
    public Protocol.Writer<T> writer(OutputStream stream, boolean autoFlush) {
        Output output = new Output(stream);
        // When autoFlush is false, written bytes may stay in the Output buffer until flush is
        // called; writer(stream) passes true.
        return new Protocol.Writer<T>() {
            @Override
            public void write(T message) {
                writeObject(message, output);
                if (autoFlush) {
                    output.flush();
                }
            }

            @Override
            public void flush() {
                output.flush();
            }
        };
    }

    @Override
    public T parse(byte[] bytes) {
        return readChecked(new Input(bytes));
    }

    @Override
    public T parse(ByteBuffer bytes) {
        return readChecked(new ByteBufferInput(bytes));
    }

    @Override
    public T read(InputStream inputStream) {
        return readChecked(new Input(inputStream, 1024));
    }

    @Override
    public byte[] toBytes(T message) {
        // Starts at 4096 bytes; a maximum of -1 lets the buffer grow for larger messages.
        Output output = new Output(4096, -1);
        writeObject(message, output);
        return output.toBytes();
    }

    @Override
    public ByteBuffer toByteBuffer(T message) {
        return writeToByteBuffer(message, newByteBufferOutput());
    }

    @Override
    public ByteBuffer writeTo(T message, ByteBuffer source) {
        // Capacity is at least source.remaining() so the copy fits; put drains source and leaves
        // the position after the copied bytes, so with 100 remaining the message is written from
        // offset 100.
        ByteBufferOutput output = new ByteBufferOutput(Math.max(4096, source.remaining()), -1);
        output.setBuffer(output.getByteBuffer().put(source), -1);
        return writeToByteBuffer(message, output);
    }

    private static ByteBufferOutput newByteBufferOutput() {
        return new ByteBufferOutput(4096, -1);
    }

    public ByteBuffer writeToByteBuffer(T message, ByteBufferOutput output) {
        writeObject(message, output);
        return flipBuffer(output);
    }

    /**
     * flip sets the limit to the bytes written and the position to 0, so the caller reads the
     * encoding from the start.
     */
    private static ByteBuffer flipBuffer(ByteBufferOutput output) {
        ByteBuffer byteBuffer = output.getByteBuffer();
        byteBuffer.flip();
        return byteBuffer;
    }

    @Override
    public void write(T message, OutputStream outputStream) {
        Output output = new Output(outputStream, 1024);
        writeObject(message, output);
        output.flush();
    }



    /**
     * If a message uses 40 of 43 bytes, end() is false and the exception previews the 3 trailing
     * bytes.
     */
    protected T readChecked(Input input) {
        Object o = readObject(input);
        if (!input.end()) {
            throw new IllegalArgumentException("Did not consume the entire input! Read '" + o + "', remaining next bytes: " + remainingBytesPreview(input));
        }
        return (T) o;
    }

    private static String remainingBytesPreview(Input input) {
        try {
            // Reads at most 10 bytes; fewer if less is available.
            byte[] remainingBytes = input.readBytes(Math.min(10, input.available()));
            return Arrays.toString(remainingBytes);
        } catch (IOException ex) {
            return "N/A";
        }
    }

    public T readObject(Input input) {
        Kryo kryo = kryoPool.obtain();
        try {
            // readClassAndObject throws for a class ID that is not in the table.
            Object o = kryo.readClassAndObject(input);
            // A registered class that is not messageClass fails here with a ClassCastException;
            // finally still returns the Kryo to the pool.
            return messageClass.cast(o);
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

    @Override
    protected void writeTo(T message, Output output) {
        writeObject(message, output);
    }

    @Override
    protected T readFrom(Input input) {
        return readObject(input);
    }

    @Override
    protected T parseFrom(Input input) {
        return readChecked(input);
    }

    @Override
    protected ByteBuffer encodeToBuffer(T message, ByteBufferOutput output) {
        return writeToByteBuffer(message, output);
    }

    /**
     * Writes a UUID as exactly 16 bytes: the two halves as fixed-width longs. Marking it immutable
     * lets Kryo copies reuse the instance.
     */
    private static class UuidSerializer extends Serializer<UUID> {

        private UuidSerializer() {
            setImmutable(true);
        }

        public void writeUuid(Kryo kryo, Output output, UUID value) {
            output.writeLong(value.getMostSignificantBits());
            output.writeLong(value.getLeastSignificantBits());
        }

        public UUID readUuid(Kryo kryo, Input input, Class<? extends UUID> type) {
            // Java evaluates arguments left to right, so the first long read becomes the most
            // significant bits, matching write order.
            return new UUID(input.readLong(), input.readLong());
        }

        @Override
        public UUID read(Kryo kryo, Input input, Class<? extends UUID> type) {
            return readUuid(kryo, input, type);
        }

        @Override
        public void write(Kryo kryo, Output output, UUID value) {
            writeUuid(kryo, output, value);
        }
    }

    /**
     * Reads and writes six nullable strings and a line number; read order must match write order
     * field for field.
     */
    private static class StackTraceSerializer extends Serializer<StackTraceElement> {

        private StackTraceSerializer() {
            setImmutable(true);
        }

        public void writeElement(Kryo kryo, Output output, StackTraceElement e) {
            // These three accessors are looked up by reflection; where one is missing or fails,
            // null is written, which writeString accepts.
            output.writeString(invokeNoArgMethod(e, "getClassLoaderName"));
            output.writeString(invokeNoArgMethod(e, "getModuleName"));
            output.writeString(invokeNoArgMethod(e, "getModuleVersion"));
            output.writeString(e.getClassName());
            output.writeString(e.getMethodName());
            output.writeString(e.getFileName());
            // Positive-optimized varint: small line numbers take one byte, while negative ones
            // such as the value for native methods take five.
            output.writeVarInt(e.getLineNumber(), true);
        }

        public StackTraceElement readElement(Kryo kryo, Input input, Class<? extends StackTraceElement> type) {
            String classLoaderName = input.readString();
            String moduleName = input.readString();
            String moduleVersion = input.readString();
            String className = input.readString();
            String methodName = input.readString();
            String fileName = input.readString();
            int lineNumber = input.readVarInt(true);
            try {
                // The seven-argument constructor is also reached by reflection, so
                // classLoaderName, moduleName and moduleVersion survive where it exists.
                Constructor<StackTraceElement> ctor = StackTraceElement.class.getDeclaredConstructor(
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class,
                    int.class
                );
                StackTraceElement val = ctor.newInstance(
                    classLoaderName,
                    moduleName,
                    moduleVersion,
                    className,
                    methodName,
                    fileName,
                    lineNumber
                );
                return val;
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                // the seven-argument constructor is not available, so fall back to the four-argument one
                return new StackTraceElement(
                    className,
                    methodName,
                    fileName,
                    lineNumber
                );
            }
        }

        @Nullable
        private static <T> T invokeNoArgMethod(Object o, String methodName) {
            try {
                return (T) o.getClass().getDeclaredMethod(methodName).invoke(o);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                return null;
            }
        }

        @Override
        public StackTraceElement read(Kryo kryo, Input input, Class<? extends StackTraceElement> type) {
            return readElement(kryo, input, type);
        }

        @Override
        public void write(Kryo kryo, Output output, StackTraceElement o) {
            writeElement(kryo, output, o);
        }
    }



    /**
     * Builds protocols that always require tags, from the types collected in typeByKey.
     */
    public static class ProtocolBuilder<T> extends Protocol.TaggedBuilder<T> {

        ProtocolBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        public KryoProtocol<T> buildKryoProtocol() {
            return new KryoProtocol<>(messageClass, typeByKey.values(), true);
        }

        @Override
        public Protocol<T> build() {
            return buildKryoProtocol();
        }
    }



    public static class StreamProtocolBuilder<T, I extends InputStream, O extends OutputStream> extends Protocol.StreamBuilder<T, I, O> {

        /**
         * Stays false for builders made from a message class; only the copy constructor sets it.
         */
        private boolean tagged;

        StreamProtocolBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        StreamProtocolBuilder(Protocol<T> protocol) {
            super(protocol);
            // Copies requireTags, so a stream protocol derived from a tagged protocol reads and
            // writes the same format.
            tagged = protocol.requireTags;
        }

        public KryoProtocol<T> buildKryoStreamProtocol() {
            return new KryoProtocol<>(messageClass, typeByKey.values(), tagged);
        }

        @Override
        public Protocol<T> build() {
            return buildKryoStreamProtocol();
        }
    }
}

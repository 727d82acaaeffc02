/*
 * Serializes and deserializes messages of one class with Kryo, reporting itself as protocol
 * version V2. Each Kryo is built with registration required. Built-in collection, value and
 * handshake types get fixed ids 20–38. Supported types that carry an id are registered at 64 plus
 * that id, and the rest take the next free id, so both peers must build the same registry to read
 * each other's bytes. Every encode and decode path goes through writeObject or readObject, which
 * borrow a pooled Kryo for one call, and nested serializers write UUIDs, stack trace elements and
 * unmodifiable lists, sets and maps compactly.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Kryo;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.Serializer;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.SerializerFactory;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferInput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.Input;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.io.Output;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.util.Pool;
import com.torronix.enterprise.testdistribution.obfuscated.util.Preconditions;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class KryoProtocol<T> extends AbstractProtocol<T, Input, Output, ByteBufferOutput> {

    static {
        // This causes Kryo to not use the Unsafe* implementations.
        System.setProperty("kryo.unsafe", "false");
    }

    /**
     * Kryo instances hold per-call state, so each is borrowed for a single read or write and then
     * returned. The pool is built thread-safe and with soft references, and a new Kryo is
     * configured through createKryo only when the pool is empty.
     */
    private final Pool<Kryo> kryoPool = new Pool<Kryo>(true, true) {
        @Override
        protected Kryo create() {
            return createKryo();
        }
    };

    KryoProtocol(Class<T> messageClass, Collection<Protocol.SupportedType> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }

    @Override
    public ProtocolVersion version() {
        return ProtocolVersion.V2;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        // Requiring registration means class ids, not class names, go on the wire, and an
        // unregistered class fails instead of being written.
        kryo.setRegistrationRequired(true);
        // With references off, a shared or repeated object is written again each time it appears
        // rather than as a back-reference.
        kryo.setReferences(false);
        if (this.requireTags) {
            SerializerFactory.TaggedFieldSerializerFactory taggedFieldSerializerFactory = new SerializerFactory.TaggedFieldSerializerFactory();
            // With tags required, fields are written with tags, and tags this side does not know
            // are read and skipped rather than rejected. This lets peers with differing field sets
            // still decode each other.
            taggedFieldSerializerFactory.getConfig().setReadUnknownTagData(true);
            kryo.setDefaultSerializer(taggedFieldSerializerFactory);
        }
        registerClasses(kryo);

        // Guards the split of the id space: automatic ids must not have run past 64, where ids for
        // supported types with an explicit id begin.
        if (kryo.getNextRegistrationId() > 64) {
            throw new IllegalStateException("Too many types already registered");
        }

        this.supportedTypes.forEach(supportedType -> {
            if (supportedType.hasId()) {
                // The offset keeps custom ids clear of the built-in range. For example, a
                // supported type with id 5 is registered as 73.
                kryo.register(supportedType.type, 64 + supportedType.id);
            } else {
                kryo.register(supportedType.type);
            }
        });
        return kryo;
    }

    /**
     * These ids are written on the wire in place of class names, so changing any of them breaks
     * decoding between peers that disagree.
     */
    private static void registerClasses(Kryo kryo) {
        // A fresh Kryo registers its default types first, so the next free id is expected to be 9.
        // Any other value means the library's default registry differs from what these fixed ids
        // were chosen against.
        Preconditions.checkState(kryo.getNextRegistrationId() == 9, () -> "Default Kryo registry changed!");

        // reserve the first 20 registration id's for built-in support (i.e. normal ids below 64)
        // register lists, sets and maps
        kryo.register(ArrayList.class, 20);
        kryo.register(LinkedHashSet.class, 21);
        kryo.register(LinkedHashMap.class, 22);
        // The JDK's unmodifiable wrapper classes get the custom serializers below. On read these
        // rebuild an unmodifiable wrapper around a fresh collection.
        kryo.register(UnmodifiableListSerializer.unmodifiableListType, new UnmodifiableListSerializer(), 23);
        kryo.register(UnmodifiableSetSerializer.unmodifiableSetType, new UnmodifiableSetSerializer(), 24);
        kryo.register(UnmodifiableMapSerializer.unmodifiableMapType, new UnmodifiableMapSerializer(), 25);
        // The empty and singleton collections are distinct JDK classes from ArrayList and friends,
        // so each needs its own registration. A singleton list of any element has the same class
        // as singletonList(null).
        kryo.register(Collections.EMPTY_LIST.getClass(), 26);
        kryo.register(Collections.EMPTY_SET.getClass(), 27);
        kryo.register(Collections.EMPTY_MAP.getClass(), 28);
        kryo.register(Collections.singletonList(null).getClass(), 29);
        kryo.register(Collections.singleton(null).getClass(), 30);
        kryo.register(Collections.singletonMap(null, null).getClass(), 31);

        // register byte[]
        kryo.register(byte[].class, 32);

        // register other
        kryo.register(Duration.class, 33);
        kryo.register(UUID.class, new UuidSerializer(), 34);
        kryo.register(StackTraceElement.class, new StackTraceElementSerializer(), 35);

        // register protocol types
        kryo.register(HandshakeRequest.class, 36);
        kryo.register(HandshakeResponse.class, 37);
        // The enum is encoded by ordinal, which is why its constant order must stay fixed.
        kryo.register(ProtocolVersion.class, 38);

        // ids up to 64 are reserved for future built-ins.
        // subsequently registered custom classes will be assigned higher ids.
    }

    @Override
    public Protocol.Reader<T> createReader(InputStream stream) {
        Input input = new Input(stream);
        // The single Input buffers bytes read ahead from the stream, so it must be kept across
        // calls. Each call decodes the next object from where the previous one stopped.
        return () -> readObject(input);
    }

    @Override
    public Protocol.Writer<T> createWriter(OutputStream stream) {
        // Defaults to flushing after every message, so each write reaches the stream immediately.
        return createWriter(stream, true);
    }

    public Protocol.Writer<T> createWriter(final OutputStream stream, final boolean autoFlush) {
        final Output output = new Output(stream);
        return new Protocol.Writer<T>() {
            @Override
            public void write(T message) {
                // Without autoFlush the bytes stay in the Output's buffer until it fills or is
                // flushed.
                writeObject(message, output);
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
        // Starts at 4096 bytes, and a max of -1 lets the buffer grow without limit. toBytes
        // returns only the bytes actually written.
        Output output = new Output(4096, -1);
        writeObject(message, output);
        return output.toBytes();
    }

    @Override
    public ByteBuffer serialize(T message, ByteBuffer source) {
        // The result holds the source's remaining bytes followed by the encoded message. For
        // example, 10 source bytes give a 4096-byte buffer with the message starting at offset 10.
        ByteBufferOutput output = newByteBufferOutput(source.remaining());
        // ByteBuffer.put returns the same buffer, advanced past the copied bytes. Passing it back
        // with -1 makes further writes continue after the prefix and lets the buffer grow.
        output.setBuffer(output.getByteBuffer().put(source), -1);
        return serialize(message, output);
    }

    private static ByteBufferOutput newByteBufferOutput(int minCapacity) {
        // The 4096 floor avoids tiny buffers, and a larger source still fits whole.
        return new ByteBufferOutput(Math.max(4096, minCapacity), -1);
    }

    public ByteBuffer serialize(T message, ByteBufferOutput output) {
        writeObject(message, output);
        return toByteBuffer(output);
    }

    private static ByteBuffer toByteBuffer(ByteBufferOutput output) {
        ByteBuffer byteBuffer = output.getByteBuffer();
        // The flip sets the limit to the end of the written bytes and the position to 0, so the
        // caller reads exactly the encoded content.
        byteBuffer.flip();
        return byteBuffer;
    }

    /**
     * Decodes one message and requires that it used up the whole input. Trailing bytes cause an
     * IllegalArgumentException that shows the decoded message and up to 10 of the next bytes.
     */
    protected T deserialize(Input input) {
        T message = readObject(input);
        if (!input.end()) {
            throw new IllegalArgumentException("Did not consume the entire input! Read '" + message + "', remaining next bytes: " + peekRemaining(input));
        }
        return message;
    }

    private static String peekRemaining(Input input) {
        try {
            // Reads at most 10 bytes so the error message stays short even for large leftovers.
            byte[] remaining = input.readBytes(Math.min(10, input.available()));
            return Arrays.toString(remaining);
        } catch (IOException ignored) {
            return "N/A";
        }
    }

    public T readObject(Input input) {
        final Kryo kryo = kryoPool.obtain();
        try {
            Object message = kryo.readClassAndObject(input);
            // The cast throws ClassCastException when the registered class that was decoded is not
            // the message class. A decoded null passes through.
            return messageClass.cast(message);
        } finally {
            // Returning the Kryo in finally keeps the pool from leaking instances when decoding
            // throws.
            kryoPool.free(kryo);
        }
    }

    public void writeObject(T message, Output output) {
        final Kryo kryo = kryoPool.obtain();
        try {
            // The class id is written before the object so the reader can pick the right
            // serializer without knowing the type in advance.
            kryo.writeClassAndObject(output, message);
        } finally {
            kryoPool.free(kryo);
        }
    }

    public static class Builder<T> extends Protocol.Builder<T> {
        Builder(Class<T> messageClass) {
            super(messageClass);
        }

        /**
         * This builder always requires tags.
         */
        public KryoProtocol<T> build() {
            return new KryoProtocol<T>(messageClass, supportedTypes.values(), true);
        }

        @Override
        public Protocol createProtocol() {
            return build();
        }
    }

    public static class TaggedBuilder<T, I extends InputStream, O extends OutputStream> extends Protocol.StreamingBuilder<T, I, O> {
        /**
         * Defaults to false when built from a message class alone. When built from an existing
         * protocol, its setting is copied.
         */
        private boolean requireTags;

        TaggedBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        TaggedBuilder(Protocol<T> protocol) {
            super(protocol);
            this.requireTags = protocol.requireTags;
        }

        public KryoProtocol<T> build() {
            return new KryoProtocol<T>(messageClass, supportedTypes.values(), requireTags);
        }

        @Override
        public Protocol createProtocol() {
            return build();
        }
    }

    /**
     * A UUID is written as two fixed-width longs, 16 bytes in all, most significant half first.
     * Immutable means Kryo can copy a UUID by returning the same instance.
     */
    private static class UuidSerializer extends Serializer {
        private UuidSerializer() {
            setImmutable(true);
        }

        public void writeUuid(Kryo kryo, Output output, UUID value) {
            output.writeLong(value.getMostSignificantBits());
            output.writeLong(value.getLeastSignificantBits());
        }

        public UUID readUuid(Kryo kryo, Input input, Class<? extends UUID> type) {
            // Java evaluates arguments left to right, so the first long read becomes the most
            // significant bits, matching the write order.
            return new UUID(input.readLong(), input.readLong());
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readUuid(kryo, input, (Class<? extends UUID>) type);
        }

        @Override
        public void write(Kryo kryo, Output output, Object value) {
            writeUuid(kryo, output, (UUID) value);
        }
    }

    private static class StackTraceElementSerializer extends Serializer {
        private StackTraceElementSerializer() {
            setImmutable(true);
        }

        /**
         * The field order here must match readStackTraceElement exactly. Kryo's writeString
         * accepts null, which is what a missing getter yields.
         */
        public void writeStackTraceElement(Kryo kryo, Output output, StackTraceElement o) {
            // looked up reflectively, as not every JVM provides these getters
            output.writeString(invokeGetter(o, "getClassLoaderName")); // nullable
            output.writeString(invokeGetter(o, "getModuleName")); // nullable
            output.writeString(invokeGetter(o, "getModuleVersion")); // nullable
            output.writeString(o.getClassName());
            output.writeString(o.getMethodName());
            output.writeString(o.getFileName());
            // Varint encoding with positive optimisation keeps small line numbers to one byte.
            // Negative values still round-trip but take more bytes.
            output.writeVarInt(o.getLineNumber(), true);
        }

        public StackTraceElement readStackTraceElement(Kryo kryo, Input input, Class<? extends StackTraceElement> type) {

            final String classLoaderName = input.readString(); // nullable
            final String moduleName = input.readString(); // nullable
            final String moduleVersion = input.readString(); // nullable
            final String declaringClass = input.readString();
            final String methodName = input.readString();
            final String fileName = input.readString();
            final int lineNumber = input.readVarInt(true);

            try {
                // constructor including class loader and module details, if the JVM provides it
                Constructor<StackTraceElement> constructor = StackTraceElement.class.getDeclaredConstructor(
                    String.class, String.class, String.class,
                    String.class, String.class, String.class, int.class);

                // The seven-argument constructor is looked up reflectively, so this code compiles
                // and runs on JVMs that lack it.
                return constructor.newInstance(classLoaderName, moduleName, moduleVersion, declaringClass, methodName, fileName, lineNumber);

            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException |
                     IllegalAccessException e) {
                // otherwise fall back to the constructor without class loader and module details
                return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
            }
        }

        @Nullable
        private static <T> T invokeGetter(Object o, String getterName) {
            try {
                //noinspection unchecked
                return (T) o.getClass()
                    .getDeclaredMethod(getterName)
                    .invoke(o);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
                // A getter that is missing or fails is written as null, so the reader still finds
                // three string slots.
                return null;
            }
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readStackTraceElement(kryo, input, (Class<? extends StackTraceElement>) type);
        }

        @Override
        public void write(Kryo kryo, Output output, Object o) {
            writeStackTraceElement(kryo, output, (StackTraceElement) o);
        }
    }

    /**
     * A collection is written as a signed count followed by its elements. A positive count means
     * each element carries its own class id. A negative count means one class id follows and the
     * elements are written without one.
     */
    abstract static class CollectionSerializer<T extends Collection<Object>> extends Serializer {

        /**
         * Returns the element class or `null` if elements don't have a unique class
         */
        @Nullable
        static Class<?> uniqueElementType(Collection<Object> values) {
            // Empty and one-element collections always use the per-element form, because nothing
            // would be saved.
            if (values.size() < 2) {
                return null;
            }

            final Object first = values.iterator().next();
            if (first == null) {
                return null;
            }
            // The match is on exact class, not subtypes, because the reader decodes every element
            // with this one class's serializer. For example, [1, 2L] mixes Integer and Long, so
            // the result is null.
            final Class<?> referenceClass = first.getClass();
            // Classes must match exactly; a null element gives null.
            return values.stream().skip(1).allMatch(v -> v != null && v.getClass() == referenceClass) ? referenceClass : null;
        }

        public void writeCollection(Kryo kryo, Output output, T values) {
            final Class<?> uniqueType = uniqueElementType(values);
            if (uniqueType == null) {
                // elements don't have a unique type
                output.writeInt(values.size(), false);
                // Example: a list of 1 and "a" writes 2, then a class id and value for each
                // element.
                values.forEach(v -> kryo.writeClassAndObject(output, v));
            } else {
                // elements have a unique type
                output.writeInt(-values.size(), false);
                // Example: a list of the Integers 1, 2 and 3 writes -3, the Integer class id once,
                // and then three bare ints.
                kryo.writeClass(output, uniqueType);
                values.forEach(v -> kryo.writeObject(output, v));
            }
        }

        public T readCollection(Kryo kryo, Input input, Class<? extends T> type) {
            // This must use the same non-optimised varint setting as the writes, since the count
            // may be negative.
            final int size = input.readInt(false);
            final T values = newCollection(initialCapacity(size));
            if (size >= 0) {
                // elements don't have a unique type
                for (int i = 0; i < size; i++) {
                    Object value = kryo.readClassAndObject(input);
                    values.add(value);
                }
            } else {
                // elements have a unique type
                Class<?> uniqueType = kryo.readClass(input).getType();
                // Counting down from 0 to the negative size reads exactly -size elements. For
                // example, size -3 reads three.
                for (int i = 0; i > size; i--) {
                    Object value = kryo.readObject(input, uniqueType);
                    values.add(value);
                }
            }
            // The subclass wraps the filled collection, so callers get an unmodifiable view of a
            // fresh collection.
            return unmodifiable(values);
        }

        abstract T newCollection(int size);

        abstract T unmodifiable(T values);

        /**
         * Returns a capacity hint for the given encoded size; the collection grows as elements are read.
         */
        private static int initialCapacity(int size) {
            // The long cast matters because the int absolute value of Integer.MIN_VALUE is still
            // negative. Capping at 16 keeps a corrupt or huge count from preallocating memory, and
            // the collection grows as elements arrive.
            return (int) Math.min(Math.abs((long) size), 16L);
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readCollection(kryo, input, (Class<? extends T>) type);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(Kryo kryo, Output output, Object values) {
            writeCollection(kryo, output, (T) values);
        }
    }

    private static class UnmodifiableListSerializer extends CollectionSerializer<List<Object>> {
        /**
         * The JDK wrapper class is not public, so its runtime class is taken from wrapping an
         * empty list.
         */
        public static final Class<?> unmodifiableListType = Collections.unmodifiableList(Collections.emptyList())
            .getClass();

        private UnmodifiableListSerializer() {
            setImmutable(true);
        }

        List<Object> newList(int size) {
            return new ArrayList<>(size);
        }

        List<Object> unmodifiableList(List<Object> values) {
            return Collections.unmodifiableList(values);
        }

        @Override
        List<Object> unmodifiable(List<Object> values) {
            return unmodifiableList(values);
        }

        @Override
        List<Object> newCollection(int size) {
            return newList(size);
        }
    }

    private static class UnmodifiableSetSerializer extends CollectionSerializer<Set<Object>> {
        public static final Class<?> unmodifiableSetType = Collections.unmodifiableSet(Collections.emptySet())
            .getClass();

        private UnmodifiableSetSerializer() {
            setImmutable(true);
        }

        Set<Object> newSet(int size) {
            // A LinkedHashSet keeps elements in the order they were written.
            return new LinkedHashSet<>(size);
        }

        Set<Object> unmodifiableSet(Set<Object> values) {
            return Collections.unmodifiableSet(values);
        }

        @Override
        Set<Object> unmodifiable(Set<Object> values) {
            return unmodifiableSet(values);
        }

        @Override
        Set<Object> newCollection(int size) {
            return newSet(size);
        }
    }

    private static class UnmodifiableMapSerializer extends Serializer {
        public static final Class<?> unmodifiableMapType = Collections.unmodifiableMap(Collections.emptyMap())
            .getClass();

        private UnmodifiableMapSerializer() {
            setImmutable(true);
        }

        public void writeMap(Kryo kryo, Output output, Map<Object, Object> values) {
            final Class<?> uniqueKeyType = CollectionSerializer.uniqueElementType(values.keySet());
            // The value type is checked only when the keys share one class, since the compact form
            // needs both.
            final Class<?> uniqueValueType = uniqueKeyType == null ? null : CollectionSerializer.uniqueElementType(values.values());
            // Example: a map of "a" to 1 and "b" to 2 writes -2, the String and Integer class ids,
            // and then bare key and value pairs. A one-entry map always uses the per-entry form.
            if (uniqueValueType == null) {
                // keys don't have a unique type or values don't have a unique type
                output.writeInt(values.size(), false);
                values.forEach((k, v) -> {
                    kryo.writeClassAndObject(output, k);
                    kryo.writeClassAndObject(output, v);
                });
            } else {
                // keys and values have a unique type
                output.writeInt(-values.size(), false);
                kryo.writeClass(output, uniqueKeyType);
                kryo.writeClass(output, uniqueValueType);
                values.forEach((k, v) -> {
                    kryo.writeObject(output, k);
                    kryo.writeObject(output, v);
                });
            }
        }

        public Map<Object, Object> readMap(Kryo kryo, Input input, Class<? extends Map<Object, Object>> type) {
            final int size = input.readInt(false);
            // The LinkedHashMap keeps entries in write order.
            final Map<Object, Object> values = new LinkedHashMap<>(CollectionSerializer.initialCapacity(size));
            if (size >= 0) {
                // keys and values don't have a unique type
                for (int i = 0; i < size; i++) {
                    Object key = kryo.readClassAndObject(input);
                    Object value = kryo.readClassAndObject(input);
                    // A key repeated in the input replaces the earlier entry, so the map can end
                    // up smaller than the count.
                    values.put(key, value);
                }
            } else {
                // keys and values have a unique type
                Class<?> uniqueKeyType = kryo.readClass(input).getType();
                Class<?> uniqueValueType = kryo.readClass(input).getType();
                // Counting down to the negative size reads -size key and value pairs, each decoded
                // with the classes read above.
                for (int i = 0; i > size; i--) {
                    Object key = kryo.readObject(input, uniqueKeyType);
                    Object value = kryo.readObject(input, uniqueValueType);
                    values.put(key, value);
                }
            }
            return Collections.unmodifiableMap(values);
        }

        @Override
        public Object read(Kryo kryo, Input input, Class type) {
            return readMap(kryo, input, (Class<? extends Map<Object, Object>>) type);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(Kryo kryo, Output output, Object values) {
            writeMap(kryo, output, (Map<Object, Object>) values);
        }
    }

}

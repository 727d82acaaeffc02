/*
 * Serializes messages of one base type with Kryo, using a fixed table of type IDs so that both
 * sides of a stream agree on class IDs. The Builder collects protocol types in first-seen order.
 * Each pooled Kryo instance registers the common library types under fixed IDs 20 to 33, then the
 * protocol types. Readers and writers wrap streams, while serialize and deserialize work on byte
 * arrays; each of these borrows a Kryo from the pool for one object.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.esotericsoftware.kryo.SerializerFactory.TaggedFieldSerializerFactory;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.TaggedFieldSerializerConfig;
import com.esotericsoftware.kryo.util.Pool;

import de.javakaffee.kryoserializers.UUIDSerializer;
import de.javakaffee.kryoserializers.UnmodifiableCollectionsSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A wrapper around Kryo serialization with a fixed set of registered types.
 * <p>
 * Types without a tag get their IDs in registration order.
 *
 * @param <T> the common supertype of all messages in this protocol.
 */
public class KryoProtocol<T> {

    static {
        // Runs once, when the class is loaded, so the java.base packages are opened before any
        // Kryo instance is created.
        ReflectionAccess.openJavaBasePackages();
    }

    /**
     * Kryo instances are not thread safe, so each read or write borrows one from the pool.
     */
    // Soft references get flushed when the JVM is under memory pressure
    private final Pool<Kryo> kryoPool = new Pool<Kryo>(true, true) {
        // Called by the pool whenever no free instance is left, so every pooled Kryo gets the same
        // registrations.
        @Override
        protected Kryo create() {
            return createKryo();
        }
    };

    private final Class<T> messageClass;

    /**
     * List order decides the IDs of untagged types, so sender and receiver must build the same
     * list.
     */
    private final List<SupportedType> supportedTypes;
    private final boolean requireTags;

    public static <T> Builder<T> builder(Class<T> messageClass) {
        return new Builder<>(messageClass);
    }

    /**
     * Starts from an existing protocol's types and settings. New types are appended after them, so
     * existing IDs stay the same.
     */
    public static <T> Builder<T> builder(KryoProtocol<T> protocol) {
        return new Builder<>(protocol);
    }

    private KryoProtocol(Class<T> messageClass, Collection<SupportedType> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        this.supportedTypes = Collections.unmodifiableList(new ArrayList<>(supportedTypes));
        this.requireTags = requireTags;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        // With registration required, writing an unregistered class fails instead of sending its
        // class name. Reference tracking is off, so an object reached twice is written twice.
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);
        if (requireTags) {
            TaggedFieldSerializerConfig config = new TaggedFieldSerializerConfig();
            config.setChunkedEncoding(true);
            // Chunked tagged-field encoding lets a reader skip tags it does not know, so types can
            // gain fields across versions.
            kryo.setDefaultSerializer(new TaggedFieldSerializerFactory(config));
        }

        // StackTraceElements are written with Java serialization
        kryo.addDefaultSerializer(StackTraceElement.class, new JavaSerializer());

        UnmodifiableCollectionsSerializer.registerSerializers(kryo);

        // The fixed IDs let both ends decode the JDK's empty and singleton collections; the
        // singleton classes are obtained from sample instances, as they are private.
        kryo.register(Collections.emptyList().getClass(), 20);
        kryo.register(Collections.emptyMap().getClass(), 21);
        kryo.register(Collections.emptySet().getClass(), 22);
        kryo.register(Collections.singletonList(null).getClass(), 23);
        kryo.register(Collections.singletonMap(null, null).getClass(), 24);
        kryo.register(Collections.singleton(null).getClass(), 25);

        kryo.register(ArrayList.class, 26);
        kryo.register(LinkedHashSet.class, 27);
        kryo.register(LinkedHashMap.class, 28);

        kryo.register(Tuple.class, 29);

        kryo.register(byte[].class, 30);
        kryo.register(UUID.class, new UUIDSerializer(), 31);
        kryo.register(FileHashImpl.class, 32);

        kryo.register(Duration.class, 33);

        // IDs from 120 upwards are reserved for tagged protocol types
        if (120 <= kryo.getNextRegistrationId()) {
            throw new IllegalStateException("Too many types already registered");
        }

        supportedTypes.forEach(supportedType -> {
            if (supportedType.hasTag()) {
                // A type with tag t gets ID 120 + t; for example, tag 3 becomes 123. An untagged
                // type takes the next free ID Kryo hands out, in list order.
                kryo.register(supportedType.type, 120 + supportedType.tag);
            } else {
                kryo.register(supportedType.type);
            }
        });

        return kryo;
    }

    public Reader<T> reader(InputStream inputStream) {
        Input input = new Input(inputStream);
        // Each read decodes exactly one object from the shared buffered Input. It blocks until
        // enough bytes arrive and does not check for trailing data.
        return () -> readObject(input);
    }

    public Writer<T> writer(OutputStream outputStream) {
        return writer(outputStream, true);
    }

    public Writer<T> writer(OutputStream outputStream, boolean autoFlush) {
        Output output = new Output(outputStream);
        return new Writer<T>() {
            @Override
            public void write(T object) {
                writeObject(object, output);
                // Without a flush, the bytes stay in Kryo's Output buffer and the peer would wait.
                // Passing false lets a caller batch several writes.
                if (autoFlush) {
                    output.flush();
                }
            }
        };
    }

    public T deserialize(final byte[] data) {
        return readExact(new Input(data));
    }

    public byte[] serialize(final T obj) {
        // Starts with a 4096-byte buffer and no maximum (-1), so large objects grow the buffer
        // instead of failing.
        final Output output = new Output(4096, -1);
        writeObject(obj, output);
        return output.toBytes();
    }

    private T readExact(Input input) {
        T result = readObject(input);
        // Bytes left over after one object are treated as malformed input, not silently ignored.
        if (!input.end()) {
            throw new IllegalArgumentException("Did not consume the entire input");
        }
        return result;
    }

    private T readObject(final Input input) {
        Kryo kryo = kryoPool.obtain();
        try {
            // The cast rejects a decoded object that is not of the message class with
            // ClassCastException.
            return messageClass.cast(kryo.readClassAndObject(input));
        } finally {
            // Returning the instance in finally keeps the pool from losing instances when decoding
            // throws.
            kryoPool.free(kryo);
        }
    }

    private void writeObject(final T object, final Output output) {
        Kryo kryo = kryoPool.obtain();
        try {
            kryo.writeClassAndObject(output, object);
        } finally {
            kryoPool.free(kryo);
        }
    }

    public interface Reader<T> {
        T read();
    }

    public interface Writer<T> {
        void write(T object);
    }

    static class SupportedType {
        private final int tag;
        private final Class<?> type;

        private SupportedType(int tag, Class<?> type) {
            this.tag = tag;
            this.type = type;
        }

        static SupportedType of(Class<?> type) {
            return new SupportedType(0, type);
        }

        /**
         * Tag 0, as given by of, means untagged, so only positive tags get the reserved 120-based
         * IDs.
         */
        private boolean hasTag() {
            return tag > 0;
        }
    }

    public static class Builder<T> {

        /**
         * A LinkedHashMap keeps the first registration order and ignores repeats, which keeps IDs
         * stable.
         */
        private final Map<Class<?>, SupportedType> typesByClass = new LinkedHashMap<>();

        private final Class<T> messageClass;
        private boolean requireTags;

        private Builder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        private Builder(KryoProtocol<T> protocol) {
            this(protocol.messageClass);
            protocol.supportedTypes.forEach(it -> typesByClass.put(it.type, it));
            requireTags = protocol.requireTags;
        }

        /**
         * Adds types to the supported types of this protocol. A type that is already present is not added again;
         * the order of first registration is kept.
         */
        @SafeVarargs
        public final Builder<T> register(Class<? extends T> acceptableType, Class<? extends T>... moreAcceptableTypes) {
            return addTypes(acceptableType, moreAcceptableTypes);
        }

        /**
         * register accepts only subtypes of the message type; addType and addTypes accept any
         * class, such as types used in fields.
         */
        public Builder<T> register(Class<? extends T> acceptableType) {
            return addType(acceptableType);
        }

        public Builder<T> addTypes(Class<?> supportedType, Class<?>... moreSupportedTypes) {
            addType(supportedType);
            Arrays.stream(moreSupportedTypes).forEach(this::addType);
            return this;
        }

        public Builder<T> addType(Class<?> supportedType) {
            if (!typesByClass.containsKey(supportedType)) {
                typesByClass.put(supportedType, SupportedType.of(supportedType));
            }
            return this;
        }

        public KryoProtocol<T> build() {
            return new KryoProtocol<>(messageClass, typesByClass.values(), requireTags);
        }
    }
}

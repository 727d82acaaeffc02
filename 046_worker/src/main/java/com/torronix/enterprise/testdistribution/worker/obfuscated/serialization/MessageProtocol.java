/*
 * Serializes messages of one base type with Kryo, where every class that is written or read must
 * be registered. Builder collects the payload classes. Each pooled Kryo instance registers a fixed
 * set of collection, UUID and byte array types at ids 20 to 31, then the payload classes after
 * them. Readers and writers wrap streams, while read and write convert single messages to and from
 * byte arrays. Both sides must build the protocol with the same classes in the same order so that
 * the ids match.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.pool.KryoPool;
import com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import de.javakaffee.kryoserializers.UUIDSerializer;
import de.javakaffee.kryoserializers.UnmodifiableCollectionsSerializer;

import java.io.InputStream;
import java.io.OutputStream;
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
 * Kryo based protocol for reading and writing messages of a given type.
 *
 * Only registered types can be read or written.
 */
public class MessageProtocol<T> {

    /**
     * Kryo instances are not thread-safe, so each read or write borrows one from the pool. Soft
     * references let idle instances be reclaimed under memory pressure, and createKryo builds new
     * ones on demand.
     */
    private final KryoPool kryoPool = new KryoPool.Builder(this::createKryo).softReferences().build();

    private final Class<T> messageClass;

    private final List<SupportedType> supportedTypes;

    private final boolean requireTags;


    public static <T> Builder<T> builder(Class<T> messageClass) {
        return new Builder<>(messageClass);
    }

    public static <T> Builder<T> builder(MessageProtocol<T> protocol) {
        return new Builder<>(protocol);
    }

    private MessageProtocol(Class<T> messageClass, Collection<SupportedType> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        // Kept in builder order, which decides the ids Kryo assigns to untagged types.
        this.supportedTypes = Collections.unmodifiableList(new ArrayList<>(supportedTypes));
        this.requireTags = requireTags;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        // Writing an unregistered class fails instead of embedding its class name. With references
        // turned off, an object reachable twice is written twice rather than as a back-reference.
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        // When tags are required, classes without a specific serializer fall back to
        // TaggedFieldSerializer.
        if (requireTags) {
            kryo.setDefaultSerializer(TaggedFieldSerializer::new);
            // unknown tags are skipped so that readers tolerate fields they do not know
            kryo.getTaggedFieldSerializerConfig().setSkipUnknownTags(true);
        }
        // Stack trace elements go through Java serialization instead of Kryo's field serializer.
        kryo.addDefaultSerializer(StackTraceElement.class, new JavaSerializer());
        UnmodifiableCollectionsSerializer.registerSerializers(kryo);

        // Starting at 19 and pre-incrementing gives the twelve types below ids 20 through 31, in
        // this order.
        int lastTypeId = 19;
        kryo.register(Collections.emptyList().getClass(), ++lastTypeId);
        kryo.register(Collections.emptyMap().getClass(), ++lastTypeId);
        kryo.register(Collections.emptySet().getClass(), ++lastTypeId);
        kryo.register(Collections.singletonList(null).getClass(), ++lastTypeId);
        kryo.register(Collections.singletonMap(null, null).getClass(), ++lastTypeId);
        kryo.register(Collections.singleton(null).getClass(), ++lastTypeId);
        kryo.register(ArrayList.class, ++lastTypeId);
        kryo.register(LinkedHashSet.class, ++lastTypeId);
        kryo.register(LinkedHashMap.class, ++lastTypeId);
        kryo.register(RegisteredMessage.class, ++lastTypeId);
        kryo.register(byte[].class, ++lastTypeId);
        kryo.register(UUID.class, new UUIDSerializer(), ++lastTypeId);

        // type tags from here
        if (100 + 20 <= kryo.getNextRegistrationId()) throw new IllegalStateException("Too many types already registered");

        // Main payload types
        supportedTypes.forEach(supportedType -> {
            // Tagged types get fixed ids of 120 plus their tag, so tag 5 gives 125; the check
            // above makes sure earlier registrations have not reached 120. Untagged types take the
            // next id Kryo has free, so their ids depend on list order.
            if (supportedType.isTagged()) {
                kryo.register(supportedType.type, 120 + supportedType.tag);
            } else {
                kryo.register(supportedType.type);
            }
        });

        return kryo;
    }

    public MessageReader<T> reader(InputStream inputStream) {
        Input input = new Input(inputStream);
        // Each call reads one complete message. Input buffers ahead from the stream, so the stream
        // should be read only through this reader.
        return () -> readObject(input);
    }

    public MessageWriter<T> writer(OutputStream outputStream) {
        return writer(outputStream, true);
    }

    /**
     * Output buffers each message. With autoFlush false, bytes may stay in that buffer, and the
     * Output is not exposed, so nothing else can flush it.
     */
    public MessageWriter<T> writer(OutputStream outputStream, boolean autoFlush) {
        Output output = new Output(outputStream);
        return (message) -> {
            writeObject(message, output);
            if (autoFlush) {
                output.flush();
            }
        };
    }

    public T read(byte[] bytes) {
        return readObject(new Input(bytes));
    }

    public byte[] write(T message) {
        // Starts with a 4096-byte buffer that grows without limit because the maximum is -1;
        // toBytes returns only the bytes written.
        Output output = new Output(4096, -1);
        writeObject(message, output);
        return output.toBytes();
    }

    private T readObject(Input input) {
        // The cast throws ClassCastException if the decoded object is not of the message class.
        return messageClass.cast(kryoPool.run(kryo -> {
            return kryo.readClassAndObject(input);
        }));
    }

    private void writeObject(T message, Output output) {
        kryoPool.run(kryo -> {
            kryo.writeClassAndObject(output, message);
            return null;
        });
    }

    public static class Builder<T> {
        /**
         * Keyed by class, so repeated adds are ignored, and ordered by first insertion.
         */
        private final Map<Class<?>, SupportedType> registrations = new LinkedHashMap<>();
        private final Class<T> messageClass;
        private boolean requireTags;

        private Builder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        /**
         * Copying keeps the original order and the tag setting; types added later go after the
         * existing ones.
         */
        private Builder(MessageProtocol<T> protocol) {
            this(protocol.messageClass);
            protocol.supportedTypes.forEach(supportedType -> registrations.put(supportedType.type, supportedType));
            this.requireTags = protocol.requireTags;
        }

        public Builder<T> add(Class<?> first, Class<?>... rest) {
            add(first);
            Arrays.stream(rest).forEach(this::add);
            return this;
        }

        public Builder<T> add(Class<?> type) {
            if (!registrations.containsKey(type)) {
                registrations.put(type, SupportedType.of(type));
            }
            return this;
        }

        public MessageProtocol<T> build() {
            return new MessageProtocol<>(messageClass, registrations.values(), requireTags);
        }

    }

    /**
     * A tag of 0 marks an untagged type, and of always creates a type with tag 0.
     */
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

        private boolean isTagged() {
            return tag > 0;
        }
    }

    public interface MessageReader<T> {
        T read();
    }

    public interface MessageWriter<T> {
        void write(T message);
    }
}

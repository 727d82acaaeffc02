/*
 * Protocols hold a message class, a collection of supported types and a tag requirement, with
 * abstract reading, writing and serialization left to the Kryo-based V1 and V2 implementations.
 * They are built through one of two registry builders. The tag builder gives each type a positive
 * integer tag. The class builder registers types untagged, in insertion order. protocolFor picks
 * the builder by version, while builder and builderFrom always return the V2 class builder.
 * builderFrom first copies an existing V2 protocol's types so more can be added.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.obfuscated.validation.Preconditions;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message protocol decoupled from any specific transport.
 *
 * @param <T> the message type
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class MessageProtocol<T> {

    public static <T> TagRegistryBuilder<T> protocolFor(Class<T> messageClass, ProtocolVersion protocolVersion) {
        if (protocolVersion == ProtocolVersion.V1) {
            // Every version other than V1 gets the V2 tag builder.
            return new KryoProtocolV1.Builder<>(messageClass);
        } else {
            return new KryoProtocolV2.Builder<>(messageClass);
        }
    }

    public static <T, O extends OutputStream, I extends InputStream> ClassRegistryBuilder<T, I, O> builder(Class<T> messageClass) {
        return new KryoProtocolV2.CompatibleBuilder<>(messageClass);
    }

    // this takes the class registrations from the given instance and constructs a builder to extend it
    public static <T, O extends OutputStream, I extends InputStream> ClassRegistryBuilder<T, I, O> builderFrom(MessageProtocol<T> protocol) {
        // Only V2 protocols can be extended; any other version fails checkArgument, and the
        // protocol supplies the message.
        Preconditions.checkArgument(protocol.getVersion() == ProtocolVersion.V2, () -> protocol);
        return new KryoProtocolV2.CompatibleBuilder<>(protocol);
    }

    static class SupportedType {
        static SupportedType of(int tag, Class<?> type) {
            return new SupportedType(tag, type);
        }

        static SupportedType untagged(Class<?> type) {
            // Tag 0 marks an untagged type, which isTagged reports as false. Tags registered
            // through TagRegistryBuilder are always positive, so the two never collide.
            return new SupportedType(0, type);
        }

        final int tag;
        final Class<?> type;

        private SupportedType(int tag, Class<?> type) {
            this.tag = tag;
            this.type = type;
        }

        boolean isTagged() {
            return tag > 0;
        }
    }

    final Class<T> messageClass;
    final Collection<SupportedType> supportedTypes;
    final boolean requireTags;

    protected MessageProtocol(Class<T> messageClass, Collection<SupportedType> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        this.supportedTypes = supportedTypes;
        this.requireTags = requireTags;
    }

    public abstract ProtocolVersion getVersion();

    public abstract MessageReader<T> reader(InputStream inputStream);

    public abstract MessageWriter<T> writer(OutputStream outputStream);

    public abstract T deserialize(byte[] data);

    public abstract T deserialize(ByteBuffer data);

    public abstract byte[] serialize(T message);

    public abstract ByteBuffer serializeTo(T message, ByteBuffer buffer);

    public interface MessageReader<T2> {

        T2 read();
    }

    public interface MessageWriter<T2> {

        void write(T2 message);
    }

    public static abstract class TagRegistryBuilder<T> extends TypeRegistry<Integer, T> {

        TagRegistryBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        /**
         * register limits the type to subtypes of the message class; registerTag accepts any
         * class.
         */
        public TagRegistryBuilder<T> register(int tag, Class<? extends T> type) {
            return registerTag(tag, type);
        }

        public TagRegistryBuilder<T> registerTag(int tag, Class<?> type) {
            if (tag <= 0) {
                throw new IllegalArgumentException("tag must be positive: " + tag);
            }
            // Registering the same tag again for the same class replaces the entry. The same tag
            // for a different class throws; for example, tag 3 on A and then tag 3 on B fails.
            if (typesByKey.containsKey(tag) && typesByKey.get(tag).type != type) {
                throw new IllegalArgumentException("tag is already assigned to another type: tag="
                    + tag + ", type=" + typesByKey.get(tag).type.getName());
            }
            typesByKey.put(tag, SupportedType.of(tag, type));
            return this;
        }

    }

    public static abstract class ClassRegistryBuilder<T, I extends InputStream, O extends OutputStream> extends TypeRegistry<Class<?>, T> {

        ClassRegistryBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        ClassRegistryBuilder(MessageProtocol<T> protocol) {
            this(protocol.messageClass);
            // Copied entries keep their original tags. Because they are added first, later
            // registerType calls for the same class leave them unchanged.
            protocol.supportedTypes.forEach(supportedType ->
                typesByKey.put(supportedType.type, supportedType));
        }

        // suppresses the "possible heap pollution" warning for the generic varargs
        @SafeVarargs
        public final ClassRegistryBuilder<T, I, O> register(Class<? extends T> type, Class<? extends T>... types) {
            // registerAll registers the first type, then each extra one in argument order.
            return registerAll(type, types);
        }

        public ClassRegistryBuilder<T, I, O> register(Class<? extends T> type) {
            return registerType(type);
        }

        public ClassRegistryBuilder<T, I, O> registerAll(Class<?> type, Class<?>... types) {
            registerType(type);
            Arrays.stream(types).forEach(this::registerType);
            return this;
        }

        public ClassRegistryBuilder<T, I, O> registerType(Class<?> type) {
            // A class already present, whether untagged or copied with a tag, is kept as is, so
            // registering it twice preserves the first entry.
            if (!typesByKey.containsKey(type)) {
                typesByKey.put(type, SupportedType.untagged(type));
            }
            return this;
        }
    }

    public static abstract class TypeRegistry<K, T> {
        /**
         * Keyed by tag or by class, depending on the builder. LinkedHashMap keeps insertion order,
         * so types come out in the order they were registered.
         */
        final Map<K, SupportedType> typesByKey = new LinkedHashMap<>();
        final Class<T> messageClass;

        TypeRegistry(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        public abstract MessageProtocol<T> build();
    }

}

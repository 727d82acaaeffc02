/*
 * Defines protocols that encode objects of one message class, built by registering the concrete
 * types a message may carry. Tagged builders bind each type to a positive integer tag, while
 * stream builders register by class with tag 0 and can start from an existing protocol's
 * registrations. Both builder kinds keep registrations in insertion order until build creates the
 * Kryo-backed protocol. A built protocol converts single objects to and from byte arrays, buffers
 * and streams, or handles a sequence through Reader and Writer.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;

public abstract class Protocol<T> {

    /**
     * These fields are package-private so StreamBuilder can copy the message class and
     * registrations from an existing protocol.
     */
    final Class<T> messageClass;
    final Collection<TypeRegistration> supportedTypes;
    final boolean requireTags;

    protected Protocol(Class<T> messageClass, Collection<TypeRegistration> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        this.supportedTypes = supportedTypes;
        this.requireTags = requireTags;
    }

    public static <T> TaggedBuilder<T> builderFor(Class<T> messageClass, ProtocolVersion protocolVersion) {
        Preconditions.checkEqual(protocolVersion, ProtocolVersion.V2, () -> "Unsupported protocol version");
        return new KryoProtocol.ProtocolBuilder<>(messageClass);
    }

    /**
     * Unlike builderFor, this method checks no protocol version.
     */
    public static <T, O extends OutputStream, I extends InputStream> StreamBuilder<T, I, O> streamBuilderFor(Class<T> messageClass) {
        return new KryoProtocol.StreamProtocolBuilder<>(messageClass);
    }

    public static <T, O extends OutputStream, I extends InputStream> StreamBuilder<T, I, O> streamBuilderFrom(Protocol<T> protocol) {
        // The existing protocol must report V2, and on failure the protocol itself is given as the
        // message.
        Preconditions.checkArgument(protocol.getVersion() == ProtocolVersion.V2, () -> protocol);
        return new KryoProtocol.StreamProtocolBuilder<>(protocol);
    }

    public abstract ProtocolVersion getVersion();

    public abstract Reader<T> reader(InputStream inputStream);

    public abstract Writer<T> writer(OutputStream outputStream);

    public abstract Writer<T> writer(OutputStream outputStream, boolean flushEnabled);

    public abstract T parse(byte[] bytes);

    public abstract T parse(ByteBuffer byteBuffer);

    public abstract T read(InputStream inputStream);

    public abstract byte[] toBytes(T object);

    public abstract ByteBuffer toByteBuffer(T object);

    public abstract ByteBuffer writeTo(T object, ByteBuffer buffer);

    public abstract void write(T object, OutputStream stream);

    public abstract static class TypeBuilder<K, T> {

        /**
         * LinkedHashMap makes iteration return registrations in the order they were first added,
         * not sorted by key.
         */
        final Map<K, TypeRegistration> typeByKey = new LinkedHashMap<>();
        final Class<T> messageClass;

        TypeBuilder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        public abstract Protocol<T> build();
    }

    public abstract static class TaggedBuilder<T> extends TypeBuilder<Integer, T> {

        TaggedBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        /**
         * register limits types to subtypes of the message class at compile time, and registerTag
         * drops that limit.
         */
        public TaggedBuilder<T> register(int tag, Class<? extends T> type) {
            return registerTag(tag, type);
        }

        /**
         * Tag 0 is reserved for untagged registrations, so tags must be positive. Registering the
         * same tag and class again just replaces the entry, but register(1, A) followed by
         * register(1, B) throws and names A. The same class under two different tags is not
         * rejected, and both entries stay.
         */
        public TaggedBuilder<T> registerTag(int tag, Class<?> type) {
            if (tag <= 0) {
                throw new IllegalArgumentException("tag must be positive: " + tag);
            }
            if (typeByKey.containsKey(tag) && typeByKey.get(tag).type != type) {
                throw new IllegalArgumentException("tag is already assigned to another type: tag=" + tag + ", type=" + typeByKey.get(tag).type.getName());
            }
            typeByKey.put(tag, TypeRegistration.of(tag, type));
            return this;
        }
    }

    public abstract static class StreamBuilder<T, I extends InputStream, O extends OutputStream> extends TypeBuilder<Class<?>, T> {

        StreamBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        StreamBuilder(Protocol<T> protocol) {
            this(protocol.messageClass);
            // Tagged and untagged registrations are both copied, keyed by class, and if two share
            // a class the later one replaces the earlier.
            protocol.supportedTypes.forEach(registration -> typeByKey.put(registration.type, registration));
        }

        @SafeVarargs
        public final StreamBuilder<T, I, O> register(Class<? extends T> first, Class<? extends T>... rest) {
            return registerAll(first, rest);
        }

        public StreamBuilder<T, I, O> register(Class<? extends T> type) {
            return registerType(type);
        }

        public StreamBuilder<T, I, O> registerAll(Class<?> first, Class<?>... rest) {
            registerType(first);
            Arrays.stream(rest).forEach(this::registerType);
            return this;
        }

        /**
         * The first registration of a class wins and repeats are ignored, so a tag copied from an
         * existing protocol is not replaced by tag 0.
         */
        public StreamBuilder<T, I, O> registerType(Class<?> type) {
            if (!typeByKey.containsKey(type)) {
                typeByKey.put(type, TypeRegistration.ofType(type));
            }
            return this;
        }
    }

    public interface Writer<T2> {
        void write(T2 object);

        void flush();
    }

    public interface Reader<T2> {
        T2 read();
    }

    /**
     * Pairs a type with its tag, where tag 0 marks a type registered by class only.
     */
    static class TypeRegistration {

        final int tag;
        final Class<?> type;

        private TypeRegistration(int tag, Class<?> type) {
            this.tag = tag;
            this.type = type;
        }

        static TypeRegistration of(int tag, Class<?> type) {
            return new TypeRegistration(tag, type);
        }

        static TypeRegistration ofType(Class<?> type) {
            return new TypeRegistration(0, type);
        }

        boolean isTagged() {
            return tag > 0;
        }
    }
}

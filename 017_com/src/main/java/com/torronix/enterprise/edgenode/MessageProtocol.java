/*
 * Defines how messages of type T move to and from byte arrays, ByteBuffers and streams, and offers
 * builders that collect the message types a protocol supports. tagBuilder keys registrations by
 * positive int tag, while classBuilder and builderFrom key them by class, and each factory returns
 * a Kryo-backed builder. TypeRegistration carries each class with its tag, with 0 standing for
 * untagged, and builderFrom seeds a new builder from an existing protocol's registrations.
 */
package com.torronix.enterprise.edgenode;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageProtocol<T> {

    final Class<T> messageClass;
    final Collection<TypeRegistration> supportedTypes;
    /**
     * Stored for subclasses; the base class does not read it.
     */
    final boolean requireTags;

    protected MessageProtocol(Class<T> messageClass, Collection<TypeRegistration> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        this.supportedTypes = supportedTypes;
        this.requireTags = requireTags;
    }

    public static <T> TagProtocolBuilder<T> tagBuilder(Class<T> messageClass, ProtocolVersion2 protocolVersion) {
        // Versions other than V2 are rejected here, before any builder exists.
        Arguments.check(protocolVersion, ProtocolVersion2.V2, () -> "Unsupported protocol version");
        return new KryoMessageProtocol.Builder<>(messageClass);
    }

    /**
     * @param messageClass super type of all message types
     * @return a protocol builder
     *
     * @see #builderFrom(MessageProtocol)
     */
    public static <T, O extends OutputStream, I extends InputStream> ClassProtocolBuilder<T, I, O> classBuilder(Class<T> messageClass) {
        // Unlike tagBuilder, no version is given or checked.
        return new KryoMessageProtocol.TaggedBuilder<>(messageClass);
    }

    /**
     *
     * @param protocol the message protocol to base the builder on
     * @return a protocol builder
     *
     * @see #classBuilder(Class)
     */
    public static <T, O extends OutputStream, I extends InputStream> ClassProtocolBuilder<T, I, O> builderFrom(MessageProtocol<T> protocol) {
        // Only a V2 protocol may seed a builder; the protocol itself is supplied as the failure
        // detail.
        Arguments.checkCondition(protocol.getVersion() == ProtocolVersion2.V2, () -> protocol);
        return new KryoMessageProtocol.TaggedBuilder<>(protocol);
    }

    public abstract ProtocolVersion2 getVersion();

    public abstract Reader<T> reader(InputStream inputStream);

    public abstract Writer<T> writer(OutputStream outputStream);

    public abstract Writer<T> writer(OutputStream outputStream, boolean flush);

    public abstract T fromBytes(byte[] bytes);

    public abstract T fromByteBuffer(ByteBuffer bytes);

    public abstract T readFrom(InputStream inputStream);

    public abstract byte[] toBytes(T message);

    public abstract ByteBuffer toByteBuffer(T message);

    public abstract ByteBuffer writeTo(T message, ByteBuffer destination);

    public abstract void writeToStream(T message, OutputStream outputStream);

    public static abstract class ProtocolBuilder<K, T> {
        /**
         * Insertion-ordered, so registrations are kept in the order they were first added.
         */
        final Map<K, TypeRegistration> registrations = new LinkedHashMap<>();
        final Class<T> messageClass;

        ProtocolBuilder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        public abstract MessageProtocol<T> build();

        public abstract MessageProtocol createProtocol();
    }

    public static abstract class TagProtocolBuilder<T> extends ProtocolBuilder<Integer, T> {

        TagProtocolBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        public TagProtocolBuilder<T> registerTagged(int tag, Class<? extends T> type) {
            return register(tag, type);
        }

        /**
         * Tags start at 1 because 0 marks an untagged registration. Repeating a tag with the same
         * class just replaces the entry, while another class throws: register(3, A) then
         * register(3, B) fails naming A.
         */
        public TagProtocolBuilder<T> register(int tag, Class<?> type) {
            if (tag <= 0) {
                throw new IllegalArgumentException("tag must be positive: " + tag);
            }
            if (registrations.containsKey(tag) && registrations.get(tag).type != type) {
                throw new IllegalArgumentException("tag is already assigned to another type: tag=" + tag + ", type=" + registrations.get(tag).type.getName());
            }
            registrations.put(tag, TypeRegistration.of(tag, type));
            return this;
        }

    }

    public static abstract class ClassProtocolBuilder<T, I extends InputStream, O extends OutputStream> extends ProtocolBuilder<Class<?>, T> {

        ClassProtocolBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        ClassProtocolBuilder(MessageProtocol<T> protocol) {
            this(protocol.messageClass);
            // Entries are keyed by class and keep their original tags, so later supportedType
            // calls for these classes change nothing.
            protocol.supportedTypes.forEach(registration -> registrations.put(registration.type, registration));
        }

        @SafeVarargs
        public final ClassProtocolBuilder<T, I, O> register(Class<? extends T> type, Class<? extends T>... types) {
            return registerAll(type, types);
        }

        public ClassProtocolBuilder<T, I, O> subtype(Class<? extends T> type) {
            return supportedType(type);
        }

        /**
         * The first class is added before the rest, in argument order.
         */
        public ClassProtocolBuilder<T, I, O> registerAll(Class<?> type, Class<?>... types) {
            supportedType(type);
            Arrays.stream(types).forEach(this::supportedType);
            return this;
        }

        public ClassProtocolBuilder<T, I, O> supportedType(Class<?> type) {
            // First registration wins: a repeated class keeps its existing entry, including any
            // tag copied by builderFrom.
            if (!registrations.containsKey(type)) {
                registrations.put(type, TypeRegistration.of(type));
            }
            return this;
        }

    }

    /**
     * Pairs a class with its tag; of(Class) uses 0 for a class-only registration.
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

        static TypeRegistration of(Class<?> type) {
            return new TypeRegistration(0, type);
        }

        boolean hasTag() {
            // Any positive tag counts; the 0 from of(Class) reports false.
            return tag > 0;
        }
    }

    /**
     * write and flush are separate, so callers can write several messages before one flush.
     */
    public interface Writer<T2> {
        void write(T2 message);

        void flush();
    }

    public interface Reader<T2> {
        T2 read();
    }

}

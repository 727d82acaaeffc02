package com.torronix.enterprise.testdistribution.common.codec;

import com.torronix.enterprise.util.Preconditions;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Provides simple building blocks to read/write Java objects from Java IO and NIO streams.
 * <p>
 * The protocol supports polymorphism, e.g. if interface {@code Message} has class hierarchy
 * <pre>
 *     interface Message {
 *         class Request implements Message {
 *             String payload;
 *         }
 *         class Response implements Message {
 *             String payload;
 *         }
 *     }
 * </pre>
 * The protocol implementation will be able to read/write <em>any</em> registered {@code Message}.
 *
 * @implNote {@link #fromBytes(byte[])}/{@link #toBytes(Object)} allow deserializing/serializing Java objects to/from {@code byte[]}
 * @implNote {@link #fromByteBuffer(java.nio.ByteBuffer)}/{@link #toByteBuffer(Object, java.nio.ByteBuffer)} allow
 *           deserializing/serializing Java objects to/from {@link java.nio.ByteBuffer}
 * @implNote {@link #openReader(InputStream)}/{@link #openWriter(OutputStream)} allow
 *           deserializing/serializing Java objects to/from Java IO {@link java.io.InputStream}/{@link java.io.OutputStream}
 */
public abstract class MessageStreams<T> {

    /**
     * The Java super type of the message union.
     */
    final Class<T> messageClass;

    /**
     * The exhaustive list of members of the message union.
     */
    final Collection<TypeEntry> supportedTypes;

    /**
     * Whether messages are serialized with the tagged field serializer by default.
     */
    final boolean requireTags;

    protected MessageStreams(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        this.supportedTypes = supportedTypes;
        this.requireTags = requireTags;
    }

    /**
     * V1 gives the legacy tag builder. Any other version gives the V2 one.
     */
    public static <T> TagBuilder<T> create(Class<T> type, ProtocolVersion version) {
        if(version == ProtocolVersion.V1) {
            return new KryoV1Protocol.KryoV1TagBuilder<>(type);
        } else {
            return new KryoV2Protocol.KryoV2TagBuilder<>(type);
        }
    }

    /**
     * Stream builders always target V2 and register types by class without tags. requireTags
     * starts out false.
     */
    public static <T, O extends OutputStream, I extends InputStream> StreamBuilder<T, I, O> createStream(Class<T> type) {
        return new KryoV2Protocol.KryoV2StreamBuilder<>(type);
    }

    /**
     * Only a V2 protocol can be copied. Its entries are carried over in their original order, so
     * ids assigned by registration order stay the same.
     */
    public static <T, O extends OutputStream, I extends InputStream> StreamBuilder<T, I, O> copyOf(MessageStreams<T> reader) {
        Preconditions.checkArgument(
                reader.getVersion() == ProtocolVersion.V2,
                (Callable<Object> & Serializable) () -> reader
        );

        return new KryoV2Protocol.KryoV2StreamBuilder<>(reader);
    }

    public abstract ProtocolVersion getVersion();

    public abstract MessageReader<T> openReader(InputStream inputStream);

    /**
     * Tries to send the data immediately without any explicit {@link java.io.OutputStream#flush()} call.
     */
    public abstract MessageWriter<T> openWriter(OutputStream outputStream);

    public abstract T fromBytes(byte[] bytes);

    public abstract T fromByteBuffer(ByteBuffer bytes);

    public abstract byte[] toBytes(T message);

    /**
     * Copies the remaining bytes of the given buffer into a new buffer and writes the message after them.
     * <p>
     * Allows efficiently prepending a raw channel id.
     * <p>
     * The returned buffer is flipped and ready for reading.
     */
    public abstract ByteBuffer toByteBuffer(T message, ByteBuffer bufferToFillIn);

    public abstract static class BaseBuilder<K, T> {
        /**
         * Insertion order matters. Untagged types get Kryo ids in this order, so both peers must
         * register the same types in the same order.
         */
        final Map<K, TypeEntry> typeEntries = new LinkedHashMap<>();
        final Class<T> messageClass;

        BaseBuilder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        /**
         * Creates protocol using the configured parameters.
         */
        public abstract MessageStreams<T> build2();
    }

    public abstract static class StreamBuilder<T, I extends InputStream, O extends OutputStream> extends BaseBuilder<Class<?>, T> {

        StreamBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        StreamBuilder(MessageStreams<T> reader) {
            this(reader.messageClass);
            // Entries are keyed by class, so a later registerType for a copied class keeps the
            // copied entry.
            reader.supportedTypes.forEach((Consumer<TypeEntry> & Serializable) f -> typeEntries.put(f.type, f));
        }

        @SafeVarargs
        public final StreamBuilder<T, I, O> withTypes(Class<? extends T> type, Class<? extends T>... requiredTypes) {
            return registerTypes(type, requiredTypes);
        }

        public StreamBuilder<T, I, O> withType(Class<? extends T> type) {
            return registerType(type);
        }

        public StreamBuilder<T, I, O> registerTypes(Class<?> type, Class<?>... requiredTypes) {
            registerType(type);
            Arrays.stream(requiredTypes).forEach((Consumer<Class<?>> & Serializable) this::registerType);
            return this;
        }

        public StreamBuilder<T, I, O> registerType(Class<?> type) {
            // Registering a class again keeps its first entry and position, so its id does not
            // shift.
            if (!typeEntries.containsKey(type)) {
                typeEntries.put(type, TypeEntry.ofType(type));
            }
            return this;
        }
    }

    public abstract static class TagBuilder<T> extends BaseBuilder<Integer, T> {

        TagBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        public TagBuilder<T> withTag(int tag, Class<? extends T> type) {
            return registerTag(tag, type);
        }

        public TagBuilder<T> registerTag(int tag, Class<?> type) {
            // Tag 0 is reserved in TypeEntry to mean "no tag", so only positive tags are accepted.
            if (tag <= 0) {
                throw new IllegalArgumentException("tag must be positive: " + tag);
            }
            // Registering the same tag with the same type again replaces the entry. A different
            // type under a taken tag is rejected.
            if (typeEntries.containsKey(tag) && typeEntries.get(tag).type != type) {
                throw new IllegalArgumentException("tag is already assigned to another type: tag=" + tag + ", type=" + typeEntries.get(tag).type.getName());
            }
            typeEntries.put(tag, TypeEntry.ofTag(tag, type));
            return this;
        }
    }

    static class TypeEntry {
        final int tag; // can be 0, which means the type gets an id assigned by registration order
        final Class<?> type;

        private TypeEntry(int tag, Class<?> type) {
            this.tag = tag;
            this.type = type;
        }

        static TypeEntry ofTag(int tag, Class<?> type) {
            return new TypeEntry(tag, type);
        }

        static TypeEntry ofType(Class<?> type) {
            return new TypeEntry(0, type);
        }

        /**
         * A tag of 0 means the type is untagged.
         */
        boolean hasTag() {
            return tag > 0;
        }
    }

    public interface MessageReader<T2> {
        /**
         * Returns the next message read from the input.
         */
        T2 read();
    }

    public interface MessageWriter<T2> {
        void write(T2 message);
    }

}

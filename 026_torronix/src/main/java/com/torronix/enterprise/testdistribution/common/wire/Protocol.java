/*
 * Defines the message protocol abstraction and the builders that collect the message types it
 * supports. builderFor returns a builder keyed by tag for V1 or V2, while the stream builders are
 * always V2 and key types by class. Each builder fills its own insertion-ordered map of TypeEntry
 * values, and build turns that map into a Protocol. The Protocol then encodes and decodes messages
 * of the common type T as byte arrays, buffers or streams.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import com.torronix.enterprise.util.Preconditions;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Protocol<T> {

    final Class<T> messageClass;
    final Collection<TypeEntry> supportedTypes;
    final boolean requireTags;

    protected Protocol(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        this.supportedTypes = supportedTypes;
        this.requireTags = requireTags;
    }

    public static <T> TagBuilder<T> builderFor(Class<T> messageClass, ProtocolVersion protocolVersion) {
        // Every version other than V1 gets the V2 builder.
        if (protocolVersion == ProtocolVersion.V1) {
            return new V1Builders.Tagged<>(messageClass);
        } else {
            return new V2Builders.Tagged<>(messageClass);
        }
    }

    public static <T, O extends OutputStream, I extends InputStream> StreamBuilder<T, I, O> streamBuilder(Class<T> messageClass) {
        return new V2Builders.Streams<>(messageClass);
    }

    public static <T, O extends OutputStream, I extends InputStream> StreamBuilder<T, I, O> streamBuilderFrom(Protocol<T> protocol) {
        // Only a V2 protocol can be extended this way; for any other version the check fails.
        Preconditions.checkArgument(protocol.getVersion() == ProtocolVersion.V2, () -> protocol);
        return new V2Builders.Streams<>(protocol);
    }

    public abstract ProtocolVersion getVersion();
    public abstract Reader2<T> reader(InputStream input);
    public abstract Writer2<T> writer(OutputStream output);


    public abstract T decode(byte[] bytes);

    public abstract T decodeBuffer(ByteBuffer bytes);

    public abstract byte[] encode(T message);

    public abstract ByteBuffer encodeInto(T message, ByteBuffer bytes);

    /**
     * Pairs a message type with its wire tag, where tag 0 marks an entry added without a tag.
     */
    static class TypeEntry {

        final int tag;
        final Class<?> type;

        private TypeEntry(int tag, Class<?> type) {
            this.tag = tag;
            this.type = type;
        }

        static TypeEntry of(int tag, Class<?> type) {
            return new TypeEntry(tag, type);
        }

        static TypeEntry of(Class<?> type) {
            return new TypeEntry(0, type);
        }

        boolean isTagged() {
            return tag > 0;
        }
    }

    public interface Writer2<T2> {
        void write(T2 message);
    }

    public interface Reader2<T2> {
        T2 read();
    }

    public static abstract class StreamBuilder<T, I extends InputStream, O extends OutputStream> extends TypeBuilder<Class<?>, T> {

        StreamBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        StreamBuilder(Protocol<T> protocol) {
            this(protocol.messageClass);
            // Seeds the map with the given protocol's entries, keyed by class and keeping their
            // tags, so later register calls leave those entries as they are.
            protocol.supportedTypes.forEach(entry -> fieldsByKey.put(entry.type, entry));
        }

        @SafeVarargs
        public final StreamBuilder<T, I, O> add(Class<? extends T> type, Class<? extends T>... types) {
            return register(type, types);
        }

        public StreamBuilder<T, I, O> add(Class<? extends T> type) {
            return register(type);
        }

        /**
         * Types are registered in argument order, which the map keeps.
         */
        public StreamBuilder<T, I, O> register(Class<?> type, Class<?>... types) {
            register(type);
            Arrays.stream(types).forEach(this::register);
            return this;
        }

        public StreamBuilder<T, I, O> register(Class<?> type) {
            // A type that is already present, tagged or not, is kept unchanged, so duplicates are
            // ignored.
            if (!this.fieldsByKey.containsKey(type)) {
                fieldsByKey.put(type, TypeEntry.of(type));
            }
            return this;
        }
    }

    public static abstract class TagBuilder<T> extends TypeBuilder<Integer, T> {

        TagBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        public TagBuilder<T> add(int tag, Class<? extends T> type) {
            return register(tag, type);
        }

        /**
         * Registering the same tag with the same type again does nothing, while register(3, A)
         * followed by register(3, B) throws. One type under two different tags is not checked.
         */
        public TagBuilder<T> register(int tag, Class<?> type) {
            // Zero marks untagged entries, so tags start at 1.
            if (tag <= 0) { throw new IllegalArgumentException("tag must be positive: " + tag); }
            if (!this.fieldsByKey.containsKey(tag)) {
                fieldsByKey.put(tag, TypeEntry.of(tag, type));
            } else if (fieldsByKey.get(tag).type != type) {
                throw new IllegalArgumentException(
                        "tag is already assigned to another type: tag=" + tag + ", type=" + fieldsByKey.get(tag).type.getName());
            }
            return this;
        }
    }

    public static abstract class TypeBuilder<K, T> {

        /**
         * LinkedHashMap keeps insertion order, so build sees entries in the order they were
         * registered.
         */
        final Map<K, TypeEntry> fieldsByKey = new LinkedHashMap<>();
        final Class<T> messageClass;

        TypeBuilder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        public abstract Protocol<T> build();

    }


}

/*
 * Turns messages of one root type into Kryo bytes and back, over streams, byte arrays or
 * ByteBuffers. A codec is built once with the classes it may carry. createKryo then sets up every
 * pooled Kryo instance the same way from that list, and each read or write borrows one instance
 * for a single call. Both ends must build the same registrations to understand each other. Tagged
 * codecs tie registration ids to tags, so their ids do not depend on order; plain codecs number
 * types by registration order.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transport;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.Kryo;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.ByteBufferInput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.ByteBufferOutput;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.Input;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.Output;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.pool.KryoPool;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.internal.dep.de.javakaffee.kryoserializers.UUIDSerializer;
import com.torronix.enterprise.testdistribution.internal.dep.de.javakaffee.kryoserializers.UnmodifiableCollectionsSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessageCodec<T> {

    public static <T> SerializerBuilder<T> builder(Class<T> messageClass) {
        return new SerializerBuilder<>(messageClass);
    }

    public static <T> TaggedSerializerBuilder<T> taggedBuilder(Class<T> messageClass) {
        return new TaggedSerializerBuilder<>(messageClass);
    }

    public static <T> SerializerBuilder<T> protocolBuilder(MessageCodec<T> protocol) {
        return new SerializerBuilder<>(protocol);
    }

    /**
     * Pooled instances sit behind soft references, so the garbage collector may drop idle ones and
     * the pool then calls createKryo again.
     */
    private final KryoPool kryoPool = new KryoPool.Builder(this::createKryo).softReferences().build();
    private final Class<T> messageClass;
    private final List<SupportedType> supportedTypes;
    private final boolean requireTags;

    private MessageCodec(Class<T> messageClass, Collection<SupportedType> supportedTypes, boolean requireTags) {
        this.messageClass = messageClass;
        this.supportedTypes = Collections.unmodifiableList(new ArrayList<>(supportedTypes));
        this.requireTags = requireTags;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        // Writing an unregistered class fails instead of embedding its name. With references off,
        // an object that appears twice is written twice.
        kryo.setRegistrationRequired(true);
        kryo.setReferences(false);

        // In tagged mode only fields marked with Tag are written, and a reader skips tags it does
        // not know, so a newer writer with extra tagged fields can still be read.
        if (requireTags) {
            kryo.setDefaultSerializer(TaggedFieldSerializer::new);
            kryo.getTaggedFieldSerializerConfig().setSkipUnknownTags(true);
        }

        // This picks only the serializer: StackTraceElement still has to be registered through a
        // builder, because registration is required.
        kryo.addDefaultSerializer(StackTraceElement.class, new JavaSerializer());

        // collections
        UnmodifiableCollectionsSerializer.registerSerializers(kryo);

        // register collection types
        kryo.register(Collections.emptyList().getClass(), 20);
        kryo.register(Collections.emptyMap().getClass(), 21);
        kryo.register(Collections.emptySet().getClass(), 22);

        // Each null element is only there to get the singleton implementation class.
        kryo.register(Collections.singletonList(null).getClass(), 23);
        kryo.register(Collections.singletonMap(null, null).getClass(), 24);
        kryo.register(Collections.singleton(null).getClass(), 25);

        kryo.register(ArrayList.class, 26);
        kryo.register(LinkedHashSet.class, 27);
        kryo.register(LinkedHashMap.class, 28);

        kryo.register(Envelope.class, 29);
        kryo.register(byte[].class, 30);

        kryo.register(UUID.class, new UUIDSerializer(), 31);

        // Ids from 0x78 (120) upward are reserved for tagged types, which get 120 plus their tag;
        // tag 5 gets 125. This check fails if automatic ids have already reached that range.
        // Untagged types then take the next free ids in list order.
        if (0x78 <= kryo.getNextRegistrationId())
            throw new IllegalStateException("Too many types already registered");

        supportedTypes.forEach(supportedType -> {
            if (supportedType.isTagged())
                kryo.register(supportedType.type, 0x78 + supportedType.tag);
            else
                kryo.register(supportedType.type);
        });

        return kryo;
    }

    public Reader<T> reader(InputStream in) {
        Input input = new Input(in);
        // The returned reader reuses one Input, which buffers ahead of what it has decoded, so the
        // same stream should not also be read directly.
        return () -> readObject(input);
    }

    public Writer<T> writer(OutputStream out) {
        return writer(out, true);
    }

    public Writer<T> writer(OutputStream out, boolean autoFlush) {
        Output output = new Output(out);
        return message -> {
            writeObject(message, output);
            // Without autoFlush, bytes stay in the Output buffer until it fills.
            if (autoFlush)
                output.flush();
        };
    }

    public T fromBytes(byte[] bytes) {
        return readObject(new Input(bytes));
    }

    public T fromBuffer(ByteBuffer bytes) {
        return readObject(new ByteBufferInput(bytes));
    }

    public byte[] toBytes(T message) {
        // The buffer starts at 4096 bytes, and -1 lets it grow without limit.
        Output output = new com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.io.Output(4096, -1);
        writeObject(message, output);
        return output.toBytes();
    }

    public ByteBuffer toBuffer(ChannelId channelId, T message) {
        ByteBufferOutput output = new ByteBufferOutput(4096, -1);
        // The channel index goes out as a two-byte prefix before the message. fromBuffer does not
        // read it, so a receiver must take those two bytes off before decoding.
        output.writeShort(channelId.getIndex());
        return writeToBuffer(message, output);
    }

    private ByteBuffer writeToBuffer(T message, ByteBufferOutput output) {
        writeObject(message, output);
        ByteBuffer byteBuffer = output.getByteBuffer();
        // flip sets the limit to the bytes written and the position to zero, so the buffer is
        // ready to send or read.
        byteBuffer.flip();
        return byteBuffer;
    }

    private T readObject(Input input) {
        // The cast runs after the whole object has been read, so a wrong root type throws
        // ClassCastException and the input has still been consumed.
        return messageClass.cast(kryoPool.run(kryo -> kryo.readClassAndObject(input)));
    }

    private void writeObject(T message, Output output) {
        kryoPool.run(kryo -> {
            kryo.writeClassAndObject(output, message);
            return null;
        });
    }

    public static class SerializerBuilder<T> {
        /**
         * Insertion order fixes the automatic ids of untagged types, so both ends must register in
         * the same sequence.
         */
        private final Map<Class<?>, SupportedType> types = new LinkedHashMap<>();
        private final Class<T> messageClass;
        private boolean requireTags;

        private SerializerBuilder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        /**
         * Copies the existing codec's types in order, along with its tag mode, so types registered
         * here come after them and earlier ids stay the same.
         */
        private SerializerBuilder(MessageCodec<T> protocol) {
            this(protocol.messageClass);
            protocol.supportedTypes.forEach(supportedType -> types.put(supportedType.type, supportedType));
            requireTags = protocol.requireTags;
        }

        public SerializerBuilder<T> register(Class<?> type, Class<?>... additionalTypes) {
            register(type);
            Arrays.stream(additionalTypes).forEach(this::register);
            return this;
        }

        public SerializerBuilder<T> register(Class<?> type) {
            // Registering a class again keeps its first position and so its id.
            if (!types.containsKey(type))
                types.put(type, SupportedType.of(type));
            return this;
        }

        public MessageCodec<T> build() {
            return new MessageCodec<>(messageClass, types.values(), requireTags);
        }
    }

    public static class TaggedSerializerBuilder<T> {
        /**
         * Order is irrelevant here because each id is derived from its tag.
         */
        private final Map<Integer, SupportedType> typesByTag = new HashMap<>();
        private final Class<T> messageClass;

        private TaggedSerializerBuilder(Class<T> messageClass) {
            this.messageClass = messageClass;
        }

        public TaggedSerializerBuilder<T> register(int tag, Class<?> type) {
            // Tag 0 would count as untagged in isTagged and take an automatic id, so only positive
            // tags are accepted.
            if (tag <= 0)
                throw new IllegalArgumentException("tag must be positive: " + tag);
            // Registering the same type under the same tag again is allowed and simply replaces
            // the entry.
            if (typesByTag.containsKey(tag) && typesByTag.get(tag).type != type)
                throw new IllegalArgumentException("tag is already assigned to another type: tag=" + tag +
                        ", type=" + typesByTag.get(tag).type.getName());
            typesByTag.put(tag, SupportedType.of(tag, type));
            return this;
        }

        public MessageCodec<T> build() {
            // Tagged codecs always switch Kryo to tagged field serialization.
            return new MessageCodec<>(messageClass, typesByTag.values(), true);
        }
    }

    static class SupportedType {
        private final int tag;
        private final Class<?> type;

        private SupportedType(int tag, Class<?> type) {
            this.tag = tag;
            this.type = type;
        }

        static SupportedType of(int tag, Class<?> type) {
            return new SupportedType(tag, type);
        }

        static SupportedType of(Class<?> type) {
            return new SupportedType(0, type);
        }

        private boolean isTagged() {
            return tag > 0;
        }
    }

    public interface Writer<T> {
        void write(T message);
    }

    public interface Reader<T> {
        T read();
    }
}

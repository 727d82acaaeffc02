/*
 * Version 1 message protocol built on the bundled older Kryo API. A soft-reference KryoPool hands
 * out Kryo instances configured by createKryo: registration required, no reference tracking, fixed
 * ids 20–34 for JDK and protocol types, and 120 plus tag for tagged message types. Byte arrays,
 * byte buffers and streams all go through writeObject and readObject, which borrow a pooled Kryo
 * for each call. readChecked also rejects input that has bytes left after one message.
 */
package com.torronix.enterprise.testdistribution.common.codec;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.Kryo;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.factories.SerializerFactory;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.ByteBufferInput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.ByteBufferOutput;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Input;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.io.Output;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.pool.KryoCallback;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.pool.KryoFactory;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.pool.KryoPool;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.JavaSerializer;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.scan.plugin.internal.dep.de.javakaffee.kryoserializers.UUIDSerializer;
import com.torronix.scan.plugin.internal.dep.de.javakaffee.kryoserializers.UnmodifiableCollectionsSerializer;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.function.Consumer;

class KryoV1Protocol<T> extends KryoProtocolBase<T, Input, Output, ByteBufferOutput> {

    static {
        // Runs once when the class loads, so the JDK packages are opened before the pool builds
        // any Kryo.
        KryoModuleOpener.openModules();

    }

    /**
     * Instances are created lazily by createKryo and held through soft references. Each run call
     * borrows one instance and gives it back afterwards.
     */
    private final KryoPool pool = new KryoPool.Builder((KryoFactory & Serializable) this::createKryo)
        .softReferences()
        .build();

    KryoV1Protocol(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }

    @Override
    public ProtocolVersion getVersion() {
        return ProtocolVersion.V1;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        // Every class must be registered beforehand, so the stream carries small numeric ids
        // instead of class names. Reader and writer must register the same classes under the same
        // ids.
        kryo.setRegistrationRequired(true);
        // With references off, shared or cyclic objects are written again each time they occur
        // rather than as back-references.
        kryo.setReferences(false);
        if (requireTags) {
            kryo.setDefaultSerializer((SerializerFactory & Serializable) TaggedFieldSerializer::new);
            // With tagged fields, a reader can skip fields whose tag it does not know, so messages
            // from senders with extra tagged fields still decode.
            kryo.getTaggedFieldSerializerConfig().setSkipUnknownTags(true);
        }
        // JavaSerializer writes StackTraceElement through standard Java serialization.
        kryo.addDefaultSerializer(StackTraceElement.class, new JavaSerializer());
        UnmodifiableCollectionsSerializer.registerSerializers(kryo);
        // These ids are part of the wire format; changing any of them breaks compatibility with
        // peers that use the old ids.
        kryo.register(java.util.Collections.EMPTY_LIST.getClass(), 20);
        kryo.register(java.util.Collections.EMPTY_MAP.getClass(), 21);
        kryo.register(java.util.Collections.EMPTY_SET.getClass(), 22);
        kryo.register(java.util.Collections.singletonList(null).getClass(), 23);
        kryo.register(java.util.Collections.singletonMap(null, null).getClass(), 24);
        kryo.register(java.util.Collections.singleton(null).getClass(), 25);
        kryo.register(ArrayList.class, 26);
        kryo.register(LinkedHashSet.class, 27);
        kryo.register(LinkedHashMap.class, 28);
        kryo.register(Content.class, 29);
        kryo.register(byte[].class, 30);
        kryo.register(UUID.class, new UUIDSerializer(), 31);
        kryo.register(EnvelopeMessage.class, 32);
        kryo.register(Duration.class, 33);
        kryo.register(ProtocolVersion.class, 34);

        // Ids from 120 up belong to tagged types, so the defaults must leave the next free id
        // below 120.
        if (120 <= kryo.getNextRegistrationId()) {
            throw new IllegalStateException("Too many types already registered");
        }
        supportedTypes.forEach((Consumer<TypeEntry> & Serializable) typeEntry -> {
            if (typeEntry.hasTag()) {
                // tagged types get a fixed id above the range reserved for the default registrations
                kryo.register(typeEntry.type, 120 + typeEntry.tag);
            } else {
                // Untagged types take the next free id, so their ids depend on the order of
                // supportedTypes.
                kryo.register(typeEntry.type);
            }
        });

        return kryo;
    }

    @Override
    public MessageReader<T> openReader(InputStream inputStream) {
        Input input = new Input(inputStream);
        // Every read() call decodes the next message from the same buffered Input. Bytes that
        // Input has already read ahead from the stream stay in this reader.
        return (MessageReader<T> & Serializable) (()-> readObject(input));
    }


    @Override
    public MessageWriter<T> openWriter(OutputStream outputStream) {
        return openWriter(outputStream, true);
    }

    /**
     * With shouldFlush false, bytes may stay buffered in Output until a later write or flush fills
     * it.
     */
    public MessageWriter<T> openWriter(OutputStream outputStream, boolean shouldFlush) {
        Output output = new Output(outputStream);
        return new MessageWriter<T>() {
            @Override
            public void write(T obj) {
                KryoV1Protocol.this.writeObject(obj, output);
                if(shouldFlush) {
                    output.flush(); // try to send them as fast as possible
                }
            }
        };

    }

    @Override
    public T fromBytes(byte[] bytes) {
        // readChecked also requires that the array holds exactly one message.
        return readChecked(new Input(bytes));
    }

    @Override
    public T fromByteBuffer(ByteBuffer bytes) {
        return readChecked(new ByteBufferInput(bytes));

    }

    @Override
    public byte[] toBytes(T obj) {
        // Starts with a 4096-byte buffer; a maximum of -1 lets it grow as large as the message
        // needs.
        Output output = new Output(4096, -1);
        writeObject(obj, output);
        return output.toBytes();
    }

    @Override
    public ByteBuffer toByteBuffer(T obj, ByteBuffer calleeBuffer) {
        // The remaining bytes of calleeBuffer are put straight into the backing buffer, made large
        // enough for them. It also advances calleeBuffer to its limit. setBuffer
        // keeps the position, so the message is written after the prefix.
        ByteBufferOutput buffer = newBuffer(calleeBuffer.remaining());
        buffer.setBuffer(buffer.getByteBuffer()
                .put(calleeBuffer), -1);
        return writeTo(obj, buffer);
    }

    private static ByteBufferOutput newBuffer(int minCapacity) {
        // At least 4096 bytes; a larger prefix raises the capacity to its size.
        return new ByteBufferOutput(Math.max(4096, minCapacity), -1);
    }

    public ByteBuffer writeTo(T obj, ByteBufferOutput buffer) {
        writeObject(obj, buffer);
        // Flipping sets the limit to the bytes written and the position to 0, so the prefix and
        // the message can be read straight away.
        return flipBuffer(buffer);
    }

    private static ByteBuffer flipBuffer(ByteBufferOutput buffer) {
        ByteBuffer out = buffer.getByteBuffer();
        out.flip();
        return out;
    }

    protected T readChecked(Input input) {

        Object obj = readObject(input);
        // Trailing bytes after the first message are rejected, not silently ignored.
        if (!input.eof()) {
            throw new IllegalArgumentException("Did not consume the entire input");
        }
        return (T) obj;
    }

    protected T readObject(Input input) {
        // The cast throws ClassCastException when the decoded class is registered but is not a
        // messageClass.
        return messageClass.cast(pool.run((KryoCallback<Object> & Serializable) kryo ->
                kryo.readClassAndObject(input)
        ));
    }

    protected void writeObject(T object, Output output) {
        // writeClassAndObject writes the registration id ahead of the object, which lets
        // readObject decode any registered subtype.
        pool.run((KryoCallback<Object> & Serializable) kryo -> {
            kryo.writeClassAndObject(output, object);
            return null;
        });
    }

    /**
     * This builder always passes requireTags true, so every protocol it builds uses tagged-field
     * serialization.
     */
    public static class KryoV1TagBuilder<T> extends TagBuilder<T> {
        KryoV1TagBuilder(Class<T> messageClass) {
            super(messageClass);
        }

        public KryoV1Protocol<T> build3() {
            return new KryoV1Protocol<>(messageClass, typeEntries.values(), true);
        }

        @Override
        public MessageStreams build2() {
            return build3();
        }
    }
}

/*
 * Kryo-bound variant of MessageProtocol. The constructor passes the message class, registrations
 * and tag requirement straight to the base, and subclasses read and write messages directly
 * against Kryo Input and Output, including into a caller-supplied ByteBufferOutput.
 */
package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.io.ByteBufferOutput;
import com.esotericsoftware.kryo.kryo5.io.Input;
import com.esotericsoftware.kryo.kryo5.io.Output;

import java.nio.ByteBuffer;
import java.util.Collection;

public abstract class KryoMessageSerializer<T> extends MessageProtocol<T> {

    KryoMessageSerializer(Class<T> messageClass, Collection<TypeRegistration> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }

    protected abstract T readChecked(Input input);

    public abstract void writeMessage(T message, Output output);

    protected abstract ByteBuffer writeToByteBuffer(T message, ByteBufferOutput output);

    public abstract T readFully(Input input);

}

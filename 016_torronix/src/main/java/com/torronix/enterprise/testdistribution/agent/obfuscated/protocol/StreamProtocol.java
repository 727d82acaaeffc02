/*
 * Protocol variant parameterised by concrete input and output stream types; subclasses supply the
 * stream-level write, read, parse and buffer-encode steps, and the O2 stream type is used only by
 * encodeToBuffer.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Collection;

abstract class StreamProtocol<T, I extends InputStream, O extends OutputStream, O2 extends OutputStream> extends Protocol<T> {

    StreamProtocol(Class<T> messageClass, Collection<TypeRegistration> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }

    protected abstract void writeTo(T object, O outputStream);

    protected abstract T readFrom(I inputStream);

    protected abstract T parseFrom(I inputStream);

    protected abstract ByteBuffer encodeToBuffer(T object, O2 outputStream);
}

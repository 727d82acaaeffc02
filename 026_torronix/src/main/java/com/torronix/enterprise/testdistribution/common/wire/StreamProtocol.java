/*
 * Narrows Protocol with type parameters for one input stream type and two output stream types,
 * passing its settings straight to Protocol.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

abstract class StreamProtocol<T, I extends InputStream, O extends OutputStream, O2 extends OutputStream> extends Protocol<T> {

    StreamProtocol(Class<T> messageClass, Collection<TypeEntry> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }

}

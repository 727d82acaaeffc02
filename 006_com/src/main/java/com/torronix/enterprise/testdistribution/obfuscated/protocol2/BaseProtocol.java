/*
 * Adds stream type parameters on top of MessageProtocol and passes the message class, supported
 * types and tag requirement through unchanged.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

abstract class BaseProtocol<T, I extends InputStream, O extends OutputStream, O2 extends OutputStream> extends MessageProtocol<T> {

    BaseProtocol(Class<T> messageClass, Collection<SupportedType> supportedTypes, boolean requireTags) {
        super(messageClass, supportedTypes, requireTags);
    }
}

/*
 * Makes a wrapper over a BaseStream Closeable by closing the stream that baseStream returns,
 * without a checked IOException.
 */
package com.torronix.maven.scan.extension.test.listener.obfuscated.stream;

import java.io.Closeable;
import java.util.stream.BaseStream;

public interface CloseableStreamWrapper<T, S extends CloseableStreamWrapper<T, S, B>, B extends BaseStream<T, B>> extends Closeable {

    @Override
    default void close() {
        baseStream().close();
    }

    B baseStream();

}

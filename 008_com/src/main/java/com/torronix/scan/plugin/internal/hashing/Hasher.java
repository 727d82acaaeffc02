/*
 * Strategy that writes a value into a HashSink; HashBasedIdStore hashes through one.
 */
package com.torronix.scan.plugin.internal.hashing;

public interface Hasher<T> {
    void hash(T value, HashSink sink);
}

/*
 * Strategy that writes the state of a value into a HashSink.
 */
package com.torronix.enterprise.testdistribution.obfuscated.hashing;

public interface ValueHasher<T> {
    void applyTo(T value, HashSink sink);
}

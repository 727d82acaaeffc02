/*
 * Contract that maps a value of type T to a long hash.
 */
package com.torronix.enterprise.testdistribution.obfuscated.hashing;

public interface HashFunction<T> {
    long hash(T value);
}

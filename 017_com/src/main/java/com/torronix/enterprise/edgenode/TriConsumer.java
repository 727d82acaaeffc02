/*
 * A three-argument consumer taking a key, a value and a state, returning nothing.
 */
package com.torronix.enterprise.edgenode;

public interface TriConsumer<K, V, S> {
    void accept(K key, V value, S state);
}

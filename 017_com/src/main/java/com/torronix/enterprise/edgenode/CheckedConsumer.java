/*
 * Single-method callback taking one value; it may throw checked exceptions.
 */
package com.torronix.enterprise.edgenode;

@FunctionalInterface
public interface CheckedConsumer<T> {
    void accept(T it) throws Exception;
}

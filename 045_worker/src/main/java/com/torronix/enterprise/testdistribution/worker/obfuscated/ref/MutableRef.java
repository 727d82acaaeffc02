/*
 * A readable reference whose held value can also be replaced through set.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.ref;

public interface MutableRef<T> extends ReadRef<T> {

    void set(T newValue);

    @Override
    T get();
}

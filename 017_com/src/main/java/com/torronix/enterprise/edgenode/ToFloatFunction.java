/*
 * Function from an object to a primitive float, without Float boxing.
 */
package com.torronix.enterprise.edgenode;

@FunctionalInterface
public interface ToFloatFunction<T> {
    float applyAsFloat(T t);
}

/*
 * Mutable int counter without synchronization; incrementAndGet adds one first and returns the new
 * value, wrapping past Integer.MAX_VALUE.
 */
package com.torronix.enterprise.edgenode;

public final class Counter2 {
    private int value;

    public Counter2() {
        this(0);
    }

    public Counter2(int initialValue) {
        value = initialValue;
    }

    public int incrementAndGet() {
        return ++value;
    }

    public int getValue() {
        return value;
    }
}

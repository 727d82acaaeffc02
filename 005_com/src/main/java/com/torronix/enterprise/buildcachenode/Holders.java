package com.torronix.enterprise.buildcachenode;

/**
 * Creates empty {@link Holder}s and {@link Slot}s.
 */
public final class Holders {

    private Holders() {
    }

    public static <T> Holder<T> newHolder() {
        return new Holder<>();
    }

    public static <T> Slot<T> newSlot() {
        return new Slot<>();
    }
}

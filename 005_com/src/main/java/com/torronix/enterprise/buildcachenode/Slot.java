package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

/**
 * A {@link Holder} whose value can be taken out, leaving it empty.
 */
public final class Slot<T> extends Holder<T> {

    Slot() {
    }

    public Optional<T> take() {
        Optional<T> taken = Optional.ofNullable(value);
        value = null;
        return taken;
    }

    public void clear() {
        value = null;
    }
}

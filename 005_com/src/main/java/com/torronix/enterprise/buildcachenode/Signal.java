/*
 * Models the signals of a publisher as three subclasses: Item carries a value, Error carries a
 * Throwable, and Complete carries nothing. The static factories create a new instance on each
 * call. Terminal marks Error and Complete as the signals that no further signal follows.
 */
package com.torronix.enterprise.buildcachenode;

/**
 * One signal of a publisher: an item, an error or the completion.
 */
public abstract class Signal<T> {

    /** An error or the completion: nothing follows it. */
    public interface Terminal {
    }

    public static <T> Item<T> item(T value) {
        return new Item<>(value);
    }

    public static <T> Error<T> error(Throwable error) {
        return new Error<>(error);
    }

    public static <T> Complete<T> complete() {
        return new Complete<>();
    }

    public static final class Item<T> extends Signal<T> {
        private final T value;

        Item(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static final class Error<T> extends Signal<T> implements Terminal {
        private final Throwable error;

        Error(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }

    /**
     * Holds no state, yet each complete() call still creates a new instance.
     */
    public static final class Complete<T> extends Signal<T> implements Terminal {
    }
}

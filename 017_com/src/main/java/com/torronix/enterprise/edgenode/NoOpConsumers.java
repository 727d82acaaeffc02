/*
 * One shared consumer that does nothing is handed out for every type parameter.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Consumer;

public final class NoOpConsumers {

    private static final Consumer<Object> NOOP = t -> {
    };

    @SuppressWarnings("unchecked")
    public static <T> Consumer<T> noOpConsumer() {
        return (Consumer<T>) NOOP;
    }

}

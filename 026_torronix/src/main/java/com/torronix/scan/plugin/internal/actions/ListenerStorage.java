/*
 * Store of callbacks that accepts additions and hands out a snapshot for iteration.
 */
package com.torronix.scan.plugin.internal.actions;

import java.util.function.Consumer;

public interface ListenerStorage<T> {

    void addCallback(Consumer<? super T> listener);

    Iterable<Consumer<? super T>> snapshot();

}

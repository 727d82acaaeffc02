package com.torronix.scan.plugin.internal.actions;

import java.util.List;
import java.util.function.Consumer;

/**
 * Where an ActionRegistry keeps its actions.
 */
public interface ActionStorage<T> {

    void add(Consumer<? super T> action);

    List<Consumer<? super T>> getActions();
}

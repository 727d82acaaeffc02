package com.torronix.scan.plugin.internal.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Keeps the actions in the order they were added; actions may be added from several threads.
 */
final class ActionList<T> implements ActionStorage<T> {
    private final List<Consumer<? super T>> actions = new ArrayList<>();

    @Override
    public synchronized void add(Consumer<? super T> action) {
        actions.add(action);
    }

    /**
     * A copy, so the actions can run while others are added.
     */
    @Override
    public synchronized List<Consumer<? super T>> getActions() {
        return new ArrayList<>(actions);
    }
}

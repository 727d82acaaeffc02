package com.torronix.scan.plugin.internal.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A memory efficient way to build lists.
 * <p>
 * For size 0 it returns the same empty (immutable) list instance.
 * For size 1 it returns an immutable list containing the 1 element.
 * Beyond size 1, it returns an ArrayList.
 */
public final class ListBuilder<T> {

    private T single;
    private List<T> list;

    /**
     * Copies the input through add, so null elements are dropped and the returned list may be
     * smaller than the input.
     */
    public static <T> List<T> collect(List<T> list) {
        ListBuilder<T> listBuilder = new ListBuilder<T>();
        list.forEach(listBuilder::add);
        return listBuilder.toList();
    }

    /**
     * Null is treated as absent: adding null while single is unset leaves the builder empty. Lists
     * of two or more start with capacity 4.
     */
    public ListBuilder<T> add(T t) {
        if (list == null) {
            if (single == null) {
                single = t;
            } else {
                list = new ArrayList<T>(4);
                list.add(single);
                list.add(t);
            }
        } else {
            list.add(t);
        }
        return this;
    }

    /**
     * The ArrayList returned for two or more elements is the builder's own list and stays mutable;
     * later add calls change it.
     */
    public List<T> toList() {
        if (single == null) {
            return Collections.emptyList();
        } else if (list == null) {
            return Collections.singletonList(single);
        } else {
            return list;
        }
    }

}

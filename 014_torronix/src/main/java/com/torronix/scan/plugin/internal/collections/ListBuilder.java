package com.torronix.scan.plugin.internal.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A memory-lean list builder.
 */
public final class ListBuilder<T> {

    private List<T> rest; // maybe null
    /**
     * first holds the only element until a second is added. After that, rest holds every element,
     * first included.
     */
    private T first; // maybe null

    public ListBuilder<T> add(T t) {
        if (rest == null) {
            if (first == null) {
                first = t;
            } else {
                // Made only on the second add, so zero or one element needs no list.
                rest = new ArrayList<>(4);
                rest.add(first);
                rest.add(t);
            }
        } else {
            rest.add(t);
        }
        return this;
    }

    public List<T> build() {
        if (first == null) {
            return Collections.emptyList();
        } else if (rest == null) {
            return Collections.singletonList(first);
        } else {
            return rest; // no need for copying, instance is private to this ListBuilder
        }
    }
}

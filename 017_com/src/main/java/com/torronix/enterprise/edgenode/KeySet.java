/*
 * Minimal set contract for keys: membership test, single and bulk add, remove, and clear.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

public interface KeySet<T> {

    boolean contains(T entryKey);

    void add(T entryKey);

    void addAll(List<T> entries);

    boolean remove(T entryKey);

    void clear();
}

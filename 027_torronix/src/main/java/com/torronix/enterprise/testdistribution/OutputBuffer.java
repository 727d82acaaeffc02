/*
 * Keeps the most recent lines up to a fixed capacity while counting every line ever added, so
 * callers can tell how many were dropped.
 */
package com.torronix.enterprise.testdistribution;

import java.util.LinkedList;
import java.util.List;

final class OutputBuffer {
    private final int capacity;
    private final LinkedList<String> lines;
    private int totalCount;

    OutputBuffer(int capacity) {
        if (capacity <= 0) {
            throw new IllegalArgumentException(String.format("Capacity must be positive but is %d", capacity));
        }
        this.capacity = capacity;
        this.lines = new LinkedList<>();
        this.totalCount = 0;
    }

    /**
     * Appending first and trimming afterwards keeps the size at capacity. With capacity 250, the
     * 251st add evicts the oldest line and totalCount becomes 251.
     */
    void add(String line) {
        lines.addLast(line);
        totalCount++;
        if (lines.size() > capacity) {
            lines.removeFirst();
        }
    }

    boolean isEmpty() {
        return lines.isEmpty();
    }

    int getTotalCount() {
        return totalCount;
    }

    List<String> getLines() {
        return lines;
    }
}

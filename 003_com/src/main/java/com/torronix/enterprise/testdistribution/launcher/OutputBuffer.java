/*
 * Keeps the most recent lines up to a fixed capacity while counting every line ever added.
 */
package com.torronix.enterprise.testdistribution.launcher;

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
     * The oldest line is dropped only after the new one is added. With capacity 2, adding a, b and
     * c leaves [b, c] and a total count of 3.
     */
    void addLine(String line) {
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

    /**
     * Returns the internal list itself, so later additions show through it.
     */
    List<String> getLines() {
        return lines;
    }
}

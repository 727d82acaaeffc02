/*
 * Keeps the most recent lines up to a fixed capacity while counting every line ever appended, so
 * callers can tell how many were dropped. It is not synchronized.
 */
package com.torronix.enterprise.testdistribution.launcher;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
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

    void append(String line) {
        lines.addLast(line);
        totalCount += 1;

        // The size is at most capacity before each append, so this loop removes at most the single
        // oldest line.
        while (lines.size() > capacity) {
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
        // Returns the live list, so later appends change what the caller sees.
        return lines;
    }

}

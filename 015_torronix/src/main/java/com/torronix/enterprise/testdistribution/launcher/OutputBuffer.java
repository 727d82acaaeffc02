/*
 * Keeps the most recent output lines of one stream within a character limit of 1,000,000 by
 * default, while counting every line ever added.
 */
package com.torronix.enterprise.testdistribution.launcher;

import java.util.ArrayDeque;
import java.util.Deque;

final class OutputBuffer {

    private final int maxCharCount;

    private final Deque<String> lines = new ArrayDeque<>();

    private int charCount;
    private int totalLines;

    public OutputBuffer() {
        this(1_000_000);
    }

    OutputBuffer(int maxCharCount) {
        this.maxCharCount = maxCharCount;
    }

    void addLine(String l) {
        totalLines++;
        lines.addLast(l);
        charCount += l.length();

        // Evicts the oldest lines until the total fits; with limit 10, lines of 6 then 5
        // characters evict the first and leave 5. A line longer than the limit evicts itself,
        // leaving the buffer empty.
        while (charCount > maxCharCount) {
            String removed = lines.removeFirst();
            charCount -= removed.length();
        }
    }

    boolean isEmpty() {
        return lines.isEmpty();
    }

    int getTotalLines() {
        return totalLines;
    }

    Deque<String> getLines() {
        return lines;
    }
}

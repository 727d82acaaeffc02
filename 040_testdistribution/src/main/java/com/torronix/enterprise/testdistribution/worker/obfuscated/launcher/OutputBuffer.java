/*
 * Keeps the most recent lines of one JVM output stream within a character budget, while counting
 * every line ever appended.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
final class OutputBuffer {
    private final int maxCharCount;
    private final Deque<String> lines = new ArrayDeque<>();
    private int charCount;
    private int totalCount;

    public OutputBuffer() {
        this(1_000_000);
    }

    OutputBuffer(int maxCharCount) {
        this.maxCharCount = maxCharCount;
    }

    void append(String line) {
        totalCount++;
        lines.addLast(line);
        charCount += line.length();
        // Oldest lines are dropped until the total fits. With a limit of 10, lines of 6 and 7
        // characters leave only the 7-character line. A single line longer than the limit empties
        // the buffer.
        while (charCount > maxCharCount) {
            String removed = lines.removeFirst();
            charCount -= removed.length();
        }
    }

    boolean isEmpty() {
        return lines.isEmpty();
    }

    int totalCount() {
        return totalCount;
    }

    Deque<String> lines() {
        return lines;
    }
}

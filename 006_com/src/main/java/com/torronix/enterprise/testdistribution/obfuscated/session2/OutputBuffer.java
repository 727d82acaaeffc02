/*
 * Keeps the newest lines of one output stream within a character cap, 1,000,000 by default,
 * dropping the oldest first. It still counts every line ever added.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
final class OutputBuffer {

    private final int maxCharCount;
    private final Deque<String> lines = new ArrayDeque<>();
    private int charCount;
    private int totalLineCount;

    public OutputBuffer() {
        this(1_000_000);
    }

    OutputBuffer(int maxCharCount) {
        this.maxCharCount = maxCharCount;
    }

    void addLine(String line) {
        totalLineCount++;
        this.lines.addLast(line);
        this.charCount += line.length();
        // With a cap of 10, lines of 6 and 5 characters total 11, so the 6-character line is
        // dropped. A single line longer than the cap empties the buffer.
        while (this.charCount > maxCharCount) {
            String removed = this.lines.removeFirst();
            this.charCount -= removed.length();
        }
    }

    boolean isEmpty() {
        return this.lines.isEmpty();
    }

    int getTotalLineCount() {
        return totalLineCount;
    }

    Deque<String> getLines() {
        return this.lines;
    }
}

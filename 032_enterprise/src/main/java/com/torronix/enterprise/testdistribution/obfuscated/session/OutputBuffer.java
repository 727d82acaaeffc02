/*
 * Keeps the newest lines of one stream within a character limit, one million by default, while
 * totalLineCount counts every line appended.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
final class OutputBuffer {

    private final int maxCharCount;
    private final Deque<String> lines = new ArrayDeque<String>();
    private int charCount;
    private int totalLineCount;

    public OutputBuffer() {
        this(1_000_000);
    }

    OutputBuffer(int maxCharCount) {
        this.maxCharCount = maxCharCount;
    }

    void append(String line) {
        ++totalLineCount;
        lines.addLast(line);
        charCount += line.length();
        // Example: limit 10, appending "abcdef" then "ghijkl" makes 12, so "abcdef" is evicted; a
        // line longer than the limit evicts itself.
        while (charCount > maxCharCount) {
            String removed = lines.removeFirst();
            charCount -= removed.length();
        }
    }

    boolean isEmpty() {
        return lines.isEmpty();
    }

    int getTotalLineCount() {
        return totalLineCount;
    }

    Deque<String> getLines() {
        return lines;
    }

}

/*
 * Pairs one system-out or system-err text with a flag for which stream it came from.
 */
package com.torronix.junit.xml.streaming.parser;

public class SystemOutput {
    public SystemOutput(String text, boolean stdErr) {
        this.text = text;
        this.stdErr = stdErr;
    }

    String text;

    boolean stdErr;
}

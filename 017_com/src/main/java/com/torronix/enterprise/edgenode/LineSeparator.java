/*
 * Line endings, each holding its literal characters in value.
 */
package com.torronix.enterprise.edgenode;

public enum LineSeparator {
    NL("\n"),
    CRNL("\r\n");

    public final String value;

    LineSeparator(String value) {
        this.value = value;
    }
}

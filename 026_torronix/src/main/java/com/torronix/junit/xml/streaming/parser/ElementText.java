/*
 * Mutable holder for an element's text, which may be null; the no-argument constructor leaves it
 * null.
 */
package com.torronix.junit.xml.streaming.parser;

import com.torronix.nullability.Nullable;

public class ElementText {
    @Nullable String content;

    public ElementText() {
    }

    public ElementText(@Nullable String content) {
        this.content = content;
    }
}

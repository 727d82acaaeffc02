/*
 * An immutable text fragment paired with a style string. Both are required at construction, and
 * equality, hashing and toString go by the two values.
 */
package com.torronix.scan.eventmodel.gradle.output;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "1.0")
public class OutputSpan_1_0 {

    public final String text;
    public final String style;

    /**
     * Jackson builds spans through this constructor. Both text and style go through checkNotNull,
     * so neither can be absent on a constructed span.
     */
    @JsonCreator
    public OutputSpan_1_0(String text, String style) {
        this.text = Preconditions.checkNotNull(text);
        this.style = Preconditions.checkNotNull(style);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means only two OutputSpan_1_0 objects with the same text and style
        // compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        OutputSpan_1_0 that = (OutputSpan_1_0) o;
        return Objects.equals(text, that.text) &&
            Objects.equals(style, that.style);
    }

    @Override
    public int hashCode() {
        // This hashes the same pair that equals compares.
        return Objects.hash(text, style);
    }

    @Override
    public String toString() {
        return "OutputSpan_1_0{" +
            "text='" + text + '\'' +
            ", style='" + style + '\'' +
            '}';
    }
}

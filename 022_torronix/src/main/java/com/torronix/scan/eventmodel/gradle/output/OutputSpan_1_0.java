/*
 * Represents one piece of output text together with its style, built by Jackson and compared by
 * value on both strings.
 */
package com.torronix.scan.eventmodel.gradle.output;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion
public class OutputSpan_1_0 {
    public final String text;
    public final String style;

    /**
     * text and style each pass through a_2.b before they are stored.
     */
    @JsonCreator
    public OutputSpan_1_0(String text, String style) {
        this.text = a_2.b(text);
        this.style = a_2.b(style);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is needed, so only two OutputSpan_1_0 instances with equal text and
        // equal style compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        OutputSpan_1_0 that = (OutputSpan_1_0) o;
        return Objects.equals(text, that.text) &&
               Objects.equals(style, that.style);
    }

    @Override
    public int hashCode() {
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

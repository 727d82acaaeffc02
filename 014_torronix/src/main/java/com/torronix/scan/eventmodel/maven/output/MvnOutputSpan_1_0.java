/*
 * Immutable pairing of a text string with a list of style strings, created by Jackson through the
 * annotated constructor. Both values pass through Preconditions checks before they are stored, and
 * equality and hashing combine text with styles.
 */
package com.torronix.scan.eventmodel.maven.output;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@MavenExtensionVersion(since = "1.2")
public class MvnOutputSpan_1_0 {
    public final String text;
    public final List<String> styles;

    @JsonCreator
    public MvnOutputSpan_1_0(String text, List<String> styles) {
        this.text = Preconditions.checkNotNull(text);
        this.styles = Preconditions.checkNoNullElements(styles);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnOutputSpan_1_0 that = (MvnOutputSpan_1_0) o;

        if (!text.equals(that.text)) return false;
        // styles is compared in a null-safe form, while text is dereferenced directly, relying on
        // the constructor's check having stored a non-null value.
        return styles != null ? styles.equals(that.styles) : that.styles == null;
    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        // Standard 31-multiplier combination: with text hash h and styles hash s the result is
        // 31*h + s, or 31*h when styles is null.
        result = 31 * result + (styles != null ? styles.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnOutputSpan_1_0{" +
            "text='" + text + '\'' +
            ", styles=" + styles +
            '}';
    }
}

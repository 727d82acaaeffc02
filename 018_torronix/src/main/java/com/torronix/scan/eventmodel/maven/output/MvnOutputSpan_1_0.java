/*
 * Holds one span of output text plus an optional list of style names. The annotated constructor
 * builds it from JSON, and equals and hashCode compare both fields by value.
 */
package com.torronix.scan.eventmodel.maven.output;

import com.torronix.enterprise.util.Checks;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;

@MavenExtensionVersion
public class MvnOutputSpan_1_0 {
    public final String text;
    @Nullable
    public final List<String> styles;

    @JsonCreator
    public MvnOutputSpan_1_0(String text, @Nullable List<String> styles) {
        // Text is required and goes through notNull, while styles below may stay null.
        this.text = Checks.notNull(text);

        this.styles = Checks.immutableCopy(styles);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnOutputSpan_1_0 that = (MvnOutputSpan_1_0) o;

        if (!text.equals(that.text)) {
            return false;
        }
        // Null styles match only null styles, so a span whose styles are null differs from one
        // whose styles are a list.
        return styles != null ? styles.equals(that.styles) : that.styles == null;
    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        // Uses the usual 31-multiplier combination, with null styles adding 0, which keeps it
        // consistent with equals.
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

/*
 * Immutable span of output text with an optional list of style names, created by Jackson through
 * the annotated constructor. equals and hashCode use both fields, and a null style list equals
 * only another null style list.
 */
package com.torronix.scan.eventmodel.output;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.MavenExtensionVersion;
import com.torronix.scan.eventmodel.Nullable;

import java.util.List;

@MavenExtensionVersion
public class MvnOutputSpan_1_0 {

    public final String text;

    @Nullable
    public final List<String> styles;

    @JsonCreator
    public MvnOutputSpan_1_0(String text, @Nullable List<String> styles) {
        this.text = a_2.a(text);
        this.styles = a_2.a(styles);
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
        return styles != null ? styles.equals(that.styles) : that.styles == null;
    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        // A null styles list contributes 0, so a span with text "a" and no styles hashes to 31 *
        // "a".hashCode() = 31 * 97 = 3007.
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

/*
 * Pairs a piece of text with a list of style strings and compares, hashes and prints by those two
 * fields. Each field goes through EventValues.normalize once at construction.
 */
package com.torronix.scan.eventmodel.sbt.output;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.List;
import java.util.Objects;

@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtOutputSpan_1_0 {

    public final String text;

    public final List<String> styles;

    public SbtOutputSpan_1_0(String text, List<String> styles) {
        // Unlike the exception types, each field here is normalized in a single call, with no
        // Object cast.
        this.text = EventValues.normalize(text);
        this.styles = EventValues.normalize(styles);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtOutputSpan_1_0 that = (SbtOutputSpan_1_0) o;
        return Objects.equals(text, that.text) && Objects.equals(styles, that.styles);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, styles);
    }

    @Override
    public String toString() {
        // The text is wrapped in single quotes, so text hi with styles [bold] prints as
        // SbtOutputSpan_1_0{text='hi', styles=[bold]}. A null text prints as 'null'.
        return "SbtOutputSpan_1_0{" +
                "text='" + text + '\'' +
                ", styles=" + styles +
                '}';
    }

}

/*
 * Event payload holding an ordered list of output spans, normalized once at construction. Two
 * payloads are equal only when their span lists are equal in order, and that comparison in turn
 * checks each span's text and styles.
 */
package com.torronix.scan.eventmodel.sbt.output;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.List;
import java.util.Objects;

@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtOutputStyledText_1_0 implements EventData {

    public final List<? extends SbtOutputSpan_1_0> spans;

    public SbtOutputStyledText_1_0(List<? extends SbtOutputSpan_1_0> spans) {
        // The wildcard type accepts a list of any span subclass. Span equals checks the exact
        // class, though, so a subclass span never equals a base span with the same values.
        this.spans = EventValues.normalize(spans);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtOutputStyledText_1_0 that = (SbtOutputStyledText_1_0) o;
        return Objects.equals(spans, that.spans);
    }

    @Override
    public int hashCode() {
        return Objects.hash(spans);
    }

    @Override
    public String toString() {
        return "SbtOutputStyledText_1_0{" +
                "spans=" + spans +
                '}';
    }

}

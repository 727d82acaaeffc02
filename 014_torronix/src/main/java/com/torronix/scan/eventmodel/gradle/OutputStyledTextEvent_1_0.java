/*
 * Event data for styled text output, holding shared output metadata in common and a list of spans.
 * The constructor passes both through Preconditions.requireNonNull. equals and hashCode defer to
 * the objects stored in those fields, including the list's own equality.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.12")
public class OutputStyledTextEvent_1_0 implements EventData {

    public final OutputEventCommon_1_0 common;

    /**
     * The wildcard element type accepts a list of any OutputSpan_1_0 subtype.
     */
    public final List<? extends OutputSpan_1_0> spans;

    @JsonCreator
    public OutputStyledTextEvent_1_0(OutputEventCommon_1_0 common, List<? extends OutputSpan_1_0> spans) {
        this.common = Preconditions.requireNonNull(common);
        this.spans = Preconditions.requireNonNull(spans);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OutputStyledTextEvent_1_0 that = (OutputStyledTextEvent_1_0) o;
        // Under the List equality contract, two events match only when their spans hold equal
        // elements in the same order. The same spans in a different order make the events unequal.
        return Objects.equals(common, that.common) &&
            Objects.equals(spans, that.spans);
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on element order too, so the hash stays consistent with equals.
        return Objects.hash(common, spans);
    }

    @Override
    public String toString() {
        return "OutputStyledTextEvent_1_0{" +
            "common=" + common +
            ", spans=" + spans +
            '}';
    }
}

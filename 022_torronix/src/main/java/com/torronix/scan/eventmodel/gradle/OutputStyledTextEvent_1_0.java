/*
 * Immutable styled-text output event made of shared output metadata plus a list of spans. The list
 * passes through check and then unmodifiable, and that result is what the object keeps and exposes
 * in its public field.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;
import static com.torronix.enterprise.a.Guards.unmodifiable;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class OutputStyledTextEvent_1_0 implements EventData {
    public final OutputEventCommon_1_0 common;
    /**
     * The wildcard type lets a List of any OutputSpan_1_0 subtype be accepted as the spans
     * argument.
     */
    public final List<? extends OutputSpan_1_0> spans;

    @JsonCreator
    public OutputStyledTextEvent_1_0(OutputEventCommon_1_0 common, List<? extends OutputSpan_1_0> spans) {
        this.common = check(common);
        this.spans = unmodifiable(check(spans));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OutputStyledTextEvent_1_0 that = (OutputStyledTextEvent_1_0) o;
        // Span lists are compared under List equality, element by element in order, so the same
        // spans in another order make two events unequal.
        return Objects.equals(common, that.common) &&
            Objects.equals(spans, that.spans);
    }

    @Override
    public int hashCode() {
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

/*
 * Styled text output event pairing shared output metadata with a list of spans, both passed
 * through requireNonNull before assignment.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class OutputStyledTextEvent_1_0 implements EventData {
    public final OutputEventCommon_1_0 common;
    public final List<? extends OutputSpan_1_0> spans;

    @JsonCreator
    public OutputStyledTextEvent_1_0(OutputEventCommon_1_0 common, List<? extends OutputSpan_1_0> spans) {
        this.common = Preconditions.requireNonNull(common);
        // The wildcard type lets callers pass a list of any span subtype. Elements read back as
        // OutputSpan_1_0, and no non-null element can be added through this field.
        this.spans = Preconditions.requireNonNull(spans);
    }

    @Override
    public String toString() {
        return "OutputStyledTextEvent_1_0{" +
                "common=" + common +
                ", spans=" + spans +
                '}';
    }
}

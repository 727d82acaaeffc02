/*
 * Holds one styled-text output event: shared output-event data plus a list of spans. The
 * constructor runs both values through the ObjectSerializer helpers, and toString prints them, the
 * list through its own toString.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNull;
import static com.torronix.enterprise.util.ObjectSerializer.uncheckedCast;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.12")
public class OutputStyledTextEvent_1_0 implements EventData {

    public final OutputEventCommon_1_0 common;

    public final List<? extends OutputSpan_1_0> spans;

    @JsonCreator
    public OutputStyledTextEvent_1_0(
        OutputEventCommon_1_0 common,
        List<? extends OutputSpan_1_0> spans
    ) {
        this.common = checkNotNull(common);
        // spans is widened to Object for checkNotNull, and the result is brought back to the
        // wildcard list type through uncheckedCast. That cast keeps the generic field type but is
        // not checked at compile time.
        this.spans = uncheckedCast(checkNotNull((Object) spans));
    }

    @Override
    public String toString() {
        return "OutputStyledTextEvent_1_0{" +
            "common=" + common +
            ", spans=" + spans +
            '}';
    }

}

/*
 * Adds an optional owner reference to the 1_0 styled-text event. common and spans go to the parent
 * constructor for its checks, and owner is stored as given, so it may be null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputSpan_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.13")
public class OutputStyledTextEvent_1_1 extends OutputStyledTextEvent_1_0 {

    @Nullable
    public final OutputOwnerRef_1_0 owner;

    @JsonCreator
    public OutputStyledTextEvent_1_1(
        OutputEventCommon_1_0 common,
        List<? extends OutputSpan_1_0> spans,
        @Nullable OutputOwnerRef_1_0 owner
    ) {
        super(common, spans);
        this.owner = owner;
    }

    @Override
    public String toString() {
        // The owner is printed first, then the inherited fields; for example, an event with no
        // owner and no spans renders as owner=null followed by the common text and spans=[].
        return "OutputStyledTextEvent_1_1{" +
            "owner=" + owner +
            ", common=" + common +
            ", spans=" + spans +
            '}';
    }

}

/*
 * Log output event combining shared output metadata, a message text and an optional failure tree.
 * The common part and the message pass through requireNonNull, while the failure may be null.
 * Subclasses add an owner and then swap the failure tree for a failure id.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class OutputLogEvent_1_0 implements EventData {
    public final OutputEventCommon_1_0 common;
    public final String message;
    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public OutputLogEvent_1_0(OutputEventCommon_1_0 common, String message, @Nullable ExceptionTree_1_0 failure) {
        this.common = Preconditions.requireNonNull(common);
        this.message = Preconditions.requireNonNull(message);
        // The failure is stored without a check, and OutputLogEvent_1_2 always supplies null here.
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "OutputLogEvent_1_0{" +
                "common=" + common +
                ", message='" + message + '\'' +
                ", failure=" + failure +
                '}';
    }
}

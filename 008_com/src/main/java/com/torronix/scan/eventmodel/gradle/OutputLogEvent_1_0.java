/*
 * Carries one log message together with its shared output-event data and an optional exception
 * tree. The constructor passes common and message through checkNotNull and stores failure as
 * given, so failure may be null. toString prints all three fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNull;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.12")
public class OutputLogEvent_1_0 implements EventData {

    public final OutputEventCommon_1_0 common;

    public final String message;

    /**
     * May be null, in which case toString prints failure=null. Subclasses that pass null here
     * record their failure elsewhere.
     */
    @Nullable
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public OutputLogEvent_1_0(OutputEventCommon_1_0 common, String message, @Nullable ExceptionTree_1_0 failure) {
        this.common = checkNotNull(common);
        this.message = checkNotNull(message);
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

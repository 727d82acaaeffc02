/*
 * Extends the 1_0 log event with an optional owner reference. The constructor forwards common,
 * message and failure to the parent, which checks the first two, and stores owner without any
 * check.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.13", until = "1.13")
public class OutputLogEvent_1_1 extends OutputLogEvent_1_0 {

    /**
     * Nullable, so a log event built here may have no owner; toString prints that case as
     * owner=null.
     */
    @Nullable
    public final OutputOwnerRef_1_0 owner;

    @JsonCreator
    public OutputLogEvent_1_1(
        OutputEventCommon_1_0 common,
        String message,
        @Nullable ExceptionTree_1_0 failure,
        @Nullable OutputOwnerRef_1_0 owner
    ) {
        // Java requires the parent call to come first, so common and message are checked before
        // owner is assigned.
        super(common, message, failure);
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "OutputLogEvent_1_1{" +
            "owner=" + owner +
            ", common=" + common +
            ", message='" + message + '\'' +
            ", failure=" + failure +
            '}';
    }

}

/*
 * Swaps the inherited exception tree for a nullable failure id. The constructor has no
 * failure-tree parameter and always passes null in its place. It keeps owner, and the checked
 * common and message, from the earlier versions.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14")
public class OutputLogEvent_1_2 extends OutputLogEvent_1_1 {

    /**
     * Boxed Long so that null can mark a message that contains no exception, as the annotation's
     * description states.
     */
    @Nullable(description = "if the log message contains no exception")
    public final Long failureId;

    @JsonCreator
    public OutputLogEvent_1_2(
        OutputEventCommon_1_0 common,
        String message,
        @Nullable OutputOwnerRef_1_0 owner,
        @Nullable @HashId Long failureId
    ) {
        // The null third argument is the inherited failure tree, so failure is null on every
        // instance built here, and only failureId records a failure.
        super(common, message, null, owner);
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "OutputLogEvent_1_2{" +
            "failureId=" + failureId +
            ", owner=" + owner +
            ", common=" + common +
            ", message='" + message + '\'' +
            ", failure=" + failure +
            '}';
    }


}

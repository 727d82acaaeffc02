/*
 * Replaces the log event's failure tree with an optional failure hash id. The constructor hands
 * the parent null for the failure, so failure is null on every instance, while owner and the other
 * fields pass through unchanged.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.output.OutputEventCommon_1_0;
import com.torronix.scan.eventmodel.gradle.output.OutputOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class OutputLogEvent_1_2 extends OutputLogEvent_1_1 {
    @Nullable
    public final Long failureId;

    @JsonCreator
    public OutputLogEvent_1_2(OutputEventCommon_1_0 common, String message, @Nullable OutputOwnerRef_1_0 owner, @Nullable @HashId Long failureId) {
        super(common, message, null, owner);
        // failureId is a boxed Long, so it can be null, unlike the primitive ids in other events
        // here.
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

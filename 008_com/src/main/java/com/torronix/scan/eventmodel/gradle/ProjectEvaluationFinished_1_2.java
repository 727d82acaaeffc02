/*
 * Reports a failure as a numeric failureId instead of an inline exception tree, and reuses the
 * buildPath and projectPath checks of ProjectEvaluationFinished_1_1.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.14")
public class ProjectEvaluationFinished_1_2 extends ProjectEvaluationFinished_1_1 {
    /**
     * Id of the failure. Must be null if this event is emitted following a successful evaluation.
     */
    @Nullable(description = "if the project evaluation was successful")
    public final Long failureId;


    @JsonCreator
    public ProjectEvaluationFinished_1_2(String buildPath, String projectPath, @Nullable @HashId Long failureId) {
        // Passes null as the inherited failure, so in this version failure is always null and only
        // failureId can show a failed evaluation.
        super(buildPath, projectPath, null);
        // Stored without any check.
        this.failureId = failureId;
    }


    @Override
    public String toString() {
        // Still prints the inherited failure, which here is always null.
        return "ProjectEvaluationFinished_1_2{" +
                "failureId=" + failureId +
                ", buildPath='" + buildPath + '\'' +
                ", projectPath='" + projectPath + '\'' +
                ", failure=" + failure +
                '}';
    }
}

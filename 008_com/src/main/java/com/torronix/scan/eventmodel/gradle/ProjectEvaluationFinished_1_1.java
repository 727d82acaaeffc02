/*
 * Adds a buildPath to the finished event; projectPath and failure are still handled by the
 * ProjectEvaluationFinished_1_0 constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.11", until = "1.13")
public class ProjectEvaluationFinished_1_1 extends ProjectEvaluationFinished_1_0 {
    public final String buildPath;


    @JsonCreator
    public ProjectEvaluationFinished_1_1(String buildPath, String projectPath, @Nullable ExceptionTree_1_0 failure) {
        // The super call must come first, so projectPath is checked before buildPath is assigned
        // or checked.
        super(projectPath, failure);
        this.buildPath = ObjectSerializer.checkNotNull(buildPath);
    }


    @Override
    public String toString() {
        // Lists buildPath before the inherited fields, in the same order as the constructor
        // arguments.
        return "ProjectEvaluationFinished_1_1{" +
                "buildPath='" + buildPath + '\'' +
                ", projectPath='" + projectPath + '\'' +
                ", failure=" + failure +
                '}';
    }
}

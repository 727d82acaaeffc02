/*
 * Start-of-evaluation event carrying a buildPath next to the inherited projectPath; both go
 * through ObjectSerializer.checkNotNull, projectPath first because the super call must come first.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.11")
public class ProjectEvaluationStarted_1_1 extends ProjectEvaluationStarted_1_0 {
    public final String buildPath;


    @JsonCreator
    public ProjectEvaluationStarted_1_1(String buildPath, String projectPath) {
        super(projectPath);
        this.buildPath = ObjectSerializer.checkNotNull(buildPath);
    }


    @Override
    public String toString() {
        return "ProjectEvaluationStarted_1_1{" +
                "buildPath='" + buildPath + '\'' +
                ", projectPath='" + projectPath + '\'' +
                '}';
    }
}

/*
 * Immutable event marking the end of one project's evaluation, built by Jackson through the
 * @JsonCreator constructor. projectPath is passed through ObjectSerializer.checkNotNull, while
 * failure is stored as given. Subclasses add fields but reuse this constructor, so every version
 * keeps the same projectPath check.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Models the fact that the evaluation of a specific project, as identified by <code>projectPath</code>, has finished.
 * If successful, <code>failure</code> will be absent.
 */
@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.10")
public class ProjectEvaluationFinished_1_0 implements EventData {
    public final String projectPath;

    /**
     * Null stands for a successful evaluation, and the constructor applies no check to this value.
     */
    @Nullable
    public final ExceptionTree_1_0 failure;


    @JsonCreator
    public ProjectEvaluationFinished_1_0(String projectPath, @Nullable ExceptionTree_1_0 failure) {
        this.projectPath = ObjectSerializer.checkNotNull(projectPath);
        this.failure = failure;
    }


    @Override
    public String toString() {
        // Prints failure through its own toString, so a successful event shows "failure=null".
        return "ProjectEvaluationFinished_1_0{" +
                "projectPath='" + projectPath + '\'' +
                ", failure=" + failure +
                '}';
    }
}

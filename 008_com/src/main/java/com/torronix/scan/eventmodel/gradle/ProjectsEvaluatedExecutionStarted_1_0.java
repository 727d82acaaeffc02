/*
 * Start event of a projects-evaluated execution, carrying a @HashId long id and a build path. Only
 * buildPath goes through ObjectSerializer.checkNotNull, because a primitive id cannot be null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Models the fact that the prior project structure evaluation has started.
 */
@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class ProjectsEvaluatedExecutionStarted_1_0 implements EventData {
    public final long id;

    public final String buildPath;

    @JsonCreator
    public ProjectsEvaluatedExecutionStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // The check is the last step, and it runs after id has already been assigned.
        this.buildPath = ObjectSerializer.checkNotNull(buildPath);
    }


    @Override
    public String toString() {
        return "ProjectsEvaluatedExecutionStarted_1_0{" +
                "id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }
}

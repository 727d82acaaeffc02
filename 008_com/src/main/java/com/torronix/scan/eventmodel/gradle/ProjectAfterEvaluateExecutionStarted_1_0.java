/*
 * Marks the start of an after-evaluate execution for one project, identified by id, build path and
 * project path. The constructor passes both paths through checkNotNull and stores the id as given.
 * toString quotes both paths.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.checkNotNull;

@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class ProjectAfterEvaluateExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;
    public final String projectPath;

    @JsonCreator
    public ProjectAfterEvaluateExecutionStarted_1_0(@HashId long id, String buildPath, String projectPath) {
        // No equals or hashCode is defined, so two events with identical fields are equal only
        // when they are the same object.
        this.id = id;
        this.buildPath = checkNotNull(buildPath);
        this.projectPath = checkNotNull(projectPath);
    }

    @Override
    public String toString() {
        return "ProjectAfterEvaluateExecutionStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}

package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Models the fact that the evaluation of a specific project, as identified by <code>projectPath</code>, has started.
 * Completion is signaled by {@link ProjectEvaluationFinished_1_0}.
 */
@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.10")
public class ProjectEvaluationStarted_1_0 implements EventData {
    /**
     * Required; checkNotNull in the constructor rejects a missing path.
     */
    public final String projectPath;


    /**
     * Jackson creates instances through this constructor, so deserialized events must also carry a
     * project path.
     */
    @JsonCreator
    public ProjectEvaluationStarted_1_0(String projectPath) {
        this.projectPath = ObjectSerializer.checkNotNull(projectPath);
    }


    @Override
    public String toString() {
        return "ProjectEvaluationStarted_1_0{" +
                "projectPath='" + projectPath + '\'' +
                '}';
    }
}

/*
 * End marker for a projects-evaluated execution, holding only a @HashId long id.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Models the fact that the prior project structure evaluation has ended.
 */
@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class ProjectsEvaluatedExecutionFinished_1_0 implements EventData {
    /**
     * Being a primitive, it always has a value, so there is no null case to check.
     */
    public final long id;

    @JsonCreator
    public ProjectsEvaluatedExecutionFinished_1_0(@HashId long id) {
        this.id = id;
    }


    @Override
    public String toString() {
        return "ProjectsEvaluatedExecutionFinished_1_0{" +
                "id=" + id +
                '}';
    }
}

/*
 * Start event of a projects-loaded execution, carrying a @HashId long id and a build path. Only
 * buildPath is passed through ObjectSerializer.checkNotNull.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Models the fact that the prior project structure load has started.
 */
@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class ProjectsLoadedExecutionStarted_1_0 implements EventData {
    public final long id;

    public final String buildPath;

    @JsonCreator
    public ProjectsLoadedExecutionStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // This check runs only after id has been set.
        this.buildPath = ObjectSerializer.checkNotNull(buildPath);
    }


    @Override
    public String toString() {
        return "ProjectsLoadedExecutionStarted_1_0{" +
                "id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }
}

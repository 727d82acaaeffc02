/*
 * Event marking the start of loading projects for a build. It holds a hash id and a build path
 * that passes through requireNonNull before assignment. It has the same shape as the build-load
 * start event but is a separate class, so neither is a subtype of the other.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class LoadProjectsStarted_1_0 implements EventData {
    public final long id;
    public final String buildPath;

    @JsonCreator
    public LoadProjectsStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = Preconditions.requireNonNull(buildPath);
    }

    @Override
    public String toString() {
        return "LoadProjectsStarted_1_0{" +
                "id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }
}

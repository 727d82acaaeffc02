/*
 * Announces that a goal execution has started. It names the goal, its execution id and its mojo
 * class, links them to a project and a plugin through @HashId longs, and gives an optional build
 * phase.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalExecutionStarted_1_0 implements EventData {

    public final long id;
    public final String name;
    public final String executionId;
    public final long projectId;
    public final String mojoClassName;
    public final long pluginId;
    @Nullable
    public final String buildPhase;

    @JsonCreator
    public MvnGoalExecutionStarted_1_0(
            @HashId long id,
            String name,
            String executionId,
            @HashId long projectId,
            String mojoClassName,
            @HashId long pluginId,
            @Nullable String buildPhase
    ) {
        this.id = id;
        // name, executionId and mojoClassName go through checkNotNull. The three ids are
        // primitives and need no check, and buildPhase is the only value that may be null.
        this.name = checkNotNull(name);
        this.executionId = checkNotNull(executionId);
        this.projectId = projectId;
        this.mojoClassName = checkNotNull(mojoClassName);
        this.pluginId = pluginId;
        this.buildPhase = buildPhase;
    }

    @Override
    public String toString() {
        // A null buildPhase prints as buildPhase='null', quoted like the other strings.
        return "MvnGoalExecutionStarted_1_0{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", executionId='" + executionId + '\'' +
                ", projectId=" + projectId +
                ", mojoClassName='" + mojoClassName + '\'' +
                ", pluginId=" + pluginId +
                ", buildPhase='" + buildPhase + '\'' +
                '}';
    }
}

/*
 * Immutable event record for the start of a Maven goal execution. It links the execution to a
 * project and a plugin through long identifiers, and carries the goal name, execution id, mojo
 * class name and an optional build phase. Jackson builds instances through the annotated
 * constructor, and because every field is public and final, readers access values directly.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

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
        // Name, execution id and mojo class name each pass through Defensive.notNull, while
        // buildPhase is stored as given and may be null.
        this.name = Defensive.notNull(name);
        this.executionId = Defensive.notNull(executionId);
        this.projectId = projectId;
        this.mojoClassName = Defensive.notNull(mojoClassName);
        this.pluginId = pluginId;
        this.buildPhase = buildPhase;
    }

    @Override
    public String toString() {
        // A null buildPhase prints as buildPhase='null', since string concatenation renders a null
        // reference as the text null.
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

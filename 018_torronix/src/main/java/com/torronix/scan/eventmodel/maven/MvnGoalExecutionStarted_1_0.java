/*
 * Records the start of one goal execution as public final fields that a Jackson creator
 * constructor fills once. Three ids are longs marked @HashId. The goal name, execution id and mojo
 * class name are required strings, and the build phase may be absent.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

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
    public MvnGoalExecutionStarted_1_0(@HashId long id, String name, String executionId,
            @HashId long projectId, String mojoClassName, @HashId long pluginId,
            @Nullable String buildPhase) {
        this.id = id;
        this.name = Preconditions.checkNotNull(name);
        this.executionId = Preconditions.checkNotNull(executionId);
        this.projectId = projectId;
        this.mojoClassName = Preconditions.checkNotNull(mojoClassName);
        this.pluginId = pluginId;
        // buildPhase alone skips the checkNotNull call, so it is the one field that can hold null;
        // toString then prints it inside the quotes as 'null'.
        this.buildPhase = buildPhase;
    }

    @Override
    public String toString() {
        return "MvnGoalExecutionStarted_1_0{"
            + "id=" + id
            + ", name='" + name + '\''
            + ", executionId='" + executionId + '\''
            + ", projectId=" + projectId
            + ", mojoClassName='" + mojoClassName + '\''
            + ", pluginId=" + pluginId
            + ", buildPhase='" + buildPhase + '\''
            + '}';
    }
}

/*
 * Records a started goal execution: its own hash id, the goal name and execution id, the hash ids
 * of its project and plugin, the mojo class name and an optional build phase. The constructor
 * rejects a null name, executionId or mojoClassName; buildPhase is stored as given. Equality
 * compares every field, the longs with == and the strings with Objects.equals.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnGoalExecutionStarted_1_0 implements EventData {

    /**
     * id, projectId and pluginId are primitive longs, so they always hold a value and can't be
     * null.
     */
    public final long id;

    public final String name;
    public final String executionId;

    public final long projectId;

    public final String mojoClassName;
    public final long pluginId;
    public final String buildPhase;

    @JsonCreator
    public MvnGoalExecutionStarted_1_0(
        @HashId long id,
        String name,
        String executionId,
        @HashId long projectId,
        String mojoClassName,
        @HashId long pluginId,
        String buildPhase
    ) {
        this.id = id;
        this.name = Preconditions.checkNotNull(name);
        this.executionId = Preconditions.checkNotNull(executionId);
        this.projectId = projectId;
        this.mojoClassName = Preconditions.checkNotNull(mojoClassName);
        this.pluginId = pluginId;
        // buildPhase is the only string that is not null-checked, so it may be null, and toString
        // then prints it as 'null' in quotes.
        this.buildPhase = buildPhase;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalExecutionStarted_1_0 that = (MvnGoalExecutionStarted_1_0) o;
        // The three long comparisons come first, so the string comparisons run only when all the
        // ids already match.
        return id == that.id
            && projectId == that.projectId
            && pluginId == that.pluginId
            && Objects.equals(name, that.name)
            && Objects.equals(executionId, that.executionId)
            && Objects.equals(mojoClassName, that.mojoClassName)
            && Objects.equals(buildPhase, that.buildPhase);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, executionId, projectId, mojoClassName, pluginId, buildPhase);
    }

    @Override
    public String toString() {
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

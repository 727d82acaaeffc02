/*
 * Adds a parent reference to the task graph calculation start event. The
 * TaskGraphCalculationStarted_1_1 constructor sets id and buildPath, and this class keeps only
 * parent. The value methods add parent to the inherited comparison.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "3.19")
public class TaskGraphCalculationStarted_1_2 extends TaskGraphCalculationStarted_1_1 {
    /**
     * Unlike buildPath, this field is not checked for null. equals, hashCode and toString all
     * accept a null parent.
     */
    public final ConfigurationParentRef_1_0 parent;

    @JsonCreator
    public TaskGraphCalculationStarted_1_2(
            @HashId
            long id,
            String buildPath,
            ConfigurationParentRef_1_0 parent
    ) {
        super(id, buildPath);
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a 1_1 event with the same id and path never equals a
        // 1_2 event, even when parent is null.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TaskGraphCalculationStarted_1_2 that = (TaskGraphCalculationStarted_1_2) o;
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        // parent is printed first, using its own toString, followed by the inherited fields.
        return "TaskGraphCalculationStarted_1_2{" +
            "parent=" + parent +
            ", id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }


}

/*
 * Extends EvaluateSettingsStarted_1_0 with an optional parent reference while keeping the base id
 * and non-null buildPath. The constructor passes id and path to the superclass before storing
 * parent. equals, hashCode and toString add parent to the inherited fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * This is publicly available since Gradle 2.0 (but not 2.9) and appeared in the 3.19 plugin implementation.
 *
 * It supersedes {@link EvaluateSettingsStarted_1_0}.
 */
@GradleVersion(since = "2.0", except = "2.9")
@PluginVersion(since = "3.19")
public class EvaluateSettingsStarted_1_1 extends EvaluateSettingsStarted_1_0 {

    public final ConfigurationParentRef_1_0 parent;

    @JsonCreator
    public EvaluateSettingsStarted_1_1(
        @HashId long id,
        String buildPath,
        ConfigurationParentRef_1_0 parent
    ) {
        super(id, buildPath);
        // parent is not checked, so null is allowed; two events with null parents compare equal
        // when their base fields match.
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The class and base-field checks run first, and the parent is compared only when they
        // pass.
        if (!super.equals(o)) return false;

        EvaluateSettingsStarted_1_1 that = (EvaluateSettingsStarted_1_1) o;

        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the parent, where a null parent contributes 0.
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        return "EvaluateSettingsStarted_1_1{" +
            "parent=" + parent +
            ", id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}

/*
 * Records the start of settings evaluation as a long id and a build path, with the path passed
 * through a_2.b; equals, hashCode and toString use both fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class EvaluateSettingsStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public EvaluateSettingsStarted_1_0(
        @HashId long id,
        String buildPath
    ) {
        this.id = id;
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EvaluateSettingsStarted_1_0 that = (EvaluateSettingsStarted_1_0) o;
        return id == that.id && Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Example: id 1 and a null buildPath give 31 * (31 + 1) + 0 = 992, because Objects.hash
        // starts from 1 and a null element adds 0.
        return Objects.hash(id, buildPath);
    }

    @Override
    public String toString() {
        return "EvaluateSettingsStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}

/*
 * Immutable event payload marking the start of settings evaluation, identified by an id and
 * carrying a non-null build path. Equality requires the same runtime class, so an
 * EvaluateSettingsStarted_1_1 never equals an EvaluateSettingsStarted_1_0, even with a matching id
 * and path.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * This is publicly available since Gradle 2.0 (but not 2.9) and appeared in the 1.13 plugin implementation.
 *
 * It is superseded by {@link EvaluateSettingsStarted_1_1}.
 */
@GradleVersion(since = "2.0", except = "2.9")
@PluginVersion(since = "1.13", until = "3.18")
public class EvaluateSettingsStarted_1_0 implements EventData {

    public final long id;

    public final String buildPath;

    @JsonCreator
    public EvaluateSettingsStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // buildPath must be non-null; a null argument fails construction, so equals and toString
        // never see a null path.
        this.buildPath = Preconditions.checkNotNull(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EvaluateSettingsStarted_1_0 that = (EvaluateSettingsStarted_1_0) o;

        // Both id and path must match; the same id with a different path yields unequal events.
        return id == that.id && Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Hashes the boxed id together with the path.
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

/*
 * Marks the start of settings evaluation with an id and a buildPath. Unlike in the
 * configuration-resolution records, buildPath here must not be null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class EvaluateSettingsStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public EvaluateSettingsStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        // Only buildPath is checked; id is a primitive and needs no check.
        this.buildPath = Preconditions.requireNonNull(buildPath);
    }

    @Override
    public String toString() {
        return "EvaluateSettingsStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }

}

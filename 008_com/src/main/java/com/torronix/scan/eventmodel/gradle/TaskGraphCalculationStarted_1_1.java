/*
 * Adds an id and a build path to the field-less TaskGraphCalculationStarted_1_0, whose implicit
 * constructor runs before either field is set.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.12")
public class TaskGraphCalculationStarted_1_1 extends TaskGraphCalculationStarted_1_0 {

    public final long id;

    public final String buildPath;

    @JsonCreator
    public TaskGraphCalculationStarted_1_1(@HashId long id, String buildPath) {
        this.id = id;
        // buildPath goes through ObjectSerializer.validated, while id is stored as given.
        this.buildPath = ObjectSerializer.validated(buildPath);
    }

    @Override
    public String toString() {
        return "TaskGraphCalculationStarted_1_1{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}

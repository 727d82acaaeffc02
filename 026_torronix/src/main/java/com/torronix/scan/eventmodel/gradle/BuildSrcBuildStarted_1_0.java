/*
 * Event payload with a numeric id annotated HashId and an optional build path, which is stored
 * without any null check.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildSrcBuildStarted_1_0 implements EventData {

    public final long id;

    @Nullable
    public final String buildPath;

    @JsonCreator
    public BuildSrcBuildStarted_1_0(@HashId long id, @Nullable String buildPath) {
        this.id = id;
        this.buildPath = buildPath;
    }

    @Override
    public String toString() {
        // A null buildPath prints as 'null' inside the quotes, because Java string concatenation
        // turns null into that text.
        return "BuildSrcBuildStarted_1_0{" +
                "id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }
}

/*
 * Event record for the start of a buildSrc build, holding an id and an optional build path.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.3")
@PluginVersion(since = "1.14")
public class BuildSrcBuildStarted_1_0 implements EventData {

    public final long id;
    /**
     * buildPath is stored without any check and may be null, as its annotation notes for older
     * Gradle versions. In that case toString prints buildPath='null'.
     */
    @Nullable(description = "for Gradle < 4.6")
    public final String buildPath;

    @JsonCreator
    public BuildSrcBuildStarted_1_0(
        @HashId
        long id,
        @Nullable
        String buildPath
    ) {
        this.id = id;
        this.buildPath = buildPath;
    }

    @Override
    public String toString() {
        return "BuildSrcBuildStarted_1_0{"
            + "id=" + id
            + ", buildPath='" + buildPath + '\''
            + '}';
    }

}

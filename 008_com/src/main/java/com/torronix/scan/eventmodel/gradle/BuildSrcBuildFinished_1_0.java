/*
 * Event record for the end of a buildSrc build, identified only by a long id. It has no other
 * fields and no equals or hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.3")
@PluginVersion(since = "1.14")
public class BuildSrcBuildFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public BuildSrcBuildFinished_1_0(
        @HashId
        long id
    ) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "BuildSrcBuildFinished_1_0{"
            + "id=" + id
            + '}';
    }

}

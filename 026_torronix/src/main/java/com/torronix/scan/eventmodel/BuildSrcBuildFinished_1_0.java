/*
 * Event record holding a single long id, tagged @HashId on the constructor, fixed at construction
 * and printed by toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.3")
@PluginVersion(since = "1.14")
public class BuildSrcBuildFinished_1_0 implements EventData {

    /**
     * A primitive long, so there is no null case to handle.
     */
    public final long id;

    @JsonCreator
    public BuildSrcBuildFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "BuildSrcBuildFinished_1_0{" +
                "id=" + id +
                '}';
    }

}

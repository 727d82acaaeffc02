/*
 * Pairs a local and a remote build cache connector into one event, each stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="4.0")
@PluginVersion(since = "1.8")
public class BuildCacheConfiguration_1_0 implements EventData {
    public final BuildCacheConnector_1_0 local;

    public final BuildCacheConnector_1_0 remote;

    @JsonCreator
    public BuildCacheConfiguration_1_0(BuildCacheConnector_1_0 local, BuildCacheConnector_1_0 remote) {
        // Neither connector is null-checked or marked @Nullable, so the constructor accepts
        // whatever Jackson or a caller passes.
        this.local = local;
        this.remote = remote;
    }

    @Override
    public String toString() {
        return "BuildCacheConfiguration_1_0{" +
            "local=" + local +
            ", remote=" + remote +
            '}';
    }
}

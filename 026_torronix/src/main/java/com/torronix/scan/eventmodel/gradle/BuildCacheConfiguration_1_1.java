/*
 * Extends BuildCacheConfiguration_1_0, which receives the local and remote connectors, and adds a
 * flag for whether the build cache is enabled plus a build path string.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildCacheConfiguration_1_1 extends BuildCacheConfiguration_1_0 {
    public final boolean buildCacheEnabled;
    public final String buildPath;

    @JsonCreator
    public BuildCacheConfiguration_1_1(BuildCacheConnector_1_0 local, BuildCacheConnector_1_0 remote, boolean buildCacheEnabled, String buildPath) {
        super(local, remote);
        this.buildCacheEnabled = buildCacheEnabled;
        // Neither the flag nor buildPath is checked, so buildPath may be stored as null.
        this.buildPath = buildPath;
    }

    @Override
    public String toString() {
        return "BuildCacheConfiguration_1_1{" +
            "local=" + local +
            ", remote=" + remote +
            ", buildCacheEnabled=" + buildCacheEnabled +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }
}

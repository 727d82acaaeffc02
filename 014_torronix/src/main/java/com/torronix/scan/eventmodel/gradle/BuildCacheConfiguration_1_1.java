/*
 * Extends BuildCacheConfiguration_1_0, which takes the local and remote connectors, with a flag
 * for whether the build cache is enabled and a build path. Equality and hashing defer to the
 * superclass first and then add the two new fields. When equals is called on a
 * BuildCacheConfiguration_1_1, the getClass check keeps it from equalling a plain
 * BuildCacheConfiguration_1_0.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.10")
public class BuildCacheConfiguration_1_1 extends BuildCacheConfiguration_1_0 {

    public final boolean buildCacheEnabled;
    public final String buildPath;

    @JsonCreator
    public BuildCacheConfiguration_1_1(BuildCacheConnector_1_0 local, BuildCacheConnector_1_0 remote, boolean buildCacheEnabled, String buildPath) {
        super(local, remote);
        this.buildCacheEnabled = buildCacheEnabled;
        // buildPath is stored without a null check; Objects.equals and Objects.hash below both
        // accept null.
        this.buildPath = buildPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        BuildCacheConfiguration_1_1 that = (BuildCacheConfiguration_1_1) o;
        return buildCacheEnabled == that.buildCacheEnabled &&
            Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), buildCacheEnabled, buildPath);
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

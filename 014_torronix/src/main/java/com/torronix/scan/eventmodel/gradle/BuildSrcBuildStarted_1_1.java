/*
 * Extends the buildSrc start event with a parent reference. It reuses the superclass for id and
 * path, and adds its own field to equality, hashing and text output.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.3")
@PluginVersion(since = "3.19")
public class BuildSrcBuildStarted_1_1 extends BuildSrcBuildStarted_1_0 {

    public final ConfigurationParentRef_1_0 parent;

    @JsonCreator
    public BuildSrcBuildStarted_1_1(@HashId long id, String buildPath, ConfigurationParentRef_1_0 parent) {
        super(id, buildPath);
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // This runs only after the exact-class check, so the superclass comparison of id and path
        // always sees an object of the same class. Parent is compared last.
        if (!super.equals(o)) return false;
        BuildSrcBuildStarted_1_1 that = (BuildSrcBuildStarted_1_1) o;
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        // Folds the superclass hash in first, so a change to id, path or parent changes the
        // result.
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        return "BuildSrcBuildStarted_1_1{" +
               "parent=" + parent +
               ", id=" + id +
               ", buildPath='" + buildPath + '\'' +
               '}';
    }

}

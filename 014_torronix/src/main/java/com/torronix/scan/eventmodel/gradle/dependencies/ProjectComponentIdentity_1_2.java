/*
 * Adds an optional variant id to the build and project paths. The public Jackson constructor sets
 * it, and a protected constructor leaves it null. ProjectComponentIdentity_1_3 uses that protected
 * constructor because it records an integer variant index instead.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "2.4", until = "3.1")
public class ProjectComponentIdentity_1_2 extends ProjectComponentIdentity_1_1 {
    /**
     * A boxed Long so it can hold null, which the protected constructor always stores.
     */
    public final Long variant;

    @JsonCreator
    public ProjectComponentIdentity_1_2(final String buildPath, final String projectPath, @HashId final Long variant) {
        super(buildPath, projectPath);
        this.variant = variant;
    }

    /**
     * Only subclasses can call this; ProjectComponentIdentity_1_3 does, so variant is null in
     * every instance of that class.
     */
    protected ProjectComponentIdentity_1_2(final String buildPath, final String projectPath) {
        super(buildPath, projectPath);
        this.variant = null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent chain compares projectPath and buildPath before variant is checked here.
        if (!super.equals(o)) return false;
        final ProjectComponentIdentity_1_2 that = (ProjectComponentIdentity_1_2) o;
        return Objects.equals(variant, that.variant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), variant);
    }

    @Override
    public String toString() {
        return "ProjectComponentIdentity_1_2{" +
            "variant=" + variant +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}

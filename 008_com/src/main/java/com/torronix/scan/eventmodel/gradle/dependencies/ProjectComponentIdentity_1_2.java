/*
 * Adds an optional Long variant, marked @HashId, to the build and project path identity. The
 * public Jackson constructor takes the variant, while the protected two-argument constructor sets
 * it to null; ProjectComponentIdentity_1_3 calls the protected one. equals and hashCode extend the
 * parent results with the variant in a null-safe way.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "2.4", until = "3.1")
public class ProjectComponentIdentity_1_2 extends ProjectComponentIdentity_1_1 {

    @Nullable(description = "When the identity is not variant-specific, or in version 1.3")
    public final Long variant;

    @JsonCreator
    public ProjectComponentIdentity_1_2(String buildPath, String projectPath, @Nullable @HashId Long variant) {
        super(buildPath, projectPath);
        this.variant = variant;
    }

    /**
     * This constructor is not the Jackson entry point; it sets variant to null and is reached
     * through the super call in ProjectComponentIdentity_1_3.
     */
    protected ProjectComponentIdentity_1_2(String buildPath, String projectPath) {
        super(buildPath, projectPath);
        this.variant = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ProjectComponentIdentity_1_2 that = (ProjectComponentIdentity_1_2) o;

        return variant != null ? variant.equals(that.variant) : that.variant == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Long.hashCode folds the high and low 32 bits together, so a variant of 5 adds 5 and a
        // null variant adds 0 to 31 times the parent hash.
        result = 31 * result + (variant != null ? variant.hashCode() : 0);
        return result;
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

/*
 * Adds an optional variant index to the inherited build-path and project-path identity. The index
 * is folded into equality, hashing and the text form only after the inherited checks pass.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * @since 3.2
 */
@PluginVersion(a = "3.2")
public class ProjectComponentIdentity_1_3 extends ProjectComponentIdentity_1_2 {

    /**
     * Null marks an identity tied to no variant. Both equals and hashCode accept it, and two null
     * indices count as equal.
     */
    @Nullable(a = "When the identity is not variant-specific")
    public final Integer variantIdx;

    @JsonCreator
    public ProjectComponentIdentity_1_3(String buildPath, String projectPath, @Nullable Integer variantIdx) {
        super(buildPath, projectPath);
        this.variantIdx = variantIdx;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited state decides first, and the exact-class check above makes this method return
        // false for a plain ProjectComponentIdentity_1_2 argument even when its paths match.
        if (!super.equals(o)) return false;

        ProjectComponentIdentity_1_3 that = (ProjectComponentIdentity_1_3) o;

        // Integer equality is by value, so indices 3 and 3 match even as separate boxed objects,
        // while null matches only null.
        return variantIdx != null ? variantIdx.equals(that.variantIdx) : that.variantIdx == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null index adds 0, and index 0 also adds 0 because Integer 0 hashes to 0, so those two
        // collide here though equals still tells them apart.
        result = 31 * result + (variantIdx != null ? variantIdx.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProjectComponentIdentity_1_3{" +
            "variantIdx=" + variantIdx +
            ", variant=" + variant +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}

/*
 * Adds an optional Integer variantIdx on top of the path-based project identity. Its constructor
 * goes through the protected parent constructor, so the inherited variant is null on every
 * instance and toString always prints variant=null.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "3.2")
public class ProjectComponentIdentity_1_3 extends ProjectComponentIdentity_1_2 {

    @Nullable(description = "When the identity is not variant-specific")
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
        // The parent chain checks the class, projectPath, buildPath and variant; because variant
        // is null on both sides here, only the paths can differ before variantIdx is compared.
        if (!super.equals(o)) return false;

        ProjectComponentIdentity_1_3 that = (ProjectComponentIdentity_1_3) o;

        return variantIdx != null ? variantIdx.equals(that.variantIdx) : that.variantIdx == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null variantIdx contributes 0, which matches the null-safe equals above.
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

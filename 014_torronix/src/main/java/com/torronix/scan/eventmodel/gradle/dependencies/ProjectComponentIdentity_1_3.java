/*
 * Carries an integer variant index in place of the inherited variant id. Because it builds through
 * the protected parent constructor, variant stays null, and equals and hashCode add variantIdx to
 * the inherited path and variant checks.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.2")
public class ProjectComponentIdentity_1_3 extends ProjectComponentIdentity_1_2 {

    public final Integer variantIdx;

    @JsonCreator
    public ProjectComponentIdentity_1_3(
        final String buildPath,
        final String projectPath,
        final Integer variantIdx
    ) {
        // The two-argument super call selects the protected constructor that sets variant to null.
        super(buildPath, projectPath);
        this.variantIdx = variantIdx;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final ProjectComponentIdentity_1_3 that = (ProjectComponentIdentity_1_3) o;
        return Objects.equals(variantIdx, that.variantIdx);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), variantIdx);
    }

    @Override
    public String toString() {
        // Still prints variant, which shows as null for every instance of this class.
        return "ProjectComponentIdentity_1_3{" +
            "variantIdx=" + variantIdx +
            ", variant=" + variant +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            '}';
    }
}

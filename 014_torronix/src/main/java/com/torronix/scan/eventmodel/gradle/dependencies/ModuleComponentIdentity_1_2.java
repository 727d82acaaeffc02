/*
 * Carries an integer variant index in place of the inherited variant id. It builds through the
 * protected parent constructor, so the inherited variant field is always null here. equals adds
 * variantIdx to the inherited coordinate and variant checks.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.2")
public class ModuleComponentIdentity_1_2 extends ModuleComponentIdentity_1_1 {

    public final Integer variantIdx;

    @JsonCreator
    public ModuleComponentIdentity_1_2(
        final String group,
        final String module,
        final String version,
        final Integer variantIdx
    ) {
        // The three-argument super call selects the protected constructor that sets variant to
        // null.
        super(group, module, version);
        this.variantIdx = variantIdx;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final ModuleComponentIdentity_1_2 that = (ModuleComponentIdentity_1_2) o;
        return Objects.equals(variantIdx, that.variantIdx);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), variantIdx);
    }

    @Override
    public String toString() {
        // Still lists variant, which prints as null for every instance of this class.
        return "ModuleComponentIdentity_1_2{" +
            "variantIdx=" + variantIdx +
            ", variant=" + variant +
            ", group='" + group + '\'' +
            ", module='" + module + '\'' +
            ", version='" + version + '\'' +
            '}';
    }
}

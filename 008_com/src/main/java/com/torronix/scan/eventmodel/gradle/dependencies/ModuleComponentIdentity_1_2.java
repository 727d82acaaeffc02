/*
 * Extends the group, module and version identity of ModuleComponentIdentity_1_1 with an optional
 * Integer variantIdx, and includes that extra field in equality, hashing and text output. equals
 * first requires the exact same runtime class, then defers to the parent comparison before it
 * checks variantIdx.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion(since = "3.2")
public class ModuleComponentIdentity_1_2 extends ModuleComponentIdentity_1_1 {

    @Nullable(description = "When the identity is not variant-specific")
    public final Integer variantIdx;

    @JsonCreator
    public ModuleComponentIdentity_1_2(String group, String module, String version, @Nullable Integer variantIdx) {
        super(group, module, version);
        this.variantIdx = variantIdx;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ModuleComponentIdentity_1_2 that = (ModuleComponentIdentity_1_2) o;
        // Null-safe comparison: two nulls are equal, but a null and a value are not.
        return variantIdx != null ? variantIdx.equals(that.variantIdx) : that.variantIdx == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null index adds 0, so with a parent hash h the result is 31*h; with variantIdx 3 it is
        // 31*h + 3.
        result = 31 * result + (variantIdx != null ? variantIdx.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ModuleComponentIdentity_1_2{" +
            "variantIdx=" + variantIdx +
            ", variant=" + variant +
            ", group='" + group + '\'' +
            ", module='" + module + '\'' +
            ", version='" + version + '\'' +
            '}';
    }

}

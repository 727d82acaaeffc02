/*
 * Adds an optional variant index to ModuleComponentIdentity_1_1 for plugin version 3.2 onward,
 * passing group, module and version to the superclass constructor. equals and hashCode build on
 * the superclass results and then add the index, treating null as its own value.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@PluginVersion("3.2")
public class ModuleComponentIdentity_1_2 extends ModuleComponentIdentity_1_1 {
    @Nullable("When the identity is not variant-specific")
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
        // The getClass check above ensures both sides are this class, so super.equals compares the
        // inherited fields and this method only adds the index.
        if (!super.equals(o)) return false;

        ModuleComponentIdentity_1_2 that = (ModuleComponentIdentity_1_2) o;

        return variantIdx != null ? variantIdx.equals(that.variantIdx) : that.variantIdx == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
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

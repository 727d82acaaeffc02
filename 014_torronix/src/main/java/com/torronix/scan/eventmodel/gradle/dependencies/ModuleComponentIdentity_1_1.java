/*
 * Adds an optional variant id to the module coordinates. The public Jackson constructor takes the
 * variant, while the protected three-argument constructor leaves it null.
 * ModuleComponentIdentity_1_2 uses that protected constructor because it records an integer index
 * instead.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "2.4", until = "3.1")
public class ModuleComponentIdentity_1_1 extends ModuleComponentIdentity_1_0 {
    /**
     * A boxed Long so it can hold null, which the protected constructor always stores.
     */
    public final Long variant;

    @JsonCreator
    public ModuleComponentIdentity_1_1(
        final String group,
        final String module,
        final String version,
        @HashId final Long variant
    ) {
        super(group, module, version);
        this.variant = variant;
    }

    /**
     * Only subclasses can call this; ModuleComponentIdentity_1_2 does, so variant is null in every
     * instance of that class.
     */
    protected ModuleComponentIdentity_1_1(final String group, final String module, final String version) {
        super(group, module, version);
        this.variant = null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent check covers group, module and version; two null variants then compare equal
        // through Objects.equals.
        if (!super.equals(o)) return false;
        final ModuleComponentIdentity_1_1 that = (ModuleComponentIdentity_1_1) o;
        return Objects.equals(variant, that.variant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), variant);
    }

    @Override
    public String toString() {
        return "ModuleComponentIdentity_1_1{" +
            "variant=" + variant +
            ", group='" + group + '\'' +
            ", module='" + module + '\'' +
            ", version='" + version + '\'' +
            '}';
    }
}

/*
 * Extends the 1_2 resolution data with four more Long-keyed maps: selection descriptors,
 * attributes, capabilities and variants. It also narrows components and dependencies to
 * Component_2_2 and ComponentDependency_2_1. The first four arguments go unchanged to the 1_2
 * constructor and on up the chain, where failures is given null. selectionDescriptors must be
 * non-null, but the last three maps skip requireNonNull, so equals and hashCode treat them as
 * possibly null. toString prints the new maps first, then the inherited fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_2;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

import static com.torronix.enterprise.util.Preconditions.checkNoNullEntries;
import static com.torronix.enterprise.util.Preconditions.requireNonNull;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionData_1_3 extends com.torronix.scan.eventmodel.gradle.ConfigurationResolutionData_1_2 {

    public final Map<Long, ? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;
    /**
     * Each of the last three fields carries its own GradleVersion annotation, separate from the
     * one on the class.
     */
    @GradleVersion
    public final Map<Long, ? extends Attribute_1_0> attributes;
    @GradleVersion
    public final Map<Long, ? extends Capability_1_0> capabilities;
    @GradleVersion
    public final Map<Long, ? extends Variant_1_0> variants;

    @JsonCreator
    public ConfigurationResolutionData_1_3(
        @HashId Map<Long, ? extends ComponentIdentity> identities,
        @HashId Map<Long, ? extends Component_2_2> components,
        @HashId Map<Long, ? extends ComponentDependency_2_1> dependencies,
        @HashId List<Long> failureIds,
        @HashId Map<Long, ? extends ComponentSelectionDescriptor_1_0> selectionDescriptors,
        @HashId Map<Long, ? extends Attribute_1_0> attributes,
        @HashId Map<Long, ? extends Capability_1_0> capabilities,
        @HashId Map<Long, ? extends Variant_1_0> variants
    ) {
        super(identities, components, dependencies, failureIds);
        // Only selectionDescriptors is wrapped in requireNonNull; attributes, capabilities and
        // variants below may reach checkNoNullEntries as null.
        this.selectionDescriptors = checkNoNullEntries(requireNonNull(selectionDescriptors));
        this.attributes = checkNoNullEntries(attributes);
        this.capabilities = checkNoNullEntries(capabilities);
        this.variants = checkNoNullEntries(variants);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals has already checked the class, the three base maps, failures and failureIds
        // before the new maps are compared here.
        if (!super.equals(o)) return false;

        ConfigurationResolutionData_1_3 that = (ConfigurationResolutionData_1_3) o;

        if (!selectionDescriptors.equals(that.selectionDescriptors)) return false;
        // Each ternary treats two nulls as equal, and a null against a non-null map as unequal.
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
        if (capabilities != null ? !capabilities.equals(that.capabilities) : that.capabilities != null) return false;
        return variants != null ? variants.equals(that.variants) : that.variants == null;

    }

    @Override
    public int hashCode() {
        // Extends the parent hash with the four new maps in declaration order, and a null map adds
        // 0. For example, a parent hash of 10, a descriptor hash of 2 and three null maps give
        // 312, then 9672, 299832 and 9294792.
        int result = super.hashCode();
        result = 31 * result + selectionDescriptors.hashCode();
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (capabilities != null ? capabilities.hashCode() : 0);
        result = 31 * result + (variants != null ? variants.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_3{" +
            "selectionDescriptors=" + Utils.formatMap(selectionDescriptors) +
            ", attributes=" + Utils.formatMap(attributes) +
            ", capabilities=" + Utils.formatMap(capabilities) +
            ", variants=" + Utils.formatMap(variants) +
            ", failureIds=" + failureIds +
            ", identities=" + Utils.formatMap(identities) +
            ", components=" + Utils.formatMap(components) +
            ", dependencies=" + Utils.formatMap(dependencies) +
            ", failures=" + Utils.formatMap(failures) +
            '}';
    }
}

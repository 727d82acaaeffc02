/*
 * Resolution record that adds Long-keyed maps of selection descriptors, attributes, capabilities
 * and variants on top of ConfigurationResolutionData_1_2, with narrower component and dependency
 * types. Only selectionDescriptors is checked with checkNotNull. The other three new maps are
 * wrapped as given and handled as nullable in equals and hashCode, which matches the later since
 * value on their @GradleVersion. Equality chains through every ancestor's equals, so two records
 * match only when all maps, failureIds and the always-null failures agree.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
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

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.4", until = "3.1")
public class ConfigurationResolutionData_1_3 extends ConfigurationResolutionData_1_2 {

    public final Map<Long, ? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;
    @GradleVersion(since = "5.6")
    public final Map<Long, ? extends Attribute_1_0> attributes;
    @GradleVersion(since = "5.6")
    public final Map<Long, ? extends Capability_1_0> capabilities;
    @GradleVersion(since = "5.6")
    public final Map<Long, ? extends Variant_1_0> variants;

    @JsonCreator
    public ConfigurationResolutionData_1_3(
        @HashId
        Map<Long, ? extends ComponentIdentity> identities,
        @HashId
        Map<Long, ? extends Component_2_2> components,
        @HashId
        Map<Long, ? extends ComponentDependency_2_1> dependencies,
        @HashId
        List<Long> failureIds,
        @HashId
        Map<Long, ? extends ComponentSelectionDescriptor_1_0> selectionDescriptors,
        @HashId
        Map<Long, ? extends Attribute_1_0> attributes,
        @HashId
        Map<Long, ? extends Capability_1_0> capabilities,
        @HashId
        Map<Long, ? extends Variant_1_0> variants
    ) {
        // Component_2_2 and ComponentDependency_2_1 are passed where the parent expects
        // Component_2_1 and ComponentDependency_2_0, which compiles only because each is a subtype
        // of those types.
        super(identities, components, dependencies, failureIds);
        // Because selectionDescriptors is checked, equals and hashCode dereference it directly.
        // attributes, capabilities and variants skip the check and get null guards there.
        this.selectionDescriptors = ObjectSerializer.unmodifiableMap(ObjectSerializer.checkNotNull(selectionDescriptors));
        this.attributes = ObjectSerializer.unmodifiableMap(attributes);
        this.capabilities = ObjectSerializer.unmodifiableMap(capabilities);
        this.variants = ObjectSerializer.unmodifiableMap(variants);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ConfigurationResolutionData_1_3 that = (ConfigurationResolutionData_1_3) o;

        // Each nullable map follows the same rule: equal when both are null, unequal when only one
        // is null, and otherwise Map.equals decides.
        if (!selectionDescriptors.equals(that.selectionDescriptors)) return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
        if (capabilities != null ? !capabilities.equals(that.capabilities) : that.capabilities != null) return false;
        return variants != null ? variants.equals(that.variants) : that.variants == null;
    }

    @Override
    public int hashCode() {
        // Starting from the parent chain's value h, each new map is folded in as 31 * result +
        // part, with 0 for a null map. When selectionDescriptors hashes to s and the other three
        // maps are null, the result is 31 * 31 * 31 * (31 * h + s).
        int result = super.hashCode();
        result = 31 * result + selectionDescriptors.hashCode();
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (capabilities != null ? capabilities.hashCode() : 0);
        result = 31 * result + (variants != null ? variants.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The new maps print first, followed by the inherited fields in the same order
        // ConfigurationResolutionData_1_2 prints them.
        return "ConfigurationResolutionData_1_3{"
            + "selectionDescriptors=" + Utils.formatMap(selectionDescriptors)
            + ", attributes=" + Utils.formatMap(attributes)
            + ", capabilities=" + Utils.formatMap(capabilities)
            + ", variants=" + Utils.formatMap(variants)
            + ", failureIds=" + failureIds
            + ", identities=" + Utils.formatMap(identities)
            + ", components=" + Utils.formatMap(components)
            + ", dependencies=" + Utils.formatMap(dependencies)
            + ", failures=" + Utils.formatMap(failures)
            + '}';
    }

}

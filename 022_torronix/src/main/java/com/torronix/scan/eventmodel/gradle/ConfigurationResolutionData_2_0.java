/*
 * Carries eight lists of dependency-resolution data as public final fields: component identities,
 * components, dependencies, failure ids, selection descriptors, attributes, capabilities and
 * variants. Jackson builds instances through the annotated constructor, which routes every list
 * through a_2.a before storing it. equals, hashCode and toString all read the same eight fields,
 * so a new field must be added in all four places.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_3_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionData_2_0 implements EventData {

    public final List<? extends ComponentIdentity> identities;
    public final List<? extends Component_3_0> components;
    public final List<? extends ComponentDependency_3_0> dependencies;
    public final List<Long> failureIds;
    public final List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;
    @GradleVersion
    public final List<? extends Attribute_1_0> attributes;
    @GradleVersion
    public final List<? extends Capability_1_0> capabilities;
    @GradleVersion
    public final List<? extends Variant_2_0> variants;

    /**
     * Jackson uses this constructor to create instances when deserializing, so its parameter list
     * defines the properties the reader accepts.
     */
    @JsonCreator
    public ConfigurationResolutionData_2_0(
        List<? extends ComponentIdentity> identities,
        List<? extends Component_3_0> components,
        List<? extends ComponentDependency_3_0> dependencies,
        @HashId List<Long> failureIds,
        List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors,
        List<? extends Attribute_1_0> attributes,
        List<? extends Capability_1_0> capabilities,
        List<? extends Variant_2_0> variants
    ) {
        // Every list here goes through a_2.a alone; unlike several sibling types in this document,
        // none is first passed to a_2.b.
        this.identities = a_2.a(identities);
        this.components = a_2.a(components);
        this.dependencies = a_2.a(dependencies);
        this.failureIds = a_2.a(failureIds);
        this.selectionDescriptors = a_2.a(selectionDescriptors);
        this.attributes = a_2.a(attributes);
        this.capabilities = a_2.a(capabilities);
        this.variants = a_2.a(variants);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of any subclass is
        // never equal to a plain ConfigurationResolutionData_2_0, even with identical lists.
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionData_2_0 that = (ConfigurationResolutionData_2_0) o;
        // Objects.equals makes each comparison null-safe, and List equality is element by element
        // in order, so the same components in a different order make two events unequal.
        return Objects.equals(identities, that.identities) &&
            Objects.equals(components, that.components) &&
            Objects.equals(dependencies, that.dependencies) &&
            Objects.equals(failureIds, that.failureIds) &&
            Objects.equals(selectionDescriptors, that.selectionDescriptors) &&
            Objects.equals(attributes, that.attributes) &&
            Objects.equals(capabilities, that.capabilities) &&
            Objects.equals(variants, that.variants);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the eight lists with the 31-multiplier scheme over the same fields
        // equals uses, which keeps hashCode consistent with equals.
        return Objects.hash(identities, components, dependencies, failureIds, selectionDescriptors, attributes,
            capabilities, variants);
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_2_0{" +
            "identities=" + identities +
            ", components=" + components +
            ", dependencies=" + dependencies +
            ", failureIds=" + failureIds +
            ", selectionDescriptors=" + selectionDescriptors +
            ", attributes=" + attributes +
            ", capabilities=" + capabilities +
            ", variants=" + variants +
            '}';
    }
}

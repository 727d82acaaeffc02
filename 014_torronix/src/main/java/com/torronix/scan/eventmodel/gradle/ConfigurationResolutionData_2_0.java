/*
 * Carries the same kinds of resolution data as the map-based versions, but as plain lists, and
 * implements EventData directly instead of extending an earlier version. All eight fields are set
 * once in the Jackson-annotated constructor through Preconditions.copyOf, and equals, hashCode and
 * toString read the same eight fields in the same order. List equality is positional, so two
 * instances holding the same elements in a different order compare as unequal.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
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

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.2")
public class ConfigurationResolutionData_2_0 implements EventData {
    public final List<? extends ComponentIdentity> identities;
    public final List<? extends Component_3_0> components;
    public final List<? extends ComponentDependency_3_0> dependencies;
    public final List<Long> failureIds;
    public final List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;
    /**
     * attributes, capabilities and variants carry their own GradleVersion marker, with a later
     * since value than the class-level one.
     */
    @GradleVersion(since = "5.6")
    public final List<? extends Attribute_1_0> attributes;
    @GradleVersion(since = "5.6")
    public final List<? extends Capability_1_0> capabilities;
    @GradleVersion(since = "5.6")
    public final List<? extends Variant_2_0> variants;

    @JsonCreator
    public ConfigurationResolutionData_2_0(List<? extends ComponentIdentity> identities,
                                    List<? extends Component_3_0> components,
                                    List<? extends ComponentDependency_3_0> dependencies,
                                    @HashId List<Long> failureIds,
                                    List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors,
                                    List<? extends Attribute_1_0> attributes,
                                    List<? extends Capability_1_0> capabilities,
                                    List<? extends Variant_2_0> variants) {
        this.identities = Preconditions.copyOf(identities);
        this.components = Preconditions.copyOf(components);
        this.dependencies = Preconditions.copyOf(dependencies);
        this.failureIds = Preconditions.copyOf(failureIds);
        this.selectionDescriptors = Preconditions.copyOf(selectionDescriptors);
        this.attributes = Preconditions.copyOf(attributes);
        this.capabilities = Preconditions.copyOf(capabilities);
        this.variants = Preconditions.copyOf(variants);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact getClass() match means a subclass instance never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfigurationResolutionData_2_0 that = (ConfigurationResolutionData_2_0) o;
        // Comparison stops at the first differing list. Each list is compared element by element
        // in order, so [a, b] and [b, a] differ.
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
        // Uses the same eight fields as equals, so equal objects hash alike; reordering the
        // elements of any list generally changes the hash as well.
        return Objects.hash(identities, components, dependencies, failureIds, selectionDescriptors, attributes, capabilities, variants);
    }

    @Override
    public String toString() {
        // Each list is printed with its own toString, unlike the map-based versions, which go
        // through Utils.mapToString.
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

/*
 * Holds resolved-configuration data as Long-keyed maps, adding selection descriptors, attributes,
 * capabilities and variants to the fields of ConfigurationResolutionData_1_2. The
 * Jackson-annotated constructor hands identities, components, dependencies and failureIds to the
 * parent and stores the four new maps itself, and the public final fields are then read directly.
 * Equality and hashing defer to the parent first and then cover the four added maps, and toString
 * prints added and inherited fields together.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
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
import java.util.Objects;

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.4", until = "3.1")
public class ConfigurationResolutionData_1_3 extends ConfigurationResolutionData_1_2 {

    /**
     * Jackson calls this constructor when deserializing. selectionDescriptors goes through
     * Preconditions.copyOf, while attributes, capabilities and variants go through
     * Preconditions.checkNotNull, so any change to one map's handling should be weighed against
     * the other three.
     */
    @JsonCreator
    public ConfigurationResolutionData_1_3(@HashId Map<Long, ? extends ComponentIdentity> identities,
                                    @HashId Map<Long, ? extends Component_2_2> components,
                                    @HashId Map<Long, ? extends ComponentDependency_2_1> dependencies,
                                    @HashId List<Long> failureIds,
                                    @HashId Map<Long, ? extends ComponentSelectionDescriptor_1_0> selectionDescriptors,
                                    @HashId Map<Long, ? extends Attribute_1_0> attributes,
                                    @HashId Map<Long, ? extends Capability_1_0> capabilities,
                                    @HashId Map<Long, ? extends Variant_1_0> variants) {
        // Java requires the parent constructor to run first; identities, components, dependencies
        // and failureIds are never assigned in this class, only forwarded.
        super(identities, components, dependencies, failureIds);
        this.selectionDescriptors = Preconditions.copyOf(selectionDescriptors);
        this.attributes = Preconditions.checkNotNull(attributes);
        this.capabilities = Preconditions.checkNotNull(capabilities);
        this.variants = Preconditions.checkNotNull(variants);
    }

    public final Map<Long, ? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;

    @GradleVersion(since = "5.6")
    public final Map<Long, ? extends Attribute_1_0> attributes;

    @GradleVersion(since = "5.6")
    public final Map<Long, ? extends Capability_1_0> capabilities;

    @GradleVersion(since = "5.6")
    public final Map<Long, ? extends Variant_1_0> variants;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means an instance of this class never
        // equals a parent or subclass instance, even with identical field values, which keeps
        // equals symmetric across the version chain.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Parent fields are compared first, and the four maps of this version are checked only if
        // those match. Objects.equals treats two null maps as equal.
        if (!super.equals(o)) {
            return false;
        }
        ConfigurationResolutionData_1_3 that = (ConfigurationResolutionData_1_3) o;
        return Objects.equals(selectionDescriptors, that.selectionDescriptors) &&
                Objects.equals(attributes, that.attributes) &&
                Objects.equals(capabilities, that.capabilities) &&
                Objects.equals(variants, that.variants);
    }

    @Override
    public int hashCode() {
        // Folding the parent hash in first keeps hashing consistent with equals, which also
        // requires equal parent fields.
        return Objects.hash(super.hashCode(), selectionDescriptors, attributes, capabilities, variants);
    }

    @Override
    public String toString() {
        // Maps are rendered through Utils.mapToString, while failureIds, a List, is concatenated
        // directly. failures is an inherited field that this class prints but never sets.
        return "ConfigurationResolutionData_1_3{" +
                "selectionDescriptors=" + Utils.mapToString(selectionDescriptors) +
                ", attributes=" + Utils.mapToString(attributes) +
                ", capabilities=" + Utils.mapToString(capabilities) +
                ", variants=" + Utils.mapToString(variants) +
                ", failureIds=" + failureIds +
                ", identities=" + Utils.mapToString(identities) +
                ", components=" + Utils.mapToString(components) +
                ", dependencies=" + Utils.mapToString(dependencies) +
                ", failures=" + Utils.mapToString(failures) +
                '}';
    }

}

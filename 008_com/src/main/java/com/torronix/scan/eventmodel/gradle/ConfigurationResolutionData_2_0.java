/*
 * Carries the result of resolving one configuration as eight lists: component identities,
 * components, dependencies between them, failure ids, selection descriptors, attributes,
 * capabilities and variants. The single constructor, marked as the Jackson creator, runs every
 * argument through ObjectSerializer.immutableCopy and stores each result in a public final field,
 * which toString then prints in declaration order. Unlike ConfigurationResolutionStarted_1_2, no
 * list here goes through checkNotNull before the copy.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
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

@GradleVersion(since = "5.0")
@PluginVersion(since = "3.2")
public class ConfigurationResolutionData_2_0 implements EventData {

    /**
     * Element types are bounded wildcards, so lists of any subtype of ComponentIdentity, and
     * likewise for the other element types, can be passed without conversion.
     */
    public final List<? extends ComponentIdentity> identities;
    public final List<? extends Component_3_0> components;
    public final List<? extends ComponentDependency_3_0> dependencies;
    public final List<Long> failureIds;
    public final List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;

    // Gradle 5.6+
    @GradleVersion(since = "5.6")
    public final List<? extends Attribute_1_0> attributes;

    // Gradle 5.6+
    @GradleVersion(since = "5.6")
    public final List<? extends Capability_1_0> capabilities;

    // Gradle 5.6+
    @GradleVersion(since = "5.6")
    public final List<? extends Variant_2_0> variants;

    @JsonCreator
    public ConfigurationResolutionData_2_0(List<? extends ComponentIdentity> identities, List<? extends Component_3_0> components, List<? extends ComponentDependency_3_0> dependencies, @HashId List<Long> failureIds, List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors, List<? extends Attribute_1_0> attributes, List<? extends Capability_1_0> capabilities, List<? extends Variant_2_0> variants) {
        // All eight assignments follow the same pattern, so adding a field means adding a
        // constructor parameter, a copy here and an entry in toString.
        this.identities = ObjectSerializer.immutableCopy(identities);
        this.components = ObjectSerializer.immutableCopy(components);
        this.dependencies = ObjectSerializer.immutableCopy(dependencies);
        this.failureIds = ObjectSerializer.immutableCopy(failureIds);
        this.selectionDescriptors = ObjectSerializer.immutableCopy(selectionDescriptors);
        this.attributes = ObjectSerializer.immutableCopy(attributes);
        this.capabilities = ObjectSerializer.immutableCopy(capabilities);
        this.variants = ObjectSerializer.immutableCopy(variants);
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

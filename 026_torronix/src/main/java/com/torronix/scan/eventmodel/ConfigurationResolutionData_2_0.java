/*
 * A later shape of resolution data that keeps every part as a list instead of a Long-keyed map,
 * and adds selection descriptors, attributes, capabilities and variants. The JSON creator
 * constructor stores all eight lists. No equals or hashCode is defined, so instances compare by
 * identity. Unlike the 1.x versions, it does not extend ConfigurationResolutionData_1_0.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.dependencies.ComponentDependency_3_0;
import com.torronix.scan.eventmodel.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.dependencies.ComponentSelectionDescriptor_1_0;
import com.torronix.scan.eventmodel.dependencies.Component_3_0;
import com.torronix.scan.eventmodel.dependencies.Variant_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.scan.eventmodel.Preconditions.unmodifiable;

@GradleVersion("5.0")
@PluginVersion(since = "3.2")
public class ConfigurationResolutionData_2_0 implements EventData {

    public final List<? extends ComponentIdentity> identities;
    public final List<? extends Component_3_0> components;
    public final List<? extends ComponentDependency_3_0> dependencies;
    public final List<Long> failureIds;
    public final List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;
    @GradleVersion("5.6")
    public final List<? extends Attribute_1_0> attributes;
    @GradleVersion("5.6")
    public final List<? extends Capability_1_0> capabilities;
    @GradleVersion("5.6")
    public final List<? extends Variant_2_0> variants;

    /**
     * All eight lists go through unmodifiable, but unlike the earlier resolution data classes,
     * none of them goes through checkNotNull.
     */
    @JsonCreator
    public ConfigurationResolutionData_2_0(List<? extends ComponentIdentity> identities,
                                           List<? extends Component_3_0> components,
                                           List<? extends ComponentDependency_3_0> dependencies,
                                           @HashId List<Long> failureIds,
                                           List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors,
                                           List<? extends Attribute_1_0> attributes,
                                           List<? extends Capability_1_0> capabilities,
                                           List<? extends Variant_2_0> variants) {
        this.identities = unmodifiable(identities);
        this.components = unmodifiable(components);
        this.dependencies = unmodifiable(dependencies);
        // failureIds is the only field here with the same name and type as in _1_1 and _1_2.
        this.failureIds = unmodifiable(failureIds);
        this.selectionDescriptors = unmodifiable(selectionDescriptors);
        this.attributes = unmodifiable(attributes);
        this.capabilities = unmodifiable(capabilities);
        this.variants = unmodifiable(variants);
    }

    @Override
    public String toString() {
        // Prints each list directly rather than through Utils.summarize, as the map-based versions
        // do.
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

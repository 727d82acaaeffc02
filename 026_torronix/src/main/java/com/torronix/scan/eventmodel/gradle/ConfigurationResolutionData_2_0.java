/*
 * Carries the same kinds of resolution data as the 1_x line, but as plain lists rather than
 * Long-keyed maps, and does not extend those classes. Each of the eight lists goes only through
 * checkNoNullElements, with no requireNonNull on any of them, and only failureIds carries HashId.
 * It overrides toString but not equals or hashCode, so two instances compare by identity, unlike
 * ConfigurationResolutionData_1_0 and its subclasses.
 */
package com.torronix.scan.eventmodel.gradle;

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

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionData_2_0 implements EventData {
    /**
     * The element types Component_3_0, ComponentDependency_3_0 and Variant_2_0 replace the ones
     * used by the map-based classes.
     */
    public final List<? extends ComponentIdentity> identities;
    public final List<? extends Component_3_0> components;
    public final List<? extends ComponentDependency_3_0> dependencies;
    public final List<Long> failureIds;
    public final List<? extends ComponentSelectionDescriptor_1_0> selectionDescriptors;
    /**
     * As in ConfigurationResolutionData_1_3, each of the last three fields carries its own
     * GradleVersion annotation.
     */
    @GradleVersion
    public final List<? extends Attribute_1_0> attributes;
    @GradleVersion
    public final List<? extends Capability_1_0> capabilities;
    @GradleVersion
    public final List<? extends Variant_2_0> variants;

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
        // Each argument goes to checkNoNullElements as is, so what happens to a null list depends
        // entirely on that helper.
        this.identities = checkNoNullElements(identities);
        this.components = checkNoNullElements(components);
        this.dependencies = checkNoNullElements(dependencies);
        this.failureIds = checkNoNullElements(failureIds);
        this.selectionDescriptors = checkNoNullElements(selectionDescriptors);
        this.attributes = checkNoNullElements(attributes);
        this.capabilities = checkNoNullElements(capabilities);
        this.variants = checkNoNullElements(variants);
    }

    /**
     * Uses each list's own toString instead of Utils.formatMap, because these fields are lists,
     * not maps.
     */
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

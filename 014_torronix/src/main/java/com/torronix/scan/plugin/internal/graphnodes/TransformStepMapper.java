/*
 * Supplies the allocator with one function per transform step, and that function builds the step's
 * PlannedTransformStepIdentity_1_0 once final component data is known. When the function is
 * created, the step's source attributes, target attributes, capabilities, variant and component
 * are registered in the component data store right away. Later, the function finds the component's
 * position in the sorted component table and turns the source attribute ids into indices of the
 * final attribute table. The component store is the only state shared between the two phases.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import com.torronix.scan.eventmodel.gradle.PlannedTransformStepIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.ConfigurationIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore.ComponentData;
import com.torronix.scan.plugin.internal.capture.components.ComponentIdentifierKey;
import com.torronix.scan.plugin.internal.collections.Lists;
import com.torronix.scan.plugin.internal.ids.IdAllocator;
import com.torronix.scan.plugin.internal.ids.IdTable;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

final class TransformStepMapper implements IdAllocator.TransformFactory<TransformStepKey, PlannedTransformStepIdentity_1_0, ComponentData> {
    private final ComponentDataStore componentDataStore;

    TransformStepMapper(ComponentDataStore componentDataStore) {
        this.componentDataStore = componentDataStore;
    }

    /**
     * Creates a function that builds the {@link PlannedTransformStepIdentity_1_0} of the transform step
     * from the final component data.
     */
    @Override
    public Function<ComponentData, PlannedTransformStepIdentity_1_0> toTransformer(long transformStepNodeId, TransformStepKey transformStepKey) {
        String buildPath = transformStepKey.buildPath;
        String projectPath = transformStepKey.projectPath;
        String artifactName = transformStepKey.artifactName;
        // Source attribute ids are resolved now, while the key is at hand; the returned function
        // later maps them to indices with indicesOf.
        List<Long> sourceAttributeIds = attributeIds(transformStepKey.sourceAttributes);

        // Registers the component and its variant in the store before the final data is known
        componentIdOf(transformStepKey);

        // The configuration is converted to the event type right away; when it is absent, the
        // identity gets null.
        Optional<ConfigurationIdentity_1_0> dependenciesConfigurationIdentityId =
            Optional.ofNullable(transformStepKey.dependenciesConfigurationIdentity)
                .map(configurationIdentityKey ->
                    new ConfigurationIdentity_1_0(
                        configurationIdentityKey.buildPath,
                        configurationIdentityKey.projectPath,
                        configurationIdentityKey.name
                    )
                )
            ;

        return componentData -> {
            // componentIdOf runs against the store a second time, inside the function, and indexOf
            // maps the id it returns to a position in the sorted table.
            int sortedComponentIndex = sortedComponentIndex(componentData.sortedComponents, transformStepKey);
            return new PlannedTransformStepIdentity_1_0(
                transformStepNodeId,
                buildPath,
                projectPath,
                sortedComponentIndex,
                artifactName,
                componentData.attributes.indicesOf(sourceAttributeIds),
                dependenciesConfigurationIdentityId.orElse(null)
            );
        };
    }

    private long componentIdOf(TransformStepKey transformStepKey) {
        ComponentIdentifierKey componentIdentifier = transformStepKey.componentKey;
        // The variant is built from the target attributes, not the source ones, together with the
        // step's capabilities.
        long variantId = variantId(transformStepKey);
        return componentDataStore.componentId(componentIdentifier, variantId);
    }

    private long variantId(TransformStepKey transformStepKey) {
        List<CapabilityKey> capabilities = transformStepKey.capabilities;
        // Target attributes are mapped in map iteration order, unlike writeAttributes, which sorts
        // them by name.
        List<Long> attributeIds = Lists.map(transformStepKey.targetAttributes.entrySet(), this::attributeId);
        List<Long> capabilityIds = Lists.map(capabilities, this::capabilityId);
        return componentDataStore.variantId(new Variant_1_0("", attributeIds, capabilityIds));
    }

    private List<Long> attributeIds(Map<String, String> attributeMap) {
        // Same mapping as the target attributes, collected with a stream; the id list follows the
        // map's iteration order.
        return attributeMap.entrySet().stream().map(this::attributeId).collect(Collectors.toList());
    }

    private Long attributeId(Map.Entry<String, String> attribute) {
        return componentDataStore.attributeId(new Attribute_1_0(
            attribute.getKey(),
            attribute.getValue()
        ));
    }

    private Long capabilityId(CapabilityKey key) {
        // The capability is rebuilt as the event type from the key's three strings, and the store
        // returns the id for it.
        return componentDataStore.capabilityId(new Capability_1_0(
            key.group,
            key.name,
            key.version
        ));
    }

    private int sortedComponentIndex(IdTable<ComponentIdentity> sortedComponents, TransformStepKey transformStepKey) {
        // The index is taken from the sorted component table of the final data, not from the id
        // that the component store returns.
        return sortedComponents.indexOf(componentIdOf(transformStepKey));
    }
}

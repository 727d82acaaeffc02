/*
 * Turns a TransformStepKey into a deferred PlannedTransformStepIdentity_1_0. At record time its
 * attributes, capabilities, variant and component are registered in the component store at once;
 * the returned transformer, given final component data, resolves the stored attribute ids and
 * finds the component's position in the sorted component list.
 */
package com.torronix.scan.plugin.internal.transforms;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.gradle.PlannedTransformStepIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.artifacttransforms.ConfigurationIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore;
import com.torronix.scan.plugin.internal.capture.components.ComponentDataStore_8_1;
import com.torronix.scan.plugin.internal.capture.components.ComponentIdentifierKey;
import com.torronix.scan.plugin.internal.util.CollectionUtils;
import com.torronix.scan.plugin.internal.events.ReservedEvent;
import com.torronix.scan.plugin.internal.keys.SortedComponents;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

final class TransformStepIdentityFactory {
    private final ComponentDataStore_8_1 store;

    TransformStepIdentityFactory(ComponentDataStore componentDataStore) {
        // Only ComponentDataStore_8_1 offers the id methods used below; any other store fails the
        // precondition, with its class name in the message.
        Preconditions.checkArgument(componentDataStore instanceof ComponentDataStore_8_1, () -> "Expected ComponentDataStore_8_1, got " + componentDataStore.getClass().getName());
        this.store = (ComponentDataStore_8_1) componentDataStore;
    }

    PendingTransformStep createPending(ReservedEvent<PlannedTransformStepIdentity_1_0> reservedTransformIdentityEvent, long id, TransformStepKey transformStepKey) {
        IdentityTransformer transformer = buildIdentity(id, transformStepKey);
        return new PendingTransformStep(reservedTransformIdentityEvent, transformer);

    }

    private IdentityTransformer buildIdentity(long id, TransformStepKey transformStepKey) {
        String buildPath = transformStepKey.buildPath;
        String projectPath = transformStepKey.projectPath;
        String artifactName = transformStepKey.artifactName;
        // Source attribute ids are taken now, in the map's iteration order; the transformer later
        // resolves them through the final attributes.
        List<Long> sourceAttributeIds = attributeIds(transformStepKey.sourceAttributes);
        // Registers the component now, before the final component data is available
        componentId(transformStepKey);
        // A missing dependencies configuration stays empty and becomes null in the event;
        // otherwise its three fields are copied into the event model type.
        Optional<ConfigurationIdentity_1_0> optional = Optional.ofNullable(transformStepKey.dependenciesConfiguration).map(dependenciesConfiguration -> new ConfigurationIdentity_1_0(dependenciesConfiguration.buildPath, dependenciesConfiguration.projectPath, dependenciesConfiguration.name));
        // Once finalComponentData.attributes is available, resolve the attributes immediately
        return finalComponentData -> new PlannedTransformStepIdentity_1_0(
            id,
            buildPath,
            projectPath,
            indexOfComponent(finalComponentData.sortedComponents, transformStepKey),
            artifactName,
            finalComponentData.attributes.resolve(sourceAttributeIds),
            optional.orElse(null)
        );
    }

    /**
     * Registers the variant first because the component id is requested together with its variant
     * id; runs once at build time and again inside the transformer.
     */
    private long componentId(TransformStepKey transformStepKey) {
        ComponentIdentifierKey componentKey = transformStepKey.componentKey;
        long variantId = variantId(transformStepKey);
        return store.componentIdFor(componentKey, variantId);
    }

    private long variantId(TransformStepKey transformStepKey) {
        List<CapabilityKey> capabilities = transformStepKey.capabilities;
        List<Long> targetAttributeIds = CollectionUtils.map(transformStepKey.targetAttributes.entrySet(), this::attributeId);
        List<Long> capabilityIds = CollectionUtils.map(capabilities, this::capabilityId);
        // The variant has no name; it is identified only by its target attribute ids and
        // capability ids, in the order of the map and list they came from.
        return store.variantIdFor(new Variant_1_0("", targetAttributeIds, capabilityIds));
    }

    private List<Long> attributeIds(Map<String, String> attributes) {
        return attributes.entrySet().stream()
            .map(entry -> store.attributeIdFor(new Attribute_1_0(entry.getKey(), entry.getValue())))
            .collect(Collectors.toList());
    }

    private Long attributeId(Map.Entry<String, String> it) {
        return store.attributeIdFor(new Attribute_1_0(it.getKey(), it.getValue()));
    }

    private Long capabilityId(CapabilityKey it) {
        return store.capabilityIdFor(new Capability_1_0(it.group, it.name, it.version));
    }

    private int indexOfComponent(SortedComponents<ComponentIdentity> sortedComponents, TransformStepKey transformStepKey) {
        // Recomputes the component id from the same key and variant, then returns its index in the
        // final sorted components; indexOf decides the result when the id is absent.
        return sortedComponents.indexOf(componentId(transformStepKey));
    }

    /**
     * Deferred step between recording and committing; it must only run once final component data,
     * with its sorted components and attributes, is available.
     */
    public interface IdentityTransformer {
        PlannedTransformStepIdentity_1_0 transform(ComponentDataStore.FinalComponentData finalComponentData);
    }
}

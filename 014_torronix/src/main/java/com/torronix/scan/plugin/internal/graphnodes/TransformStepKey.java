/*
 * Describes a planned transform step from the consumer side, with the component, variant and
 * artifact data that the mapper later needs to build its event. The of factory copies these values
 * out of the build tool's identity and converts capabilities and the dependencies configuration
 * into their own key types. writeTo feeds the descriptive fields into a key builder in a fixed
 * order. The node id that equals compares is left out of that builder.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.gradle.operations.dependencies.configurations.ConfigurationIdentity;
import org.gradle.operations.dependencies.transforms.PlannedTransformStepIdentity;

import com.torronix.scan.plugin.internal.capture.components.ComponentIdentifierKey;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;

/**
 * The collection of data from the consumer side that identifies a transform step,
 * taken from a {@link PlannedTransformStepIdentity}.
 * Equality and hash code use only the transformationNodeId.
 */
public final class TransformStepKey implements PlannedNodeKey {
    final String buildPath;
    final String projectPath;
    final ComponentIdentifierKey componentKey;
    /**
     * Stored as received; of these, only writeAttributes imposes an order, so both maps may
     * iterate in any order.
     */
    final Map<String, String> sourceAttributes;
    final Map<String, String> targetAttributes;
    final List<CapabilityKey> capabilities;
    @Nullable
    final ConfigurationIdentityKey dependenciesConfigurationIdentity;
    final String artifactName;
    /**
     * Never written by writeTo, so two steps with the same written content but different node ids
     * are still unequal keys.
     */
    private final long transformationNodeId;

    private TransformStepKey(
        String buildPath,
        String projectPath,
        ComponentIdentifierKey componentKey,
        Map<String, String> sourceAttributes,
        Map<String, String> targetAttributes,
        List<CapabilityKey> capabilities,
        @Nullable ConfigurationIdentityKey dependenciesConfigurationIdentity,
        String artifactName,
        long transformationNodeId
    ) {
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.componentKey = componentKey;
        this.sourceAttributes = sourceAttributes;
        this.targetAttributes = targetAttributes;
        this.capabilities = capabilities;
        this.dependenciesConfigurationIdentity = dependenciesConfigurationIdentity;
        this.artifactName = artifactName;
        this.transformationNodeId = transformationNodeId;
    }

    public static TransformStepKey of(PlannedTransformStepIdentity transformStepIdentity) {
        ConfigurationIdentity newDependenciesConfigurationIdentity = transformStepIdentity.getDependenciesConfigurationIdentity();

        // The configuration is converted only when it is present; a missing one stays null and
        // never reaches ConfigurationIdentityKey.of.
        ConfigurationIdentityKey dependenciesIdentityKey = newDependenciesConfigurationIdentity == null
            ? null
            : ConfigurationIdentityKey.of(newDependenciesConfigurationIdentity);

        return new TransformStepKey(
            transformStepIdentity.getConsumerBuildPath(),
            transformStepIdentity.getConsumerProjectPath(),
            ComponentIdentifierKey.of(transformStepIdentity.getComponentId()),
            transformStepIdentity.getSourceAttributes(),
            transformStepIdentity.getTargetAttributes(),
            transformStepIdentity.getCapabilities().stream().map(CapabilityKey::of).collect(Collectors.toList()),
            dependenciesIdentityKey,
            transformStepIdentity.getArtifactName(),
            transformStepIdentity.getTransformStepNodeId()
        );
    }


    @Override
    public void writeTo(KeyBuilder spec) {
        // The order of the puts defines the written key, and reordering them changes it. Both
        // attribute maps go through writeAttributes so that their iteration order has no effect.
        spec.put(buildPath);
        spec.put(projectPath);
        spec.put(componentKey);
        writeAttributes(spec, sourceAttributes);
        writeAttributes(spec, targetAttributes);
        spec.put(capabilities);
        spec.put(dependenciesConfigurationIdentity);
        spec.put(artifactName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}
        TransformStepKey that = (TransformStepKey) o;
        return transformationNodeId == that.transformationNodeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(transformationNodeId);
    }

    /**
     * Sorts attribute names before writing, so the output does not depend on map order. For
     * example, {usage=java-api, category=library} is written as category, library, usage,
     * java-api.
     */
    private static void writeAttributes(KeyBuilder spec, Map<String, String> attributes) {
        Set<String> attributeKeys = new TreeSet<>(attributes.keySet());
        for (String key : attributeKeys) {
            spec.put(key);
            // Each value is looked up by its sorted name, so every value is written directly after
            // its name.
            spec.put(attributes.get(key));
        }
    }
}

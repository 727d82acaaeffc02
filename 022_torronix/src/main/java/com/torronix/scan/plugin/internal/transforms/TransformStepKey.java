/*
 * Captures a planned transform step's consumer build and project, component, source and target
 * attributes, capabilities, optional dependencies configuration and artifact name as a node key.
 * Equality and hashing use only the transform step node id, while writeTo writes every other field
 * and never the node id, so the two views of identity differ: two steps with equal content but
 * different node ids write the same key yet are unequal.
 */
package com.torronix.scan.plugin.internal.transforms;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.gradle.operations.dependencies.configurations.ConfigurationIdentity;
import org.gradle.operations.dependencies.transforms.PlannedTransformStepIdentity;

import com.torronix.scan.plugin.internal.capture.components.ComponentIdentifierKey;
import com.torronix.scan.plugin.internal.keys.KeyBuilder;

/**
 * A {@link PlannedTransformStepIdentity} equivalent usable as a node key; equality is by transform step node id.
 */
public final class TransformStepKey implements NodeKey {
    final String buildPath;
    final String projectPath;
    final ComponentIdentifierKey componentKey;
    final Map<String, String> sourceAttributes;
    final Map<String, String> targetAttributes;
    final List<CapabilityKey> capabilities;
    final @Nullable ConfigurationKey dependenciesConfiguration;
    final String artifactName;
    /**
     * Read only by equals and hashCode.
     */
    private final long transformStepNodeId;

    private TransformStepKey(String buildPath, String projectPath, ComponentIdentifierKey componentKey, Map<String, String> sourceAttributes, Map<String, String> targetAttributes, List<CapabilityKey> capabilities, @Nullable ConfigurationKey dependenciesConfiguration, String artifactName, long transformStepNodeId) {
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.componentKey = componentKey;
        this.sourceAttributes = sourceAttributes;
        this.targetAttributes = targetAttributes;
        this.capabilities = capabilities;
        this.dependenciesConfiguration = dependenciesConfiguration;
        this.artifactName = artifactName;
        this.transformStepNodeId = transformStepNodeId;
    }

    public static TransformStepKey fromIdentity(PlannedTransformStepIdentity transformStepIdentity) {
        ConfigurationIdentity dependenciesConfigurationIdentity = transformStepIdentity.getDependenciesConfigurationIdentity();
        // A missing dependencies configuration is kept as null rather than turned into an empty
        // key.
        ConfigurationKey dependenciesConfiguration = (dependenciesConfigurationIdentity == null) ? null : ConfigurationKey.fromIdentity(dependenciesConfigurationIdentity);
        // Capabilities are converted one by one into CapabilityKey, keeping their order.
        return new TransformStepKey(
            transformStepIdentity.getConsumerBuildPath(),
            transformStepIdentity.getConsumerProjectPath(),
            ComponentIdentifierKey.fromComponentId(transformStepIdentity.getComponentId()),
            transformStepIdentity.getSourceAttributes(),
            transformStepIdentity.getTargetAttributes(),
            transformStepIdentity.getCapabilities().stream().map(CapabilityKey::fromCapability).collect(Collectors.toList()),
            dependenciesConfiguration,
            transformStepIdentity.getArtifactName(),
            transformStepIdentity.getTransformStepNodeId()
        );
    }

    @Override
    public void writeTo(KeyBuilder spec) {
        spec.add(buildPath);
        spec.add(projectPath);
        spec.add(componentKey);
        // Attribute maps are written in sorted key order so the key does not depend on map
        // iteration order; capabilities are written in list order.
        writeAttributes(spec, sourceAttributes);
        writeAttributes(spec, targetAttributes);
        spec.add(capabilities);
        // May be null for steps without a dependencies configuration.
        spec.add(dependenciesConfiguration);
        spec.add(artifactName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TransformStepKey other = (TransformStepKey) o;
        // Two keys with the same node id are equal even if every other field differs; hashCode
        // below hashes the same single value.
        return transformStepNodeId == other.transformStepNodeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(transformStepNodeId);
    }

    private static void writeAttributes(KeyBuilder spec, Map<String, String> attributes) {
        // TreeSet sorts the keys; for example {b=2, a=1} writes a, 1, b, 2, with each value
        // fetched from the original map by its key.
        for (String key : new TreeSet<>(attributes.keySet())) {
            spec.add(key);
            spec.add(attributes.get(key));
        }
    }
}

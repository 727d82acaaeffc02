/*
 * Value type built from identify-transform progress details. It holds the component key, the input
 * artifact name, the transform action class name and the from and to attribute maps. Equality and
 * hashing cover all five fields. writeKey feeds the same fields to a KeyBuilder in a fixed order,
 * with attributes sorted by name, so equal identifications produce the same key regardless of map
 * iteration order. TransformExecutionEvents passes instances to the identification store to obtain
 * identification ids.
 */
package com.torronix.scan.plugin.internal.artifacttransform.events;

import com.torronix.scan.plugin.internal.capture.components.ComponentIdentifierKey;
import com.torronix.scan.plugin.internal.ids.Hashable;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;

import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import org.gradle.operations.dependencies.transforms.IdentifyTransformExecutionProgressDetails;

/**
 * Represents an identity key for a transform identify request
 */
public final class TransformIdentification implements Hashable {
    final ComponentIdentifierKey componentId;
    final String inputArtifactName;
    final String transformActionClass;
    final Map<String, String> fromAttributes;
    final Map<String, String> toAttributes;

    private TransformIdentification(ComponentIdentifierKey componentId,
                                    String inputArtifactName,
                                    String transformActionClass,
                                    Map<String, String> fromAttributes,
                                    Map<String, String> toAttributes) {
        this.componentId = componentId;
        this.inputArtifactName = inputArtifactName;
        this.transformActionClass = transformActionClass;
        this.fromAttributes = fromAttributes;
        this.toAttributes = toAttributes;
    }

    /**
     * Only the action class's name is kept, not the Class object.
     */
    public static TransformIdentification fromDetails(IdentifyTransformExecutionProgressDetails details) {
        return new TransformIdentification(ComponentIdentifierKey.of(details.getComponentId()),
            details.getArtifactName(),
            details.getTransformActionClass().getName(),
            details.getFromAttributes(),
            details.getToAttributes());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformIdentification that = (TransformIdentification) o;
        // Map equality ignores entry order, which matches the sorted attribute order used in
        // writeKey.
        return Objects.equals(componentId, that.componentId)
            && Objects.equals(inputArtifactName, that.inputArtifactName)
            && Objects.equals(transformActionClass, that.transformActionClass)
            && Objects.equals(fromAttributes, that.fromAttributes)
            && Objects.equals(toAttributes, that.toAttributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentId, inputArtifactName, transformActionClass, fromAttributes, toAttributes);
    }

    @Override
    public void writeKey(KeyBuilder spec) {
        // The field order is fixed: component, artifact name, action class, then the from block
        // and the to block.
        spec.putKey(componentId);
        spec.putString(inputArtifactName);
        spec.putString(transformActionClass);
        // From and to attributes are each written with their count first, so their boundary is
        // encoded in the key.
        writeAttributes(spec, fromAttributes);
        writeAttributes(spec, toAttributes);
    }

    private static void writeAttributes(KeyBuilder spec, Map<String, String> attributes) {
        // Entries are written in sorted name order. For example, {b=2, a=1} writes "2", "a", "1",
        // "b", "2", and the same map in any iteration order yields the same sequence.
        spec.putString(String.valueOf(attributes.size()));
        for (String attributeName : new TreeSet<>(attributes.keySet())) {
            spec.putString(attributeName);
            spec.putString(attributes.get(attributeName));
        }
    }
}

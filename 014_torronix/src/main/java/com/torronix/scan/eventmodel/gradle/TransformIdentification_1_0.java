/*
 * Immutable event data identifying a transform: an id, a component identity number, the input
 * artifact name, the transform action class name, and two integer lists for the attributes it maps
 * from and to. The constructor rejects null for every reference field, while the two numeric
 * fields are primitives. Equality, hashing and toString cover all six fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "8.3")
@PluginVersion(since = "3.16")
public class TransformIdentification_1_0 implements EventData {

    public final long id;
    /**
     * A plain int, so it is compared with == and has no null case.
     */
    public final int componentIdentity;
    public final String inputArtifactName;
    public final String transformActionClass;
    /**
     * List equality is ordered, so fromAttributes [1, 2] and [2, 1] make two events unequal; an
     * empty list is accepted because only null is rejected.
     */
    public final List<Integer> fromAttributes;
    public final List<Integer> toAttributes;

    @JsonCreator
    public TransformIdentification_1_0(
        @HashId long id,
        int componentIdentity,
        String inputArtifactName,
        String transformActionClass,
        List<Integer> fromAttributes,
        List<Integer> toAttributes
    ) {
        this.id = id;
        this.componentIdentity = componentIdentity;
        // A null for any of these four values fails construction, so an event never exists with
        // one of them missing.
        this.inputArtifactName = Preconditions.checkNotNull(inputArtifactName);
        this.transformActionClass = Preconditions.checkNotNull(transformActionClass);
        this.fromAttributes = Preconditions.checkNotNull(fromAttributes);
        this.toAttributes = Preconditions.checkNotNull(toAttributes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformIdentification_1_0 that = (TransformIdentification_1_0) o;
        return id == that.id
            && componentIdentity == that.componentIdentity
            && Objects.equals(inputArtifactName, that.inputArtifactName)
            && Objects.equals(transformActionClass, that.transformActionClass)
            && Objects.equals(fromAttributes, that.fromAttributes)
            && Objects.equals(toAttributes, that.toAttributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, componentIdentity, inputArtifactName, transformActionClass, fromAttributes, toAttributes);
    }

    @Override
    public String toString() {
        return "TransformIdentification_1_0{" +
            "id=" + id +
            ", componentIdentity=" + componentIdentity +
            ", inputArtifactName='" + inputArtifactName + '\'' +
            ", transformActionClass='" + transformActionClass + '\'' +
            ", fromAttributes=" + fromAttributes +
            ", toAttributes=" + toAttributes +
            '}';
    }

}

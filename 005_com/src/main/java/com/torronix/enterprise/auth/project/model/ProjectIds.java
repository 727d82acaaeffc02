/*
 * Pairs a project's public identifier with its internal numeric id, and requires that both are
 * anonymous or neither is. Instances come from "of", which Jackson also uses, or from ofRaw, and
 * both go through the checking constructor. The fields are public, final and serialised directly,
 * while isAnonymous is left out of JSON.
 */
package com.torronix.enterprise.auth.project.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.util.Objects;

@KeepNameAndProperties
@KeepNonTransientFieldNames
public final class ProjectIds implements AnonymityAware {
    @JsonProperty
    public final ProjectIdentifier publicId;

    @JsonProperty
    public final ProjectInternalId internalId;

    /**
     * Built from the two anonymous ids, so it passes the constructor's check.
     */
    public static final ProjectIds ANONYMOUS = of(ProjectIdentifier.ANONYMOUS, ProjectInternalId.ANONYMOUS);

    private ProjectIds(ProjectIdentifier publicId, ProjectInternalId internalId) {
        this.publicId = publicId;
        this.internalId = internalId;

        // For example, pairing a named public id with ProjectInternalId.ANONYMOUS throws. A null
        // argument fails here with NullPointerException.
        if(publicId.isAnonymous() != internalId.isAnonymous()) {
            throw new IllegalStateException("Either both internal and public ids must be anonymous, or neither.");
        }
    }

    public ProjectIdentifier getPublicId() {
        return publicId;
    }

    public ProjectInternalId getInternalId() {
        return internalId;
    }

    @JsonCreator
    public static ProjectIds of(ProjectIdentifier publicId, ProjectInternalId internalId) {
        return new ProjectIds(publicId, internalId);
    }

    /**
     * Cannot build the anonymous pair, because ProjectIdentifier.of rejects null.
     */
    public static ProjectIds ofRaw(String publicId, int internalId) {
        return new ProjectIds(ProjectIdentifier.of(publicId), ProjectInternalId.ofValue(internalId));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectIds that = (ProjectIds) o;
        // Both ids must match; two pairs with the same public id but different internal ids are
        // unequal.
        return Objects.equals(publicId, that.publicId) && Objects.equals(internalId, that.internalId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(publicId, internalId);
    }

    @Override
    public String toString() {
        return "ProjectIds{" +
            "publicId=" + publicId +
            ", internalId=" + internalId +
            '}';
    }

    @JsonIgnore
    @Override
    public boolean isAnonymous() { return internalId.isAnonymous(); }
}

/*
 * Pairs a project's public ProjectIdentifier with its ProjectInternalId, and the constructor
 * insists that both be default or neither. of, which is also the Jackson creator, takes the two
 * objects. ofRaw builds them from a string and an int, so the public id's null and validation
 * rules apply there. isDefault looks only at the internal id and relies on that invariant to speak
 * for both.
 */
package com.torronix.enterprise.auth.project.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.edgenode.Defaultable;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.util.Objects;

@KeepNameAndProperties
@KeepNonTransientFieldNames
public final class ProjectIds implements Defaultable {
    /**
     * Both halves are default here, so the constructor's check passes.
     */
    public static final ProjectIds DEFAULT = ProjectIds.of(ProjectIdentifier.DEFAULT, ProjectInternalId.DEFAULT);

    @JsonProperty
    public final ProjectIdentifier publicId;

    @JsonProperty
    public final ProjectInternalId internalId;

    private ProjectIds(ProjectIdentifier publicId, ProjectInternalId internalId) {
        this.publicId = publicId;
        this.internalId = internalId;
        // For example, of(ProjectIdentifier.of("app"), ProjectInternalId.DEFAULT) throws
        // IllegalStateException, and so does a default public id paired with a non-default
        // internal id.
        if (publicId.isDefault() != internalId.isDefault()) {
            throw new IllegalStateException("Either both internal and public ids must be default, or neither.");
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

    public static ProjectIds ofRaw(String publicId, int internalID) {
        // An internalID of 0 builds ProjectInternalId.DEFAULT, so ofRaw("app", 0) throws
        // IllegalStateException because the public id is not default.
        return new ProjectIds(ProjectIdentifier.of(publicId), ProjectInternalId.fromInt(internalID));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectIds projectIds = (ProjectIds) o;
        return Objects.equals(publicId, projectIds.publicId) && Objects.equals(internalId, projectIds.internalId);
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

    @Override
    @JsonIgnore
    public boolean isDefault() {
        // The constructor's invariant makes this agree with publicId.isDefault().
        return internalId.isDefault();
    }
}

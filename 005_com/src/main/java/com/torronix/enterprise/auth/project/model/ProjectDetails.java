/*
 * An immutable project description generated through the Immutables library: the id pair plus an
 * optional name and description. Building an instance runs the @Value.Check validation, so every
 * built instance has a name of at most 266 characters and a description of at most 1024. Derived
 * accessors read through ProjectIds and are marked as non-attributes, so they are not generated as
 * attributes.
 */
package com.torronix.enterprise.auth.project.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

import java.util.Optional;

import org.immutables.value.Value;

@ApiDto
public interface ProjectDetails extends AnonymityAware, Buildable<ProjectDetails, ImmutableProjectDetails, ImmutableProjectDetails.Builder> {
    /**
     * Fallback details with anonymous ids and neither a name nor a description.
     */
    ProjectDetails DEFAULT = Buildable.create(ProjectDetails.class, it -> it
        .ids(ProjectIds.ANONYMOUS)
    );
    /**
     * Length is counted with String.length(), so a 267-character name fails validation.
     */
    int MAX_NAME_LENGTH = 266;
    int MAX_DESCRIPTION_LENGTH = 1024;

    ProjectIds getIds();
    Optional<String> getName();
    Optional<String> getDescription();

    static void validateName(String name) {
        if (name.length() > MAX_NAME_LENGTH) {
            throw new IllegalArgumentException(
                "The maximum length of the project name is %s, but the provided name had a length of %s"
                    .formatted(MAX_NAME_LENGTH, name.length())
            );
        }
    }

    static void validateDescription(String description) {
        if (description.length() > MAX_DESCRIPTION_LENGTH) {
            throw new IllegalArgumentException(
                "The maximum length of the project's description is %s, but the provided description had a length of %s"
                    .formatted(MAX_DESCRIPTION_LENGTH, description.length())
            );
        }
    }

    /**
     * Called when an instance is built. An absent name or description skips its check.
     */
    @Value.Check
    default void validate() {
        getName().ifPresent(ProjectDetails::validateName);
        getDescription().ifPresent(ProjectDetails::validateDescription);
    }

    @Value.NonAttribute
    default String getDisplayName() {
        // For example, with no name and public id "web", the display name is "web". An anonymous
        // project shows "<<ANONYMOUS>>".
        return getName().orElseGet(() -> getPublicId().asString());
    }

    @Value.NonAttribute
    default ProjectIdentifier getPublicId() { return getIds().getPublicId(); }

    @Value.NonAttribute
    default ProjectInternalId getInternalId() { return getIds().getInternalId(); }

    @Override
    @Value.NonAttribute
    default boolean isAnonymous() { return getInternalId().isAnonymous(); }

    interface Builder extends ConfigBuilder<ProjectDetails, ImmutableProjectDetails.Builder> {}
}

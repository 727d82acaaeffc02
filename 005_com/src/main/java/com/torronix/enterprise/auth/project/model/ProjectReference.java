/*
 * Pairs a project identifier with an optional description. Anonymity follows the identifier, and
 * the get-prefixed accessors return the record components unchanged.
 */
package com.torronix.enterprise.auth.project.model;

import java.util.Optional;

public record ProjectReference(
    ProjectIdentifier identifier,
    Optional<String> description
) implements AnonymityAware {
    public static final ProjectReference ANONYMOUS = new ProjectReference(ProjectIdentifier.ANONYMOUS, Optional.empty());

    @Override
    public boolean isAnonymous() {
        return identifier.isAnonymous();
    }

    public ProjectIdentifier getIdentifier() {
        return identifier;
    }

    public Optional<String> getDescription() {
        return description;
    }
}

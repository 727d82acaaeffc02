/*
 * Wraps a project id string in which null stands for the default project, and keeps every instance
 * valid: the private constructor, which Jackson also uses, throws the first error that validate
 * reports. validate accepts null and rejects a string that is longer than MAX_LENGTH, is empty, or
 * contains whitespace. of demands a non-null string, while ofOptional maps an empty Optional to
 * the shared DEFAULT. Equality and hashing use only the stored string, so every null-backed
 * instance equals DEFAULT.
 */
package com.torronix.enterprise.auth.project.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.edgenode.Defaultable;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Pattern;

@KeepNameAndProperties
@KeepNonTransientFieldNames
public final class ProjectIdentifier implements Defaultable {
    /**
     * asPredicate matches with find, so one whitespace character anywhere fails the check; both "a
     * b" and "ab\t" are rejected.
     */
    private static final Predicate<String> WHITESPACE_PREDICATE = Pattern.compile("\\s").asPredicate();

    public static final int MAX_LENGTH = 256;

    /**
     * Project id, or null for the default project.
     */
    @Nullable2
    @JsonProperty
    private final String identifier;

    /**
     * Because this is the Jackson creator, deserialized ids are validated too, and bad input fails
     * as IllegalArgumentException.
     */
    @JsonCreator
    private ProjectIdentifier(@Nullable2 String identifier) {
        Optional<IllegalArgumentException> invalidIdError = validate(identifier);

        if (invalidIdError.isPresent()) {
            throw invalidIdError.get();
        }

        this.identifier = identifier;
    }

    /**
     * @return project identifier or <code>&lt;&lt;DEFAULT&gt;&gt;</code> for default project.
     */
    public String getIdentifier() {
        // A real id "<<DEFAULT>>" passes validate, so this text alone cannot tell it from the
        // default; use isDefault or getOptionalIdentifier for that.
        if (identifier == null) {
            return "<<DEFAULT>>";
        }

        return identifier;
    }

    @Override
    @JsonIgnore
    public boolean isDefault() {
        return identifier == null;
    }

    /**
     * @return project identifier or empty for default project.
     */
    public Optional<String> getOptionalIdentifier() {
        return Optional.ofNullable(identifier);
    }

    /**
     * @throws NullPointerException if given identifier is null.
     * @throws IllegalArgumentException if project id is invalid according to {@link #validate(String)}
     */
    public static ProjectIdentifier of(String identifier) {
        // A null is stopped here with NullPointerException before validation runs, so the default
        // is reached only through DEFAULT or ofOptional.
        return new ProjectIdentifier(Objects.requireNonNull(identifier));
    }

    /**
     * @throws IllegalArgumentException if project id is invalid according to {@link #validate(String)}
     */
    public static ProjectIdentifier ofOptional(Optional<String> maybeProject) {
        return maybeProject.map(ProjectIdentifier::of).orElse(DEFAULT);
    }

    /**
     * @return error if invalid or empty optional.
     */
    public static Optional<IllegalArgumentException> validate(@Nullable2 String identifier) {
        // The checks run in this order, so a 300-character string of spaces is reported as too
        // long and never reaches the whitespace check.
        if (identifier != null && identifier.length() > MAX_LENGTH) {
            return Optional.of(
                new IllegalArgumentException(
                    String.format("Project ID is too long: max length is %s, given length is %s", MAX_LENGTH, identifier.length())
                )
            );
        }

        if (identifier != null && identifier.isEmpty()) {
            return Optional.of(new IllegalArgumentException("Project ID can not be empty"));
        }

        if (identifier != null && WHITESPACE_PREDICATE.test(identifier)) {
            return Optional.of(new IllegalArgumentException("Project IDs must not contain whitespace"));
        }

        return Optional.empty();
    }

    /**
     * null skips every check in validate, so building this constant cannot throw.
     */
    public static final ProjectIdentifier DEFAULT = new ProjectIdentifier(null);

    @Override
    public String toString() {
        return getIdentifier();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectIdentifier that = (ProjectIdentifier) o;
        // Objects.equals treats two nulls as equal, so any default instance equals any other.
        return Objects.equals(identifier, that.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier);
    }
}

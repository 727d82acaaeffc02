/*
 * A value type for a public project id, where a null identifier stands for the anonymous project.
 * Every instance, including those Jackson creates through the private constructor, passes
 * validate, so a non-null id has 1 to 256 characters and no whitespace. The static factory "of"
 * rejects null, so code obtains the anonymous id through ANONYMOUS or through ofOptional. Equality
 * and the hash compare the raw string.
 */
package com.torronix.enterprise.auth.project.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Pattern;

@KeepNameAndProperties
@KeepNonTransientFieldNames
public final class ProjectIdentifier implements AnonymityAware {

    /**
     * Matches if a whitespace character occurs anywhere in the string, because asPredicate uses
     * find.
     */
    private static final Predicate<String> WHITESPACE = Pattern.compile("\\s").asPredicate();
    public static final int MAX_LENGTH = 256;

    @Nullable2
    @JsonProperty
    private final String identifier;

    @JsonCreator
    private ProjectIdentifier(@Nullable2 String identifier) {
        // Validation runs before the field is assigned, so a failed check produces no object.
        Optional<IllegalArgumentException> optionalException = validate(identifier);
        if(optionalException.isPresent()){
            throw optionalException.get();
        }
        this.identifier = identifier;
    }

    public String asString() {
        // The anonymous id renders as a fixed marker rather than null.
        if (identifier == null) {
            return "<<ANONYMOUS>>";
        } else {
            return identifier;
        }
    }

    @JsonIgnore
    @Override
    public boolean isAnonymous() { return identifier == null; }

    public Optional<String> toOptional() {
        return Optional.ofNullable(identifier);
    }

    public static ProjectIdentifier of(String identifier) {
        // A null argument throws NullPointerException instead of producing an anonymous id.
        return new ProjectIdentifier(Objects.requireNonNull(identifier));
    }

    public static ProjectIdentifier ofOptional(Optional<String> maybeProject) {
        // An empty Optional maps to ANONYMOUS. A present but invalid value still throws
        // IllegalArgumentException.
        return maybeProject.map(ProjectIdentifier::of).orElse(ANONYMOUS);
    }

    /**
     * Checks run in the order length, emptiness, whitespace, and only the first failure is
     * reported. For example, a 300-character id containing spaces reports "too long". Null passes
     * every check.
     */
    public static Optional<IllegalArgumentException> validate(@Nullable2 String identifier) {
        if (identifier != null && identifier.length() > MAX_LENGTH) {
            return Optional.of(new IllegalArgumentException("Project ID is too long: max length is %s, given length is %s"
                .formatted(MAX_LENGTH, identifier.length())));
        }
        if (identifier != null && identifier.isEmpty()) {
            return Optional.of(new IllegalArgumentException("Project ID can not be empty"));
        }
        if (identifier != null && WHITESPACE.test(identifier)) {
            return Optional.of(new IllegalArgumentException( "Project IDs must not contain whitespace"));
        }
        return Optional.empty();
    }

    /**
     * The shared anonymous id; it passes validation because null skips every check.
     */
    public static final ProjectIdentifier ANONYMOUS = new ProjectIdentifier(null);

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectIdentifier that = (ProjectIdentifier) o;
        // Two anonymous ids are equal because Objects.equals treats two nulls as equal.
        return Objects.equals(identifier, that.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier);
    }

}

/*
 * Wraps an optional project identifier and checks it when one is created. The of method rejects
 * blank values, any whitespace and anything over 256 characters. EMPTY stands for having no
 * identifier, and equality compares the wrapped string.
 */
package com.torronix.scan.agent.server;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.util.Strings2;

import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class ProjectId {


    private static final int MAX_LENGTH = 256;
    /**
     * Its value is null, and of never produces a null value, so EMPTY equals only a ProjectId
     * holding null.
     */
    public static final ProjectId EMPTY = new ProjectId(null);

    private static final Predicate<String> WHITESPACE = Pattern.compile("\\s").asPredicate();

    @Nullable
    public final String value;

    private ProjectId(@Nullable String value) {
        this.value = value;
    }

    public static ProjectId of(String projectId)  {
        // The checks run in this order, so "  " reports the empty message rather than the
        // whitespace one. A 256-character ID passes, and 257 characters fails the length check.
        if (Strings2.isBlank(projectId)) {
            throw new IllegalArgumentException("Project ID cannot be empty.");
        }
        if (WHITESPACE.test(projectId)) {
            throw new IllegalArgumentException("Project ID cannot contain whitespace.");
        }

        if (projectId.length() > MAX_LENGTH) {
            throw new IllegalArgumentException(String.format("Project ID cannot be longer than %d characters.", MAX_LENGTH));
        }
        return new ProjectId(projectId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProjectId projectId1 = (ProjectId) o;
        return Objects.equals(value, projectId1.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}

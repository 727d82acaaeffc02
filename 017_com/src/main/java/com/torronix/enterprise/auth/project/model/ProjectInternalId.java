/*
 * Integer project id built on AbstractIntId, in which the value 0 marks the default project.
 * Jackson reads it from a string through of, which delegates to the base parseRequired with
 * fromInt, and writes it with asString. parseOptional uses the base parse in the same way and
 * gives an Optional instead.
 */
package com.torronix.enterprise.auth.project.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.AbstractIntId;
import com.torronix.enterprise.edgenode.Defaultable;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Optional;

@KeepNameAndProperties
public final class ProjectInternalId extends AbstractIntId implements Defaultable {
    private ProjectInternalId(int value) {
        super(value);
    }

    public static Optional<ProjectInternalId> parseOptional(String string) {
        return parse(string, ProjectInternalId::fromInt);
    }

    /**
     * Value 0 is the default, and isDefault compares against this constant with equals.
     */
    public static final ProjectInternalId DEFAULT = ProjectInternalId.fromInt(0);

    @JsonCreator
    public static ProjectInternalId of(String string) {
        return parseRequired(string, ProjectInternalId::fromInt, "project internal ID");
    }

    public static ProjectInternalId fromInt(int value) {
        return new ProjectInternalId(value);
    }

    @Override
    @JsonIgnore
    public boolean isDefault() {
        return this.equals(DEFAULT);
    }

    @JsonValue
    @Override
    public String asString() {
        return super.asString();
    }

    @Override
    public String toString() {
        // Shows both the int value and the string form, as ProjectInternalId[value/string].
        return getClass().getSimpleName() + "[" + getValue() + "/" + asString() + "]";
    }
}

/*
 * An internal project id held as an int by IntId, with ANONYMOUS built from value 0. Parsing and
 * the string form come from IntId. tryParse returns an Optional, while "of" uses parseOrThrow.
 * Jackson reads the id through "of" and writes it through asString.
 */
package com.torronix.enterprise.auth.project.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.IntId;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Optional;

@KeepNameAndProperties
public final class ProjectInternalId extends IntId implements AnonymityAware {
    public static final ProjectInternalId ANONYMOUS = ofValue(0);

    private ProjectInternalId(int value) {
        super(value);
    }

    public static Optional<ProjectInternalId> tryParse(String string) {
        return parse(string, ProjectInternalId::ofValue);
    }

    @JsonCreator
    public static ProjectInternalId of(String string) {
        return parseOrThrow(string, ProjectInternalId::ofValue, "project internal ID");
    }

    public static ProjectInternalId ofValue(int value) {
        return new ProjectInternalId(value);
    }

    @Override
    @JsonIgnore
    public boolean isAnonymous() { return equals(ANONYMOUS); }

    @JsonValue
    @Override
    public String asString() {
        return super.asString();
    }

    @Override
    public String toString() {
        // Shows both the raw int and its asString form.
        return getClass().getSimpleName() + "[" + getValue() + "/" + asString() + "]";
    }
}

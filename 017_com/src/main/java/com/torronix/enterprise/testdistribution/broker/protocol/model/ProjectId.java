/*
 * Represents a project identifier as a string of at most MAX_LENGTH characters, serialized to JSON
 * as the bare string.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ImmutableProjectId;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@KeepName
@KeepProperties
@JsonSerialize(as = ImmutableProjectId.class)
@JsonDeserialize(as = ImmutableProjectId.class)
@Value.Immutable
public interface ProjectId {
    Class<? extends ProjectId> TYPE = ImmutableProjectId.class;

    int MAX_LENGTH = 256;

    static ProjectId fromString(String value) {
        // Only the upper bound is checked, so an empty string passes while a 257-character one
        // fails through Checks.checkArgument, and a null value throws NullPointerException at
        // length().
        Checks.checkArgument(value.length() <= MAX_LENGTH, () -> "ID should have a maximum length of" + MAX_LENGTH + ": " + value);
        return ImmutableProjectId.create(value);
    }

    @JsonValue
    String getValue();

}

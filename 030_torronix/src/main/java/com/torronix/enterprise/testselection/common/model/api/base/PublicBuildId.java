/*
 * Typed wrapper around a build identifier string, created through of, which delegates to the
 * generated Immutables factory.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutablePublicBuildId.class)
@JsonDeserialize(as = ImmutablePublicBuildId.class)
@Value.Immutable
@Wrapper
public interface PublicBuildId {
    @JsonValue
    String getValue();

    static PublicBuildId of(String value) {
        return ImmutablePublicBuildId.of(value);
    }
}

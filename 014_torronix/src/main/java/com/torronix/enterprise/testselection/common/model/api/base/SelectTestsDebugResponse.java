/*
 * Adds an optional debug payload to the test-selection response, and tells Jackson to read and
 * write it through the generated immutable class so that the JSON carries every inherited field as
 * well.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(
        as = ImmutableSelectTestsDebugResponse.class
)
@JsonDeserialize(
        as = ImmutableSelectTestsDebugResponse.class
)
public interface SelectTestsDebugResponse extends SelectTestsResponse {
    /**
     * Null when no debug data was attached, so readers must check before using it.
     */
    @Nullable
    DebugData getDebugData();
}

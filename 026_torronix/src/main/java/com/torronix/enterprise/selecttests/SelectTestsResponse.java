package com.torronix.enterprise.selecttests;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * The answer to a select-tests request; debug data comes only from the debug endpoints.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableSelectTestsResponse.class)
@JsonDeserialize(as = ImmutableSelectTestsResponse.class)
public interface SelectTestsResponse extends SelectTestsResult {

    @Nullable
    DebugData getDebugData();
}

/*
 * Extends the selection response with optional debug data. Jackson reads and writes it through the
 * generated immutable class.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.c.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableSelectTestsDebugResponse.class)
@JsonDeserialize(as = ImmutableSelectTestsDebugResponse.class)
public interface SelectTestsDebugResponse extends SelectTestsResponse {

    @Nullable
    DebugData getDebugData();
}

/*
 * Compatibility-check result read from JSON; any component may be null, and unknown JSON
 * properties are ignored.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.torronix.obfuscation.KeepRecord;

@JsonIgnoreProperties(ignoreUnknown = true)
@KeepRecord
public record CompatibilityResponse(
    @Nullable String serverApiVersion,
    @Nullable String minClientApiVersion,
    @Nullable CompatibilityStatus status,
    @Nullable RejectionReason reason) {}

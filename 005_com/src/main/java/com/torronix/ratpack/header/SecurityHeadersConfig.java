/*
 * Immutable flag, built from JSON by its constructor, deciding whether the
 * Strict-Transport-Security header is added.
 */
package com.torronix.ratpack.header;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.NonNullByDefault;

import javax.annotation.concurrent.Immutable;

@NonNullByDefault
@Immutable
public final class SecurityHeadersConfig {
    final boolean addStrictTransportSecurity;

    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public SecurityHeadersConfig(Boolean addStrictTransportSecurity) {
        // An absent or null JSON property gives null here, so the flag falls back to false.
        this.addStrictTransportSecurity = MoreObjects.firstNonNull(addStrictTransportSecurity, false);
    }

}

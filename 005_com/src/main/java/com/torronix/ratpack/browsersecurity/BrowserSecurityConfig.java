/*
 * Holds the browser security header settings read from configuration; a missing
 * addStrictTransportSecurity becomes false, so the strict transport header is sent only when it is
 * set true.
 */
package com.torronix.ratpack.browsersecurity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
@ConfigLocation("/securityHeaders")
public final class BrowserSecurityConfig {
    final boolean addStrictTransportSecurity;

    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public BrowserSecurityConfig(
        Boolean addStrictTransportSecurity
    ) {
        this.addStrictTransportSecurity = MoreObjects.firstNonNull(addStrictTransportSecurity, false);
    }
}

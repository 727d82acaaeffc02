/*
 * Binds the "/securityHeaders" config section into one flag, addStrictTransportSecurity, which is
 * false whenever the value is missing.
 */
package com.torronix.ratpack.browsersecurity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import static com.fasterxml.jackson.annotation.JsonCreator.Mode.PROPERTIES;
import static com.google.common.base.MoreObjects.firstNonNull;

@KeepName
@KeepProperties
@ConfigPath("/securityHeaders")
public final class BrowserSecurityConfig {
    public final boolean addStrictTransportSecurity;

    /**
     * The parameter is a boxed Boolean so that an absent key can arrive as null, and firstNonNull
     * then turns it into false.
     */
    @JsonCreator(mode = PROPERTIES)
    public BrowserSecurityConfig(Boolean addStrictTransportSecurity) {
        this.addStrictTransportSecurity = firstNonNull(addStrictTransportSecurity, false);
    }
}

/*
 * Holds a single duration named ttl, which defaults to one hour when the bound value is absent.
 */
package com.torronix.ratpack.csrf;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

import static com.fasterxml.jackson.annotation.JsonCreator.Mode.PROPERTIES;
import static com.google.common.base.MoreObjects.firstNonNull;

@KeepName
@KeepProperties
public final class CsrfConfig {

    public final Duration ttl;

    /**
     * A null ttl, as when the key is missing, becomes Duration.ofHours(1).
     */
    @JsonCreator(mode = PROPERTIES)
    public CsrfConfig(Duration ttl) {
        this.ttl = firstNonNull(ttl, Duration.ofHours(1));
    }

}

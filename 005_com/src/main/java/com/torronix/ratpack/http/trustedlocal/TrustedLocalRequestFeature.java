package com.torronix.ratpack.http.trustedlocal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.enterprise.edgenode.Feature2;

import java.nio.file.Path;

/**
 * When enabled, requests from the local host are considered 'trusted' when they have a specific token in a header.
 */
@KeepName
public interface TrustedLocalRequestFeature extends Feature2<TrustedLocalRequestFeature.Config> {
    /**
     * A token in a header on requests from localhost suggests the request is trusted.
     */
    String TOKEN_HEADER = "X-Local-Token";

    /**
     * Bound from the "/localToken" config section; a null tokenPath leaves the feature unavailable
     * and off by default.
     */
    @KeepNameAndProperties
    @ConfigLocation("/localToken")
    class Config {
        @Nullable2
        final Path tokenPath;

        /**
         * Properties-mode creator so Jackson binds the single "tokenPath" property straight into
         * this constructor.
         */
        @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
        public Config(@Nullable2 Path tokenPath) {
            this.tokenPath = tokenPath;
        }
    }
}

/*
 * Flag type for sending help requests to another page. Its Config holds the optional target, tied
 * to the /redirectHelpPage location.
 */
package com.torronix.enterprise.app.ui.help;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.enterprise.edgenode.Feature2;

import java.net.URI;
import java.util.Optional;

@KeepName
public interface EnterpriseAppRedirectHelpPageFeature extends Feature2<EnterpriseAppRedirectHelpPageFeature.Config> {

    @KeepName
    @KeepProperties
    @ConfigLocation("/redirectHelpPage")
    final class Config {

        @Nullable
        public final URI redirectTo;

        @JsonCreator
        public Config(@Nullable String redirectTo) {
            // A null string stays null; otherwise URI.create parses it and throws
            // IllegalArgumentException on malformed syntax when the Config is built.
            this.redirectTo = Optional.ofNullable(redirectTo).map(URI::create).orElse(null);
        }

    }

}

/*
 * Readiness feature whose configuration is read from /readiness and holds a check frequency, an
 * optional URI to check and a flag to ignore SSL.
 */
package com.torronix.ratpack.readiness;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.b.j;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.feature.b;

import java.net.URI;
import java.time.Duration;

@KeepName
public interface EnterpriseReadinessFeature extends b<EnterpriseReadinessFeature.Config> {

    @KeepNameAndProperties
    @j(a = "/readiness")
    final class Config {

        final Duration checkFrequency;

        @Nullable
        final URI readyUri;

        final boolean ignoreSsl;

        @JsonCreator
        public Config(Duration checkFrequency, @Nullable URI readyUri, Boolean ignoreSsl) {
            // A missing checkFrequency falls back to three seconds.
            this.checkFrequency = MoreObjects.firstNonNull(checkFrequency, Duration.ofSeconds(3));
            // readyUri is stored as given and may stay null.
            this.readyUri = readyUri;
            // The boxed Boolean lets an absent ignoreSsl arrive as null, which then defaults to
            // false.
            this.ignoreSsl = MoreObjects.firstNonNull(ignoreSsl, false);
        }

    }
}

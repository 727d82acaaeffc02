/*
 * Configuration bound at the /accessCredentialAuthenticator location, holding three Duration
 * settings with defaults: tooSoonTtl and notAvailableTtl default to five minutes, and maxCacheTime
 * defaults to one minute. When a builder or JSON input leaves a setting null,
 * ImmutableAccessCredentialAuthenticatorConfig falls back to these default methods, so changing
 * them changes every config that omits the setting.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/accessCredentialAuthenticator")
public interface AccessCredentialAuthenticatorConfig extends Buildable<AccessCredentialAuthenticatorConfig, ImmutableAccessCredentialAuthenticatorConfig, ImmutableAccessCredentialAuthenticatorConfig.Builder> {
    default Duration tooSoonTtl() {
        return Duration.ofMinutes(5);
    }

    default Duration notAvailableTtl() {
        return Duration.ofMinutes(5);
    }

    default Duration maxCacheTime() {
        return Duration.ofMinutes(1);
    }

    interface Builder extends ConfigBuilder<AccessCredentialAuthenticatorConfig, ImmutableAccessCredentialAuthenticatorConfig.Builder> {}
}

/*
 * Configuration bound at the /accessKeyAuthenticator location with a single setting, isEnabled,
 * which defaults to true. AuthenticatorModule registers it through ConfigBinder next to the
 * access-key authenticator bindings.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/accessKeyAuthenticator")
public interface AccessKeyAuthenticatorConfig extends Buildable<AccessKeyAuthenticatorConfig, ImmutableAccessKeyAuthenticatorConfig, ImmutableAccessKeyAuthenticatorConfig.Builder> {
    default boolean isEnabled() {
        return true;
    }

    interface Builder extends ConfigBuilder<AccessKeyAuthenticatorConfig, ImmutableAccessKeyAuthenticatorConfig.Builder> {}
}

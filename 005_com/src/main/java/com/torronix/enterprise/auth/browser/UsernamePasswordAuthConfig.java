/*
 * Defines the username/password authentication settings mounted at /usernamePasswordAuth. The
 * session timeout defaults to one hour and the lockout duration to one minute, and either can be
 * overridden through the builder bound to SettingsValues.
 */
package com.torronix.enterprise.auth.browser;

import com.torronix.enterprise.buildcachenode.ConfigBuilderBase;
import com.torronix.enterprise.buildcachenode.ConfigDefinition;
import com.torronix.enterprise.buildcachenode.MountPath;
import com.torronix.enterprise.buildcachenode.SessionConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

/**
 * A configuration object for the username/password based authentication mechanism.
 */
@MountPath("/usernamePasswordAuth")
@SessionConfigMarker
@KeepNameAndProperties
public interface UsernamePasswordAuthConfig extends ConfigDefinition<UsernamePasswordAuthConfig, SettingsValues, SettingsValues.SettingsValuesBuilder> {
    default Duration sessionTimeout() {
        return Duration.ofHours(1);
    }

    default Duration lockoutDuration() {
        return Duration.ofMinutes(1);
    }

    interface Builder extends ConfigBuilderBase<UsernamePasswordAuthConfig, SettingsValues.SettingsValuesBuilder> {}
}

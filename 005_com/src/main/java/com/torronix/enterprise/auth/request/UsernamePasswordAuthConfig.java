package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.ConfigTypeMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

/**
 * Session and login timeouts for username/password auth, read from the /usernamePasswordAuth
 * config section. The defaults are one hour and one minute.
 */
@ConfigLocation(path = "/usernamePasswordAuth")
@ConfigMarker
@ConfigTypeMarker
@KeepNameAndProperties
public interface UsernamePasswordAuthConfig extends Buildable<UsernamePasswordAuthConfig, ImmutableUsernamePasswordAuthConfig, ImmutableUsernamePasswordAuthConfig.Builder> {

    /**
     * How long an end user session lasts before it times out.
     */
    default Duration sessionTimeout() { return Duration.ofHours(1); }

    /**
     * How long an end user login may take before it times out.
     */
    default Duration loginTimeout() { return Duration.ofMinutes(1); }

    interface Builder extends ConfigBuilder<UsernamePasswordAuthConfig, ImmutableUsernamePasswordAuthConfig.Builder> {}

}

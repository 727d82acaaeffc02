/*
 * Declares a configuration interface bound to the path /filestore/accessTimeOffset, whose access
 * time offset defaults to seven days, plus a nested binding type keyed by
 * AccessTimeOffsetSettings.ConfigKey.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.ConfigBinding;
import com.torronix.enterprise.edgenode.ConfigComponent;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigSpec;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

@KeepNameAndProperties
@ConfigComponent
@ConfigPath(path = "/filestore/accessTimeOffset")
public interface AccessTimeOffsetConfig
        extends ConfigSpec<AccessTimeOffsetConfig, AccessTimeOffsetSettings, AccessTimeOffsetSettings.ConfigKey> {

    /**
     * The seven-day default applies unless an implementation overrides this method;
     * Duration.ofDays(7) equals 168 hours.
     */
    default Duration getAccessTimeOffset() {
        return Duration.ofDays(7);
    }

    /**
     * Pairs this config with the settings' ConfigKey and adds no members of its own.
     */
    interface Settings extends ConfigBinding<AccessTimeOffsetConfig, AccessTimeOffsetSettings.ConfigKey> {}
}

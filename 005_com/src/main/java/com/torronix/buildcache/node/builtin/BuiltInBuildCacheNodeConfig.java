/*
 * Configuration bound at "/builtIn" for the built-in build cache node, holding only optional
 * registration settings; the nested customizer works on its generated builder.
 */
package com.torronix.buildcache.node.builtin;

import com.torronix.buildcache.node.config.RegistrationSettings;
import com.torronix.enterprise.config.ConfigPath;
import com.torronix.enterprise.value.ConfigStyle;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Optional;

@ConfigPath(path = "/builtIn")
@KeepNameAndProperties
@ConfigStyle
public interface BuiltInBuildCacheNodeConfig extends com.torronix.enterprise.value.ConfigObject<BuiltInBuildCacheNodeConfig, ImmutableBuiltInBuildCacheNodeConfig, ImmutableBuiltInBuildCacheNodeConfig.Builder> {

    /**
     * Empty when no registration settings are configured.
     */
    Optional<RegistrationSettings> getSettings();

    interface BuiltInConfigCustomizer extends com.torronix.enterprise.value.ConfigCustomizer<BuiltInBuildCacheNodeConfig, ImmutableBuiltInBuildCacheNodeConfig.Builder> {
    }
}

/*
 * Declares the configuration shape read under the /builtIn path: an optional storage config, with
 * a nested Builder typed to the BuiltInConfigValue builder.
 */
package com.torronix.buildcache.common.node.builtin;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigPath;
import com.torronix.enterprise.buildcachenode.ConfigStyle;
import com.torronix.enterprise.buildcachenode.Configuration;
import com.torronix.enterprise.buildcachenode.StorageConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Optional;

@ConfigStyle
@KeepNameAndProperties
@ConfigPath(path = "/builtIn")
public interface BuiltInBuildCacheNodeConfig extends Configuration<BuiltInBuildCacheNodeConfig, BuiltInConfigValue, BuiltInConfigValue.Builder> {

    /**
     * Abstract with no default, so it is empty when no storage config is given and callers must
     * handle that.
     */
    Optional<StorageConfig> getStorageConfig();

    interface Builder extends ConfigBuilder<BuiltInBuildCacheNodeConfig, BuiltInConfigValue.Builder> {
    }
}

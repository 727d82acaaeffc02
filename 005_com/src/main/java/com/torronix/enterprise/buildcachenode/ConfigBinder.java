package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.torronix.enterprise.edgenode.ConfigValue;

/**
 * Binds a config type of the node under the path its {@link ConfigLocation} (or 017's ConfigPath) names,
 * read as the server's other config values are.
 */
public final class ConfigBinder {

    private ConfigBinder() {
    }

    public static <T> void bindConfig(Binder binder, Class<T> type) {
        ConfigLocation location = type.getAnnotation(ConfigLocation.class);
        if (location == null) {
            // 017's config types (built in place of 005's copies) carry their path as @ConfigPath.
            ConfigValue.bindConfig(binder, type);
            return;
        }
        ConfigValue.bindConfig(binder, location.value(), type);
    }

    public static <T> void bindConfigAt(Binder binder, String path, Class<T> type) {
        ConfigValue.bindConfig(binder, path, type);
    }

    public static <T> void bind(Binder binder, Class<T> type) {
        bindConfig(binder, type);
    }
}

package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ConfigValue;

/**
 * Binds a config type of the node under the path its {@link ConfigLocation} names, read as the
 * server's other config values are.
 */
public final class ConfigBinder {

    private ConfigBinder() {
    }

    public static <T> void bindConfig(Binder binder, Class<T> type) {
        ConfigLocation location = Checks.require(type.getAnnotation(ConfigLocation.class), () -> type.getName() + " does not have @ConfigLocation");
        ConfigValue.bindConfig(binder, location.value(), type);
    }

    public static <T> void bindConfigAt(Binder binder, String path, Class<T> type) {
        ConfigValue.bindConfig(binder, path, type);
    }

    public static <T> void bind(Binder binder, Class<T> type) {
        bindConfig(binder, type);
    }
}

package com.torronix.scan.plugin.internal.dependencies;

import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;

import java.util.Map;

/**
 * Associates a configuration key with its id in the configuration id store, and keeps the map from
 * Gradle repository id to assigned repository id for the finish handler.
 */
final class ResolutionKey extends IdRef<ConfigurationKey> {

    final Map<String, Long> repositories;

    ResolutionKey(ConfigurationKey key, Map repositories, final IdStore configurationIdStore) {
        super(configurationIdStore, key);
        this.repositories = repositories;
    }
}

/*
 * Stored value for a ConfigurationKey in the configuration id store. It also carries the map from
 * each repository's operation id to its store id, so that map can be handed on when resolution
 * finishes.
 */
package com.torronix.scan.plugin.internal.events.dependencies;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

import java.util.Map;

final class ConfigurationKeyRef extends StoredValue<ConfigurationKey> {

    final Map<String, Long> repositories;
    final IdStore configurationIdStore;

    ConfigurationKeyRef(ConfigurationKey key, Map repositories, final IdStore configurationIdStore) {
        super(configurationIdStore, key);
        this.configurationIdStore = configurationIdStore;
        this.repositories = repositories;
    }

}

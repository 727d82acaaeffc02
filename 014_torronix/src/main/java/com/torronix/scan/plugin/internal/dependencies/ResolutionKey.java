/*
 * Wraps a ConfigurationKey as a StoredValue in the given IdStore and carries the map from Gradle
 * repository ids to assigned repository ids, which the finish handler passes on.
 */
package com.torronix.scan.plugin.internal.dependencies;

import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.hashing.IdStore;

import java.util.Map;

final class ResolutionKey extends StoredValue<ConfigurationKey> {

    final Map<String, Long> repositories;

    ResolutionKey(ConfigurationKey key, Map repositories, final IdStore configurationIdStore) {
        super(configurationIdStore, key);
        this.repositories = repositories;
    }
}

/*
 * Recomputes the cache's maximum size whenever storage state changes, using the current node
 * settings and the new state.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.BooleanFlag;

import ratpack.exec.Operation;

@Singleton
final class SettingsEventHandler implements StorageStateListener {
    private final BooleanFlag<CacheConfig> controlRef;
    private final ConfigurationService configService;

    @Inject
    SettingsEventHandler(BooleanFlag<CacheConfig> controlRef, ConfigurationService configurationService) {
        this.controlRef = controlRef;
        this.configService = configurationService;
    }

    @Override
    public Operation onStateChanged(StorageStateChanged event) {
        // flatten defers the isLoaded check until the operation runs. Before loading finishes the
        // event is dropped, rather than waiting on getNodeSettings, whose promise would not
        // complete until the load succeeds.
        return Operation.flatten(() -> {
            if (configService.isLoaded()) {
                return configService.getNodeSettings()
                    .operation(nodeSettings ->
                        controlRef.update(cacheConfig -> cacheConfig
                            .newBuilder()
                            .setMaximumSize(configService.computeStorageSize(nodeSettings, event.state))
                            .build()
                        ));
            }
            return Operation.noop();
        });
    }
}

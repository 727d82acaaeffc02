package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Operation;

@Singleton
final class SettingsEventHandler implements StorageStateListener {
    private final Flag<CacheConfig> controlRef;
    private final ConfigurationService configService;

    @Inject
    SettingsEventHandler(Flag<CacheConfig> controlRef, ConfigurationService configurationService) {
        this.controlRef = controlRef;
        this.configService = configurationService;
    }

    /**
     * Does nothing before the first load, so storage events never wait on a configuration that may
     * not arrive.
     */
    @Override
    public Operation onStateChanged(StorageStateChanged event) {
        return Operation.flatten(() -> {
            if (configService.isLoaded()) {
                return configService.getNodeSettings()
                    .operation(nodeSettings ->
                        controlRef.update(cacheConfig -> cacheConfig
                            .toBuilder()
                            .maxArtifactSize(configService.computeStorageSize(nodeSettings, event.state))
                            .build()
                        ));
            }
            return Operation.noop();
        });
    }
}

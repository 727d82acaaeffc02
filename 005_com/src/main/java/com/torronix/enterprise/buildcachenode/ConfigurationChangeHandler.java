/*
 * Recomputes the largest entry the cache accepts whenever the file-store state changes. The work
 * sits inside Operation.flatten, so the active check runs when the operation executes rather than
 * when it is built.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Operation;

@Singleton
final class ConfigurationChangeHandler implements FileStoreStateListener {

    private final BooleanFlag<CacheControl> controlRef;
    private final UiSession configurationService;

    @Inject
    ConfigurationChangeHandler(
        BooleanFlag<CacheControl> controlRef,
        UiSession configurationService
    ) {
        this.controlRef = controlRef;
        this.configurationService = configurationService;
    }

    @Override
    public Operation onStateChanged(StorageStateChangedEvent event) {

        return Operation.flatten(() -> {

            // Before the configuration is loaded there are no settings to derive a limit from, so
            // the event is ignored.
            if (!configurationService.isActive()) {
                return Operation.noop();
            }
            return configurationService
                .getSessionPromise()
                .operation(settings -> {

                    // Only the max entry size changes; every other field of the shared cache
                    // control is copied as it is.
                    controlRef.update(cacheControl -> ImmutableCacheControl.copyOf(cacheControl)
                        .withMaxEntrySize(configurationService.getStorageSize(settings, event.state))
                    );

                });
        });

    }
}

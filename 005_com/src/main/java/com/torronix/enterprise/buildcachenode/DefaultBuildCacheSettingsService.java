/*
 * Carries out settings changes by passing updateState a function that copies the current settings
 * into a builder and replaces one field, so every other field is kept. Store purging and storage
 * figures come from the file store manager, and UI access changes go to the session's
 * startUiAccess once the command is turned into an access model. The settings view joins the
 * current session settings with storage usage and state into one snapshot.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.buildcache.node.config.file.model.model.UiAccessDisabled;
import com.torronix.buildcache.node.config.file.model.model.UiAccessGenerated;
import com.torronix.buildcache.node.config.file.model.model.UiAccessOpen;
import com.torronix.buildcache.node.config.file.model.model.UiAccessSecure;
import com.torronix.buildcache.node.ui.StorageSnapshot;
import com.torronix.enterprise.edgenode.ArtifactSizeSettings;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.EntryAgeSettings;
import com.torronix.enterprise.edgenode.FreeSpaceBufferSettings;
import com.torronix.enterprise.edgenode.SizeSpec;
import com.torronix.enterprise.edgenode.UserCredentials;
import com.torronix.enterprise.edgenode.UserListCommand;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

final class DefaultBuildCacheSettingsService implements BuildCacheSettingsService {

    private final FileStoreManager storeManager;
    /**
     * Supplies the current settings, applies settings updates and computes the storage size from
     * settings and storage state.
     */
    private final UiSession settingsManager;

    @Inject
    DefaultBuildCacheSettingsService(FileStoreManager storeManager, UiSession settingsManager) {
        this.storeManager = storeManager;
        this.settingsManager = settingsManager;
    }

    @Override
    public Operation purgeStores() {
        // Returns the store manager's eviction operation as is; it runs only when the caller
        // executes it.
        return storeManager.evictionOperation();
    }

    @Override
    public Operation updateCacheSettings(SizeSpec command) {
        return settingsManager.updateState(settings -> Buildable.build(CacheNodeSettings.class, builder -> builder
            .from(settings)
            .targetSize(CacheCapacity.fromSettings(command))
        ));
    }

    @Override
    public Operation updateFreeSpaceBuffer(FreeSpaceBufferSettings command) {
        // The buffer size is taken as a raw long in MiB and passed to StorageSize.ofMebibytes. A null
        // value in the command fails on the unboxing.
        return settingsManager.updateState(settings -> Buildable.build(CacheNodeSettings.class, builder -> builder
            .from(settings)
            .freeSpaceBufferSize(StorageSize.ofMebibytes(command.freeSpaceBufferSize.longValue()))
        ));
    }

    @Override
    public Operation updateMaxArtifactSize(ArtifactSizeSettings command) {
        return settingsManager.updateState(settings -> Buildable.build(CacheNodeSettings.class, builder -> builder
            .from(settings)
            .maxArtifactSize(StorageSize.ofMebibytes(command.maxArtifactSize.longValue()))
        ));
    }

    @Override
    public Operation updateMaxEntryAge(EntryAgeSettings command) {
        return settingsManager.updateState(settings -> Buildable.build(CacheNodeSettings.class, builder -> builder
            .from(settings)
            .maxEntryAgeInHours(Optional.ofNullable(command.maxEntryAgeInHours))
        ));
    }

    @Override
    public Operation updateEntryRules(UserListCommand command) {
        // Flatten defers building the update until the returned operation runs, so an exception
        // while building it surfaces as that operation's error.
        return Operation.flatten(() -> settingsManager
            .updateState(settings -> Buildable.build(CacheNodeSettings.class, builder -> builder
                .from(settings)
                .accessControl(
                    ConfigurationMapper.toConfig(
                        ConfigurationMapper
                            .toUiModel(settings.getAccessControl())
                            .applyUpdate(command)
                    )
                )
            )));
    }

    @Override
    public Operation updateUiAccess(UserCredentials command) {
        return settingsManager.startUiAccess(toUiAccess(command));
    }

    @Override
    public Promise<StorageSnapshot> getSettingsView() {
        return settingsManager.getSessionPromise()
            .map(settings -> {
                // Usage, storage state and the derived storage size are read only after the
                // settings are available; the size depends on both.
                var itemStorageSize = storeManager.getUsage();
                var storageState = storeManager.getStorageState();
                var storageSize = settingsManager.getStorageSize(settings, storageState);
                return new StorageSnapshot(
                    new StorageSnapshot.CacheSettings(
                        settings.getTargetSize(),
                        settings.getExclusiveVolumeSize(),
                        settings.getFreeSpaceBufferSize().bytesIn(StorageSize.Unit.MiB),
                        settings.getMaxArtifactSize().bytesIn(StorageSize.Unit.MiB),
                        settings.getMaxEntryAgeInHours().orElse(null),
                        ConfigurationMapper.toUiModel(settings.getAccessControl()),
                        storageSize
                    ),
                    new StorageSnapshot.CacheSizes(
                        itemStorageSize.catalog().items(),
                        itemStorageSize.totalBytes(),
                        storageState.getFreeSpaceSize().getBytes()
                    ),
                    storageState
                );
            });
    }

    private static UiAccess toUiAccess(UserCredentials command) {
        // Only SECURE carries credentials, and its password is hashed with the SHA-256 salted hash
        // before it is stored; the other three types use default instances.
        return switch (command.uiAccessType) {
            case OPEN -> BuildableValue.defaultInstance(UiAccessOpen.class);
            case DISABLED -> BuildableValue.defaultInstance(UiAccessDisabled.class);
            case GENERATED -> BuildableValue.defaultInstance(UiAccessGenerated.class);
            case SECURE -> BuildableValue.build(UiAccessSecure.class, builder -> builder
                .setUsername(command.username)
                .setPassword(
                    Sha256HashedSecretString.of(
                        SaltedHash.Algorithm.Sha256.INSTANCE.hash(command.password)
                    )
                ));
            // Any value not listed above is rejected with an exception.
            default -> throw EnumErrors.unexpected(command.uiAccessType);
        };
    }
}

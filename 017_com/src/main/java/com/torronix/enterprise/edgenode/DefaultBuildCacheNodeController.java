/*
 * Carries out node control commands through two collaborators: CachePurger for purging and storage
 * figures, and ConfigurationService for reading and replacing node settings. Each settings command
 * hands updateSettings a function that copies the current NodeSettings into a builder, overrides
 * one attribute from the command and builds a new value, so attributes the command does not touch
 * keep their values. UI access is converted to a UiAccess and sent through its own service call,
 * and getSettings merges stored settings with live usage and budget into one BuildCacheSnapshot.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

final class DefaultBuildCacheNodeController implements BuildCacheNodeController {
    private final CachePurger storeManager;
    private final ConfigurationService settingsManager;

    @Inject
    DefaultBuildCacheNodeController(CachePurger storeManager, ConfigurationService settingsManager) {
        this.storeManager = storeManager;
        this.settingsManager = settingsManager;
    }

    @Override
    public Operation purge() {
        return storeManager.createPurgeOperation();
    }

    @Override
    public Operation setVolumeSettings(SizeSpec command) {
        // TargetCacheSize.fromSpec turns the command into the stored target size.
        return settingsManager.updateSettings(settings -> BuildableValue.build(NodeSettings.class, builder -> builder
                .from(settings)
                .defaultTargetSize(TargetCacheSize.fromSpec(command))));
    }

    @Override
    public Operation setFreeSpaceBuffer(FreeSpaceBufferSettings command) {
        // The command counts mebibytes, so 512 becomes StorageSize.ofMebibytes(512), that is
        // 536,870,912 bytes; a null field throws NullPointerException when the update function
        // runs.
        return settingsManager.updateSettings(settings -> BuildableValue.build(NodeSettings.class, builder -> builder
                .from(settings)
                .freeSpaceBufferSize(StorageSize.ofMebibytes(command.freeSpaceBufferSize.longValue()))));
    }

    @Override
    public Operation setMaxArtifactSize(ArtifactSizeSettings command) {
        // Same mebibyte conversion as the free space buffer.
        return settingsManager.updateSettings(settings -> BuildableValue.build(NodeSettings.class, builder -> builder
                .from(settings)
                .maxArtifactSize(StorageSize.ofMebibytes(command.maxArtifactSize.longValue()))));
    }

    @Override
    public Operation setMaxEntryAge(EntryAgeSettings command) {
        // A null age becomes Optional.empty, which clears any stored limit rather than keeping it.
        return settingsManager.updateSettings(settings -> BuildableValue.build(NodeSettings.class, builder -> builder
                .from(settings)
                .maxEntryAgeInHours(Optional.ofNullable(command.maxEntryAgeInHours))));
    }

    @Override
    public Operation setTrimPolicy(UserListCommand command) {
        // Stored credentials are converted to the command's form, the command applied there, and
        // the result converted back; flatten defers creating the update until the returned
        // Operation runs.
        return Operation.flatten(() ->
                settingsManager.updateSettings(settings -> BuildableValue.build(NodeSettings.class, builder -> builder
                        .from(settings)
                        .defaultCredentials(
                                NodeConfigMapper.toNodeCacheCredentials(
                                        NodeConfigMapper.toCredentials(settings.defaultCredentials())
                                                .applyUpdate(command))))));
    }

    @Override
    public Operation setUiAccess(UserCredentials command) {
        return settingsManager.setUiAccess(toUiAccess(command));
    }

    @Override
    public Promise<BuildCacheSnapshot> getSettings() {
        // Statistics and budget are read inside map, so they reflect the moment the settings
        // arrive, not the call to getSettings.
        return settingsManager.getNodeSettings()
                .map(settings -> {
                    UsedSizeSnapshot usedSize = storeManager.getStatistics();
                    StorageBudget budget = storeManager.getStorageState();
                    StorageSize size = settingsManager.computeStorageSize(settings, budget);
                    // Buffer and artifact sizes are reported in MiB, the unit their setters
                    // accept, while usage and capacity stay in bytes; a missing entry age becomes
                    // null.
                    return new BuildCacheSnapshot(
                            new BuildCacheSnapshot.CacheSettings(
                                    settings.defaultTargetSize(),
                                    settings.exclusiveVolumeSize(),
                                    settings.freeSpaceBufferSize().bytesIn(StorageSize.Unit.MiB),
                                    settings.maxArtifactSize().bytesIn(StorageSize.Unit.MiB),
                                    settings.maxEntryAgeInHours().orElse(null),
                                    NodeConfigMapper.toCredentials(settings.defaultCredentials()),
                                    size
                            ),
                            new BuildCacheSnapshot.CacheUsage(usedSize.catalog().getItems(), usedSize.totalBytes(), budget.getCapacity().getBytes()),
                            budget
                    );
                });
    }

    /**
     * Only SECURE carries a username and password, and the password is stored as a
     * Sha256HashedSecretString of its SaltedHash Sha256 hash, never as given.
     */
    private static UiAccess toUiAccess(UserCredentials command) {
        switch (command.uiAccessType) {
            case OPEN:
                return new UiAccess.UiAccessEditor().toOpen().build();
            case DISABLED:
                return new UiAccess.UiAccessEditor().toDisabled().build();
            case GENERATED:
                return new UiAccess.UiAccessEditor().toGenerated().build();
            case SECURE:
                return new UiAccess.UiAccessEditor()
                        .toSecure()
                        .setUsername(command.username)
                        .setPassword(Sha256HashedSecretString.of(SaltedHash.Algorithm.Sha256.INSTANCE.hash(command.password)))
                        .build();
        }
        // Reached for an enum constant the switch lacks, so a new access type fails loudly instead
        // of yielding null; a null type already fails at the switch with NullPointerException.
        throw UnhandledSwitchValueException.of(command.uiAccessType);
    }
}

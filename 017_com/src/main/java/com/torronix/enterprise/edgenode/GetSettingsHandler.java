package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.StateSnapshot.StateSnapshotRequestType;
import com.torronix.enterprise.edgenode.StateSnapshot.StateSnapshotResponseType;
import com.torronix.enterprise.java.storage.StorageSize;

import ratpack.exec.Promise;
import ratpack.handling.Context;

import static com.torronix.enterprise.edgenode.BuildableValue.build3;

/**
 * Returns a snapshot of current cache usage, storage budget, configured limits and credentials.
 */
final class GetSettingsHandler extends ControllerEndpointRequest<StateSnapshotRequestType, StateSnapshotResponseType> {

    private final EntryStore store;
    private final CachePurger storeManager;
    private final ConfigurationService settingsManager;

    @Inject
    GetSettingsHandler(
        EntryStore store,
        CachePurger manager,
        ConfigurationService settingsManager) {
        super(ControllerRpcRegistry.listEntriesRequest);
        this.store = store;
        this.storeManager = manager;
        this.settingsManager = settingsManager;
    }

    @Override
    public Promise<StateSnapshotResponseType> handle(Context ctx, StateSnapshotRequestType request, @Nullable SessionToken sessionToken) {
        return settingsManager.getNodeSettings()
            .map(settings -> {

                // Usage and budget are read at this moment, after settings resolve, so they may
                // not match the settings exactly.
                UsedSizeSnapshot usedSize = store.config();
                StorageBudget budget = storeManager.getStorageState();

                CacheStatus status = build3(CacheStatus.class, builder -> builder
                    .entryCount(usedSize.catalog().count())
                    .usedBytes(StorageSize.ofBytes(usedSize.totalBytes()))
                    .capacity(budget.getCapacity())
                    .baseSize(budget.getBaseSize())
                    .reserve(budget.getReserve())
                    .extra(budget.getExtra())
                    .limits()
                    .exclusiveVolumeSize(settings.exclusiveVolumeSize())
                    .storageKind(settings.defaultTargetSize().type().kind())
                    .size(settings.defaultTargetSize().size())
                    .freeSpaceBufferSize(settings.freeSpaceBufferSize())
                    .maxArtifactSize(settings.maxArtifactSize())
                    .maxEntryAgeInHours(
                        settings.maxEntryAgeInHours().orElse(null)
                    )
                );

                return build3(StateSnapshotResponseType.class, builder -> builder
                        .status(status)
                        .credentials(NodeConfigMapper.toNodeCacheCredentials(settings.defaultCredentials()).build())
                );
            });
    }
}

/*
 * Answers the controller's state-snapshot request with the node's cache status and access control.
 * handle waits for the node settings, then reads the store's used-size snapshot and the purger's
 * storage budget, and combines all three into one response. Each request takes fresh snapshots, so
 * the numbers reflect the moment the settings promise resolved.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.edgenode.StateSnapshotV8.StateSnapshotRequestType;
import com.torronix.enterprise.edgenode.StateSnapshotV8.StateSnapshotResponseType;
import com.torronix.enterprise.java.storage.StorageSize;

import ratpack.exec.Promise;
import ratpack.handling.Context;

import static com.torronix.enterprise.edgenode.BuildableValue.build;

final class GetSettingsHandler extends ControllerRequestHandler<StateSnapshotRequestType, StateSnapshotResponseType> {

    private final EntryStore store;
    private final CachePurger storeManager;
    private final ConfigurationService settingsManager;

    @Inject
    GetSettingsHandler(
        EntryStore store,
        CachePurger manager,
        ConfigurationService settingsManager) {
        super(new StateSnapshotV8());
        this.store = store;
        this.storeManager = manager;
        this.settingsManager = settingsManager;
    }

    @Override
    public Promise<StateSnapshotResponseType> handle(Context ctx, StateSnapshotRequestType request, @Nullable SessionToken sessionToken) {
        // The store and budget reads happen inside map, after settings resolve, so all values in
        // the response are taken at nearly the same moment.
        return settingsManager.getNodeSettings()
            .map(settings -> {

                UsedSizeSnapshot usedSize = store.config();
                StorageBudget budget = storeManager.getStorageState();

                // Size fields come from the used-size snapshot, the free, effective, maximum and
                // buffer sizes from the budget's capacity, base, reserve and extra, and the config
                // block from the node settings.
                CacheStatus status = build(CacheStatus.class, builder -> builder
                    .sizeNumItems3(usedSize.catalog().getItems())
                    .sizeBytes3(StorageSize.ofBytes(usedSize.totalBytes()))
                    .sizeFreeBytes3(budget.getCapacity())
                    .effectiveTargetCacheSize2(budget.getBaseSize())
                    .maximumTargetCacheSize2(budget.getReserve())
                    .incomingBufferSize2(budget.getExtra())
                    .configBuilder()
                    .withExclusiveVolumeSizeOptional(settings.exclusiveVolumeSize())
                    .withTargetCacheSizeType(settings.defaultTargetSize().type().toTargetCacheSizeType2())
                    .withTargetCacheSizeOptional(settings.defaultTargetSize().size())
                    .withFreeSpaceBufferSize(settings.freeSpaceBufferSize())
                    .withMaxArtifactSize(settings.maxArtifactSize())
                    .withMaxEntryAgeInHours(
                        settings.maxEntryAgeInHours().orElse(null)
                    )
                );

                // Credentials are converted through NodeConfigMapper into the access-control form
                // that the response carries.
                return build(StateSnapshotResponseType.class, builder -> builder
                        .cache(status)
                        .accessControl(NodeConfigMapper.toCredentials(settings.defaultCredentials()).toAccessControl())
                );
            });
    }
}

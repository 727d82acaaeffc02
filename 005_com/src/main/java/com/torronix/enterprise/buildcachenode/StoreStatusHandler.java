/*
 * Builds the controller's state snapshot once the UI settings session resolves. Item count, used
 * bytes and free bytes come from the store manager at that moment. The configured limits come from
 * the settings. Access control is converted from the node's config model to the RPC model. All
 * sizes other than used and free bytes are reported in MiB.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.StateSnapshotV6;
import com.torronix.buildcache.rpc.controller2node.StateSnapshotV6Values;
import com.torronix.buildcache.rpc.shared.AnonymousAccessLevel;
import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheAccessLevel;
import com.torronix.buildcache.rpc.shared.HashedSecret;
import com.torronix.buildcache.rpc.shared.HashedUserCredentials;
import com.torronix.buildcache.rpc.shared.ImmutableCacheSnapshot;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * The controller's state-snapshot call: the store's usage and free space, the cache settings
 * (sizes in MiB, the target the storage state makes of it) and the cache access control, as the
 * UI's settings page reads them.
 */
@Singleton
final class StoreStatusHandler extends ControllerRequestHandler<StateSnapshotV6.RequestV6, StateSnapshotV6.ResponseV6> {

    private final FileStoreManager storeManager;
    private final UiSession settingsManager;

    @Inject
    StoreStatusHandler(FileStoreManager storeManager, UiSession settingsManager) {
        super(Endpoints.STATE_SNAPSHOT);
        this.storeManager = storeManager;
        this.settingsManager = settingsManager;
    }

    @Override
    public Promise<StateSnapshotV6.ResponseV6> handle(Context ctx, StateSnapshotV6.RequestV6 request, @Nullable2 SessionToken sessionToken) {
        return settingsManager.getSessionPromise().map(settings -> {
            // Usage and storage state are read inside the map, after the settings promise yields,
            // so they reflect that moment rather than the time the request arrived.
            UsedSize usage = storeManager.getUsage();
            FileStoreStorageState storageState = storeManager.getStorageState();
            ImmutableCacheSnapshot cache = ImmutableCacheSnapshot.builder()
                .numItems(usage.catalog().items())
                .sizeBytes(usage.totalBytes())
                .freeBytes(storageState.getFreeSpaceSize().getBytes())
                .targetCacheSize(storageState.getEffectiveTargetSize().bytesIn(StorageSize.Unit.MiB))
                .freeSpaceBufferSize(settings.getFreeSpaceBufferSize().bytesIn(StorageSize.Unit.MiB))
                .maxArtifactSize(settings.getMaxArtifactSize().bytesIn(StorageSize.Unit.MiB))
                .maxEntryAgeInHours(settings.getMaxEntryAgeInHours().orElse(null))
                .build();
            return StateSnapshotV6Values.ResponseV6Value.builder()
                .setCache(cache)
                .setAccessControl(toApi(settings.getAccessControl()))
                .build();
        });
    }

    /**
     * The reverse of SetSettingsHandler.toConfig: READWRITE maps back to READ_WRITE, and each
     * stored salted hash is wrapped with HashedSecret.fromSaltedHash.
     */
    private static AnonymousCacheCredentials toApi(NodeCacheCredentials_3 credentials) {
        return new AnonymousCacheCredentials(
            switch (credentials.getAnonymousLevel()) {
                case NONE -> AnonymousAccessLevel.NONE;
                case READ -> AnonymousAccessLevel.READ;
                case READWRITE -> AnonymousAccessLevel.READ_WRITE;
            },
            credentials.getUsers().entrySet().stream()
                .map(user -> new HashedUserCredentials(user.getKey(), HashedSecret.fromSaltedHash(user.getValue().getPassword().secret),
                    switch (user.getValue().getLevel()) {
                        case READ -> CacheAccessLevel.READ;
                        case READ_WRITE -> CacheAccessLevel.READ_WRITE;
                        // Any user level other than READ or READ_WRITE throws here, and that fails
                        // the whole snapshot promise.
                        default -> throw EnumErrors.unexpected(user.getValue().getLevel());
                    },
                    user.getValue().getNote().orElse(null)))
                .toList());
    }
}

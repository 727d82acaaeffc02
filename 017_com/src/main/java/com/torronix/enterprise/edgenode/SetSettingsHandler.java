package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.rpc.controller2node.SetSettings;
import com.torronix.buildcache.rpc.controller2node.SetSettings.Request;
import com.torronix.buildcache.rpc.controller2node.SetSettings.Response2;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * Applies a partial settings update: null fields keep their current values.
 */
final class SetSettingsHandler extends ControllerEndpointRequest<Request, Response2> {

    private final ConfigurationService settingsManager;

    @Inject
    SetSettingsHandler(ConfigurationService settingsManager) {
        super(ControllerRpcRegistry.setSettingsRequest);
        this.settingsManager = settingsManager;
    }

    @Override
    public Promise<Response2> handle(Context ctx, Request request, @Nullable SessionToken sessionToken) {
        return settingsManager.updateSettings(current -> {
            BuildCacheNodeCacheConfig.Builder builder = ((BuildCacheNodeCacheConfig.Builder) BuildableValue.newBuilder(NodeSettings.class)).from(current);

            TargetCacheSize2 targetCacheSize = request.targetCacheSize();
            if (targetCacheSize != null) {
                builder.targetCacheSize(TargetCacheSize.fromCacheSize(targetCacheSize));
            }

            Long freeSpaceBufferSize = request.freeSpaceBufferSize();
            if (freeSpaceBufferSize != null) {
                // Request sizes are in mebibytes, e.g. 512 becomes 512 MiB.
                builder.freeSpaceBufferSize2(StorageSize.ofMebibytes(freeSpaceBufferSize));
            }

            Long maxArtifactSize = request.maxArtifactSize();
            if (maxArtifactSize != null) {
                builder.maxArtifactSize2(StorageSize.ofMebibytes(maxArtifactSize));
            }

            EntryAge entryAge = request.maxEntryAge();
            if (entryAge != null) {
                // A present maxEntryAge with null ageInHours clears the limit rather than leaving
                // it unchanged.
                builder.maxEntryAgeInHours2(Optional.ofNullable(entryAge.ageInHours));
            }

            CacheCredentialsAnon accessControl = request.accessControl();
            if (accessControl != null) {
                builder.credentials(NodeConfigMapper.toNodeCacheCredentials(CacheCredentials.fromAccessControl(accessControl)));
            }

            return builder.build();
        }).map(SetSettings.Response2::new);
    }
}

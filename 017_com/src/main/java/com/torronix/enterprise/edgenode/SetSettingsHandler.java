/*
 * Applies a partial settings update from the controller. updateSettings hands the current settings
 * to the callback, which copies them into a builder and overwrites only the fields the request
 * carries. Null fields keep their current values. The stored result is wrapped in the response.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SetSettings_6.Request;
import com.torronix.buildcache.rpc.controller2node.SetSettings_6.Response;
import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import ratpack.exec.Promise;
import ratpack.handling.Context;

final class SetSettingsHandler extends ControllerRequestHandler<Request, Response> {

    private final ConfigurationService settingsManager;

    @Inject
    SetSettingsHandler(ConfigurationService settingsManager) {
        super(Endpoints.SET_SETTINGS);
        this.settingsManager = settingsManager;
    }

    @Override
    public Promise<Response> handle(Context ctx, Request request, @Nullable SessionToken sessionToken) {
        return settingsManager.updateSettings(current -> {
            // Starting from the current settings is what makes the update partial; any field not
            // set below keeps its previous value.
            BuildCacheNodeCacheConfig.Builder builder = BuildableValue.newBuilder(NodeSettings.class).from(current);

            TargetCacheSize2 targetCacheSize = request.targetCacheSize();
            if (targetCacheSize != null) {
                builder.defaultTargetSize(TargetCacheSize.fromCacheSize(targetCacheSize));
            }

            Long freeSpaceBufferSize = request.freeSpaceBufferSize();
            if (freeSpaceBufferSize != null) {
                // Sizes arrive as mebibyte counts, so 512 becomes a 512 MiB StorageSize; the same
                // unit applies to max artifact size below.
                builder.freeSpaceBufferSize(StorageSize.ofMebibytes(freeSpaceBufferSize));
            }

            Long maxArtifactSize = request.maxArtifactSize();
            if (maxArtifactSize != null) {
                builder.maxArtifactSize(StorageSize.ofMebibytes(maxArtifactSize));
            }

            EntryAge entryAge = request.maxEntryAge();
            if (entryAge != null) {
                // A present EntryAge with a null ageInHours clears the limit to an empty Optional,
                // unlike an absent EntryAge which keeps it.
                builder.maxEntryAgeInHours(Optional.ofNullable(entryAge.ageInHours));
            }

            AnonymousCacheCredentials accessControl = request.accessControl();
            if (accessControl != null) {
                // Wire credentials pass through CacheCredentialsAnon and CacheCredentials before
                // NodeConfigMapper turns them into the stored form.
                builder.defaultCredentials(NodeConfigMapper.toNodeCacheCredentials(CacheCredentials.fromAccessControl(toCacheCredentials(accessControl))));
            }

            return builder.build();
        }).map(Response::new);
    }

    /**
     * The message's credentials are the built wire copy of {@link CacheCredentialsAnon}: same fields, levels and hash.
     */
    private static CacheCredentialsAnon toCacheCredentials(AnonymousCacheCredentials accessControl) {
        // Levels are mapped by enum name, so a name missing from AnonymousAccessLevel or
        // AccessLevel2 makes valueOf throw IllegalArgumentException. A null anonymous level stays
        // null.
        return new CacheCredentialsAnon(
            accessControl.anonymousLevel == null ? null : AnonymousAccessLevel.valueOf(accessControl.anonymousLevel.name()),
            accessControl.users.stream().map(user -> new HashedUserAccount(user.username,
                new SecretHash(user.password.hash, user.password.salt, user.password.algorithm), AccessLevel2.valueOf(user.level.name()), user.note)).toList());
    }
}

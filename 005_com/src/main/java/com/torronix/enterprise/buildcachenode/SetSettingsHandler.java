/*
 * Builds one chained Operation from the controller's set-settings request, adding a step for each
 * field that is not null. The response is built once the whole chain completes. Cache size,
 * free-space buffer, artifact size and entry age go through BuildCacheSettingsService. Access
 * control instead replaces the credentials held in the UiSession state. Steps run in the order the
 * fields are checked, each after the previous one completes, so a failing step leaves the later
 * settings unapplied and fails the response.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SetSettings_6;
import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.AccessPermission2;
import com.torronix.enterprise.edgenode.ArtifactSizeSettings;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.EntryAgeSettings;
import com.torronix.enterprise.edgenode.FreeSpaceBufferSettings;
import com.torronix.enterprise.edgenode.SizeSpec;
import com.torronix.enterprise.edgenode.TargetCacheSizeType;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.handling.Context;

/**
 * The controller's set-settings call: applies each setting the request gives (sizes in MiB) as the
 * UI's settings routes do; an absent one keeps its value, a given entry age without hours clears
 * the limit.
 */
@Singleton
final class SetSettingsHandler extends ControllerRequestHandler<SetSettings_6.Request, SetSettings_6.Response> {

    private final BuildCacheSettingsService settings;
    private final UiSession settingsManager;

    @Inject
    SetSettingsHandler(BuildCacheSettingsService settings, UiSession settingsManager) {
        super(Endpoints.SET_SETTINGS);
        this.settings = settings;
        this.settingsManager = settingsManager;
    }

    @Override
    public Promise<SetSettings_6.Response> handle(Context ctx, SetSettings_6.Request request, @Nullable2 SessionToken sessionToken) {
        // Starting from noop means a request with every field null still completes and gets a
        // response, and changes nothing.
        Operation update = Operation.noop();
        if (request.targetCacheSize() != null) {
            // The request's size type is converted through TargetCacheSizeType.from and paired
            // with the given size in one SizeSpec.
            update = update.next(settings.updateCacheSettings(new SizeSpec(TargetCacheSizeType.from(request.targetCacheSize().type()), request.targetCacheSize().size())));
        }
        if (request.freeSpaceBufferSize() != null) {
            FreeSpaceBufferSettings command = new FreeSpaceBufferSettings();
            command.freeSpaceBufferSize = request.freeSpaceBufferSize();
            update = update.next(settings.updateFreeSpaceBuffer(command));
        }
        if (request.maxArtifactSize() != null) {
            ArtifactSizeSettings command = new ArtifactSizeSettings();
            command.maxArtifactSize = request.maxArtifactSize();
            update = update.next(settings.updateMaxArtifactSize(command));
        }
        if (request.maxEntryAge() != null) {
            EntryAgeSettings command = new EntryAgeSettings();
            // Only the hours are copied. A given maxEntryAge whose ageInHours is null still runs
            // this step and passes the null on.
            command.maxEntryAgeInHours = request.maxEntryAge().ageInHours;
            update = update.next(settings.updateMaxEntryAge(command));
        }
        AnonymousCacheCredentials accessControl = request.accessControl();
        if (accessControl != null) {
            // Rebuilds the whole settings state from the current one, replacing only
            // accessControl, so the other settings in the state keep their values.
            update = update.next(settingsManager.updateState(current -> Buildable.build(CacheNodeSettings.class, builder -> builder
                .from(current)
                .accessControl(toConfig(accessControl)))));
        }
        return update.map(SetSettings_6.Response::new);
    }

    /**
     * The users keep the password hashes the controller gives.
     */
    private static NodeCacheCredentials_3 toConfig(AnonymousCacheCredentials credentials) {
        return BuildableValue.build(NodeCacheCredentials_3.class, builder -> {
            // The switch expression names every anonymous level and has no default. Adding a
            // constant to the request's level enum would therefore stop this from compiling until
            // it is mapped here.
            builder.setAnonymousLevel(switch (credentials.anonymousLevel) {
                case NONE -> AccessPermission2.NONE;
                case READ -> AccessPermission2.READ;
                case READ_WRITE -> AccessPermission2.READWRITE;
            });
            // Users are added in list order, each keyed by its username.
            credentials.users.forEach(user -> builder.putUser(user.username, BuildableValue.build(NodeCacheUser_3.class, userBuilder -> userBuilder
                .level(switch (user.level) {
                    case READ -> AccessLevel.READ;
                    case READ_WRITE -> AccessLevel.READ_WRITE;
                })
                .password(Sha256HashedSecretString.of(user.password.toSaltedHash()))
                .note(Optional.ofNullable(user.note)))));
        });
    }
}

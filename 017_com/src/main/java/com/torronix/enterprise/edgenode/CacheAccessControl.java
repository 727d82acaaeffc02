/*
 * Keeps the node's cache access rules in the shared CacheConfig flag by merging the anonymous
 * level from node settings with the level granted by the controller. At start it installs the
 * default permission and the token and username/password authenticators. After that, an
 * AnonymousAccessEvent refreshes the anonymous level and the user table, and updatePermission
 * records a permission sent by the controller. Both paths recompute the combined level and rewrite
 * the flag through applyPermission, each reading the volatile fields the other path last wrote.
 * updatePermission then dispatches an AccessLevelEvent with the controller's level.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.StartEvent;

@Singleton
public final class CacheAccessControl implements PathRouter, AnonymousAccessEvent.AnonymousAccessListener {
    private final TokenAuthenticator authenticator;
    private final EventDispatcher eventDispatcher;

    /**
     * Looks the username up in whichever user table is current at call time. An unknown user or a
     * password that does not match yields NONE rather than an error.
     */
    private final UserPassAuthenticator credentialsAuthenticator = (credentials) ->
        Promise.sync(() ->
            Optional.ofNullable(this.users.get(credentials.getUsername()))
                .filter(entry -> entry.password.matches(credentials.getPassword()))
                .map(each -> each.level)
                .orElse(AccessLevel.NONE)
        );

    /**
     * Replaced as a whole on each settings event. It is empty until the first event, so every
     * username/password login gets NONE until then.
     */
    private volatile Map<String, UserAccess> users = Map.of();
    private volatile AccessLevel anonymousPermission = AccessLevel.NONE;
    private volatile AccessLevel currentPermission = AccessLevel.NONE;
    /**
     * Last permission received from the controller. It stays null until updatePermission first
     * runs.
     */
    private volatile @Nullable AccessPermission accessPermission;
    private final Flag<CacheConfig> controlRef;

    @Inject
    CacheAccessControl(
        TokenAuthenticator tokenAuthenticator,
        Flag<CacheConfig> controlRef,
        EventDispatcher appEventDispatcher
    ) {
        this.authenticator = tokenAuthenticator;
        this.controlRef = controlRef;
        this.eventDispatcher = appEventDispatcher;
    }

    @Override
    public void onStart(StartEvent e) {
        controlRef.update(control -> control.newBuilder()
            .configure(builder -> builder.getUserAccessControlBuilder()
                .accessPermission(AccessPermission.DEFAULT)
                .tokenAuthenticator(authenticator)
                .userPassAuthenticator(credentialsAuthenticator))
            .build());
    }

    @Override
    public Operation handle(AnonymousAccessEvent event) {
        return Operation.of(() -> {
            anonymousPermission = toPermission(event.config.accessControl().getAnonymousLevel());
            // The combination is recomputed here as well as in updatePermission, so the flag
            // reflects whichever of the two levels changed last.
            applyPermission(AccessLevel.combine(anonymousPermission, currentPermission));
            users = Maps.transformValues(event.config.accessControl().getUsers(), user -> new UserAccess(user.getPassword().secret, toPermission(user.getLevel())));
        });
    }

    private void applyPermission(AccessLevel permission) {
        ImmutableAccessPermission.ImmutableAccessPermissionBuilder builder = BuildableValue.newBuilder(AccessPermission.class);
        // Before any controller permission arrives there is nothing to copy, so the base only
        // allows anonymous project data. After that, the controller's permission is the base and
        // the data permissions are added to it.
        if (accessPermission == null) {
            builder.setCanAcceptAnonymousProjectData(true);
        } else {
            builder.copyFrom(Objects.requireNonNull(accessPermission));
        }
        builder.addAllDataPermissions(permissionsFor(permission));
        controlRef.update(control -> control.newBuilder()
            .configure(b -> b.getUserAccessControlBuilder().accessPermission(builder.build()))
            .build());
    }

    /**
     * A READ level gives {READ}. A level that can write adds READ_WRITE, so a level that both
     * reads and writes gives both modes.
     */
    private static Set<CacheAccessMode> permissionsFor(AccessLevel permission) {
        HashSet<CacheAccessMode> result = new HashSet<>();
        if (permission.canRead()) {
            result.add(CacheAccessMode.READ);
        }
        if (permission.canWrite()) {
            result.add(CacheAccessMode.READ_WRITE);
        }
        return Collections.unmodifiableSet(result);
    }

    private static AccessLevel toPermission(CacheAccessLevel cacheAccessLevel) {
        return switch (cacheAccessLevel) {
            case READWRITE -> AccessLevel.READ_WRITE;
            case NONE -> AccessLevel.NONE;
            case READ -> AccessLevel.READ;
        };
    }

    /**
     * User levels have no NONE case, so every configured user gets at least READ.
     */
    private static AccessLevel toPermission(UserAccessLevel cacheAccessLevel) {
        return switch (cacheAccessLevel) {
            case READWRITE -> AccessLevel.READ_WRITE;
            case READ -> AccessLevel.READ;
        };
    }

    Operation updatePermission(AccessPermission accessPermission) {
        CacheAccessLevel cacheLevel = toCacheLevel(AccessPermission.levelOf(accessPermission.getAllDataPermissions()));
        currentPermission = toPermission(cacheLevel);
        // This is stored before applyPermission so that the rewrite copies the new permission and
        // not the previous one.
        this.accessPermission = accessPermission;
        applyPermission(AccessLevels.combine(anonymousPermission, currentPermission));
        // Listeners receive the controller's own level, not the combined level.
        return eventDispatcher.dispatch(new AccessLevelEvent(cacheLevel));
    }

    private static CacheAccessLevel toCacheLevel(AccessLevel permission) {
        return switch (permission) {
            case NONE -> CacheAccessLevel.NONE;
            case READ_WRITE -> CacheAccessLevel.READWRITE;
            case READ -> CacheAccessLevel.READ;
        };
    }

    record UserAccess(PasswordHash<?> password, AccessLevel level) {}
}

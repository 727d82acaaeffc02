/*
 * Sets the node's anonymous cache access permissions on a controller request. The request's
 * permission sets, per-project map and optional override project are converted into one
 * AccessPermission value, which is then passed to the injected AccessControl. The Response2 is
 * built from whatever setAnonymousAccess yields. The conversion helpers are static and keep no
 * state, so the singleton shares only its AccessControl reference between requests.
 */
package com.torronix.buildcache.common.node.auth;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.Endpoints;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3;
import com.torronix.enterprise.buildcachenode.AccessPermission;
import com.torronix.enterprise.buildcachenode.Builders;
import com.torronix.enterprise.buildcachenode.CacheAccessMode;
import com.torronix.enterprise.buildcachenode.ControllerRequestHandler;
import com.torronix.enterprise.buildcachenode.ImmutableAccessPermission;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.buildcachenode.ProjectId;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.util.Set;
import java.util.stream.Collectors;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class SetAnonymousCacheAccessPermissionHandler
    extends ControllerRequestHandler<SetAnonymousCacheAccessPermission_3.Request, SetAnonymousCacheAccessPermission_3.Response2> {
    private final AccessControl accessControl;

    @Inject
    SetAnonymousCacheAccessPermissionHandler(AccessControl accessControl) {
        // Passes to the base handler the endpoint whose requests this class receives.
        super(Endpoints.ANON_PERMISSION_3);
        this.accessControl = accessControl;
    }

    @Override
    public Promise<SetAnonymousCacheAccessPermission_3.Response2> handle(
        Context ctx,
        SetAnonymousCacheAccessPermission_3.Request request,
        @Nullable2 SessionToken header
    ) {
        // Promise.flatten runs the factory only when the promise is executed, so the conversion
        // happens inside the promise chain and its failures are reported through it.
        return Promise.flatten(() -> {
            var accessPermission = buildRequest(request);
            return accessControl.setAnonymousAccess(accessPermission)
                .map(SetAnonymousCacheAccessPermission_3.Response2::new);
        });
    }

    private static AccessPermission buildRequest(SetAnonymousCacheAccessPermission_3.Request request) {
        // The cast assumes Builders returns the immutable builder for AccessPermission; any other
        // builder type would throw ClassCastException here.
        return ((ImmutableAccessPermission.Builder) Builders.builderFor(AccessPermission.class))
            .setAllDataPermissions(toPermissionSet(request.allDataPermissions()))
            .setAnonymousDataPermissions(toPermissionSet(request.anonymousDataPermissions()))
            .setCanAcceptAnonymousProjectData(request.acceptAnonymousData())
            .setPermissionsByProject(
                request.permissionsByProject().entrySet().stream()
                    .collect(ImmutableMap.toImmutableMap(
                        entry -> toProjectId(entry.getKey()),
                        entry -> toPermissionSet(entry.getValue())
                    ))
            )
            .setOptionalOverrideProject(request.overrideProject().map(SetAnonymousCacheAccessPermissionHandler::toProjectId))
            .build();
    }

    private static Set<CacheAccessMode> toPermissionSet(Set<SetAnonymousCacheAccessPermission_3.Request.Permission> data) {
        // Repeated permissions collapse into one element, an empty input gives an empty set, and
        // the unmodifiable collector rejects null elements.
        return data.stream().map(SetAnonymousCacheAccessPermissionHandler::toPermission).collect(Collectors.toUnmodifiableSet());
    }

    private static CacheAccessMode toPermission(SetAnonymousCacheAccessPermission_3.Request.Permission permission) {
        // Each request permission maps to the CacheAccessMode of the same name; with no default
        // branch, this switch expression compiles only while it covers every request constant.
        return switch (permission) {
            case READ -> CacheAccessMode.READ;
            case READ_WRITE -> CacheAccessMode.READ_WRITE;
            case READ_WRITE_BAZEL_CAS -> CacheAccessMode.READ_WRITE_BAZEL_CAS;
        };
    }

    private static ProjectId toProjectId(SetAnonymousCacheAccessPermission_3.ProjectPermission project) {
        // A project is identified by its name together with its level, so the same name at two
        // levels gives two distinct ids.
        return ProjectId.of(project.name(), project.level());
    }
}

/*
 * Handles the controller's request to set the anonymous cache access permission. It converts the
 * request's permission sets, project map and override project into an AccessPermission and passes
 * it to CacheAccessControl.updatePermission. The response is built only once that update,
 * including the AccessLevelEvent dispatch, has finished.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.controller2node.SetAnonymousCacheAccessPermission_3;

import java.util.Set;
import java.util.stream.Collectors;

import ratpack.exec.Promise;
import ratpack.handling.Context;

@Singleton
final class CacheAccessPermissionHandler extends ControllerEndpointRequest<SetAnonymousCacheAccessPermission_3.Request, SetAnonymousCacheAccessPermission_3.Response> {
    private final CacheAccessControl accessControl;

    @Inject
    CacheAccessPermissionHandler(CacheAccessControl accessControl) {
        super(NodeEndpoints.setAnonymousAccessPermission3Request);
        this.accessControl = accessControl;
    }

    @Override
    public Promise<SetAnonymousCacheAccessPermission_3.Response> handle(Context ctx, SetAnonymousCacheAccessPermission_3.Request body, @Nullable SessionToken sessionToken) {
        // Converting inside flatten turns an exception thrown while building the permission into a
        // failed promise, instead of one thrown out of handle.
        return Promise.flatten(() -> {
            AccessPermission accessPermission = toPermissions(body);
            return accessControl.updatePermission(accessPermission)
                .map(SetAnonymousCacheAccessPermission_3.Response::new);
        });
    }

    private static AccessPermission toPermissions(SetAnonymousCacheAccessPermission_3.Request request) {
        ImmutableAccessPermission.ImmutableAccessPermissionBuilder builder = BuildableValue.newBuilder(AccessPermission.class);
        return builder
            .setAllDataPermissions(toPermissionSet(request.allDataPermissions()))
            .setAnonymousDataPermissions(toPermissionSet(request.anonymousDataPermissions()))
            .setCanAcceptAnonymousProjectData(request.acceptAnonymousData())
            .setPermissionsByProject(request.permissionsByProject().entrySet().stream()
                .collect(ImmutableMap.toImmutableMap(
                    entry -> toProject(entry.getKey()),
                    entry -> toPermissionSet(entry.getValue())
                ))
            )
            .setOverrideProject(request.overrideProject().map(CacheAccessPermissionHandler::toProject))
            .build();
    }

    private static Set<CacheAccessMode> toPermissionSet(Set<SetAnonymousCacheAccessPermission_3.Request.Permission> permissions) {
        // Duplicates collapse in the unmodifiable set, and an empty request set gives an empty
        // set.
        return permissions.stream().map(CacheAccessPermissionHandler::toPermission).collect(Collectors.toUnmodifiableSet());
    }

    /**
     * Maps each wire permission one-to-one to the local CacheAccessMode of the same name.
     */
    private static CacheAccessMode toPermission(SetAnonymousCacheAccessPermission_3.Request.Permission permission) {
        return switch (permission) {
            case READ -> CacheAccessMode.READ;
            case READ_WRITE -> CacheAccessMode.READ_WRITE;
            case READ_WRITE_BAZEL_CAS -> CacheAccessMode.READ_WRITE_BAZEL_CAS;
        };
    }

    private static ProjectIdentifier toProject(SetAnonymousCacheAccessPermission_3.Project project) {
        return ProjectIdentifier.of(project.getName(), project.getIndex());
    }
}

/*
 * Builds principals from permissions, project ids and token identity fields. resolve first waits
 * for the user's permissions, then the token's project ids, and combines them with the token's
 * name, id and email claims. current builds a principal with no user identity from the default
 * permissions and default project ids. Both attach the anonymous permission set.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.base.model.Permission2;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.auth.base.permissions.anonymous.AnonymousPermissionsApplyToAllDataFeature;

import java.util.Collections;
import java.util.Set;

import ratpack.exec.Promise;

@Singleton
final class PrincipalProviderImpl implements PrincipalProvider {

    private final PermissionService permissionService;
    private final ProjectIdsProvider projectsService;
    private final AnonymousPermissionsApplyToAllDataFeature anonymousPermissionsFeature;

    @Inject
    public PrincipalProviderImpl(
        PermissionService permissionService,
        ProjectIdsProvider projectsService,
        AnonymousPermissionsApplyToAllDataFeature anonymousPermissionsFeature
    ) {
        this.permissionService = permissionService;
        this.projectsService = projectsService;
        this.anonymousPermissionsFeature = anonymousPermissionsFeature;
    }

    @Override
    public Promise<Principal> resolve(AccessToken accessToken) {
        // Project ids are looked up only after the permissions promise completes, so the two
        // lookups run in sequence.
        return permissionService.getUserPermissions(accessToken)
            .flatMap(permissions ->
                projectsService.findProjectIds(accessToken)
                    .map(projectIds ->
                        Principal.of(
                            accessToken.getUsername(),
                            accessToken.getUserId(),
                            accessToken.getFirstName(),
                            accessToken.getLastName(),
                            accessToken.getEmail(),
                            permissions,
                            anonymousPermissions(),
                            projectIds))
            );
    }

    @Override
    public Principal current() {
        return Principal.of(
            permissionService.getDefaultPermissions(),
            anonymousPermissions(),
            projectsService.defaultProjectIds());
    }

    private Set<Permission2> anonymousPermissions() {
        // The flag is read on every call rather than cached, so its current state applies to the
        // next principal built. When it is off, principals carry no anonymous permissions.
        if (anonymousPermissionsFeature.isEnabled()) {
            return permissionService.getDefaultPermissions();
        } else {
            return Collections.emptySet();
        }
    }

}

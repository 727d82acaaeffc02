/*
 * Computes a user's permission set by merging what every injected contributor reports, then adding
 * the defaults and removing the restricted permissions. The system username short-circuits to the
 * fixed system permissions. Per-token permissions come from the contributors' promises, while
 * defaults and restrictions are recomputed synchronously from the contributors on each call.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.base.model.Permission2;
import com.torronix.enterprise.auth.base.model.SystemUsers;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;

@Singleton
final class PermissionServiceImpl implements PermissionService {

    private final Set<PermissionsContributor> contributors;

    @Inject
    PermissionServiceImpl(Set<PermissionsContributor> permissionsContributors) {
        this.contributors = permissionsContributors;
    }

    @Override
    public Promise<Set<Permission2>> getUserPermissions(AccessToken accessToken) {
        // This check runs before any contributor is asked, so neither defaults nor restrictions
        // are applied to the system user.
        if ("system".equals(accessToken.getUsername())) {
            // Shortcut: the “system” user always gets the system permissions
            return Promise.value(SystemUsers.SYSTEM_PERMISSIONS);
        }
        // SerialBatch runs the contributor promises one at a time, and yield collects their
        // results. With no contributors, the result is just the empty defaults.
        return SerialBatch.of(
                contributors.stream()
                    .map(permissionsContributor -> permissionsContributor.additionalUserPermissions(accessToken))
                    .collect(Collectors.toSet())
            )
            .yield()
            .map(permissionsBatch -> {
                    // An EnumSet merges duplicates for free when several contributors grant the
                    // same permission.
                    EnumSet<Permission2> permissions = EnumSet.noneOf(Permission2.class);
                    permissionsBatch.forEach(permissions::addAll);
                    permissions.addAll(getDefaultPermissions());
                    // Removal comes last, so a permission that is both granted and restricted ends
                    // up absent. For example, granted {A, B} with restricted {B} gives {A}.
                    permissions.removeAll(getRestrictedPermissions());
                    return Collections.unmodifiableSet(permissions);
                }
            );
    }

    @Override
    public Set<Permission2> getDefaultPermissions() {
        EnumSet<Permission2> defaultPermissions = EnumSet.noneOf(Permission2.class);
        contributors.forEach(contributor -> defaultPermissions.addAll(contributor.getDefaultPermissions()));
        // Defaults are filtered here too, so getDefaultPermissions never contains a restricted
        // permission.
        defaultPermissions.removeAll(getRestrictedPermissions());
        return Collections.unmodifiableSet(defaultPermissions);
    }

    @Override
    public Set<Permission2> getRestrictedPermissions() {
        EnumSet<Permission2> restrictedPermissions = EnumSet.noneOf(Permission2.class);
        contributors.forEach(contributor -> restrictedPermissions.addAll(contributor.getRestrictedPermissions()));
        return Collections.unmodifiableSet(restrictedPermissions);
    }

}

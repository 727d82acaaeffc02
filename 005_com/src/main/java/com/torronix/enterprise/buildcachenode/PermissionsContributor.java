/*
 * Lets modules add permission sources. Each contributor supplies per-token permissions
 * asynchronously and may also add default or restricted sets, which are empty unless overridden.
 * The static helpers register a contributor class or instance in Guice's set multibinding.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.Permission2;

import java.util.Set;

import ratpack.exec.Promise;

@FunctionalInterface
public interface PermissionsContributor {

    Promise<Set<Permission2>> additionalUserPermissions(AccessToken accessToken);

    default Set<Permission2> getDefaultPermissions() {
        return Set.of();
    }

    default Set<Permission2> getRestrictedPermissions() {
        return Set.of();
    }

    static void bindContributor(Binder binder, Class<? extends PermissionsContributor> permissionsContributor) {
        // newSetBinder can be called from several modules, and Guice merges all their additions
        // into the single injected set.
        Multibinder<PermissionsContributor> multibinder = Multibinder.newSetBinder(binder, PermissionsContributor.class);
        multibinder.addBinding().to(permissionsContributor);
    }

    static void bindContributorInstance(Binder binder, PermissionsContributor permissionsContributor) {
        Multibinder<PermissionsContributor> multibinder = Multibinder.newSetBinder(binder, PermissionsContributor.class);
        multibinder.addBinding().toInstance(permissionsContributor);
    }

}

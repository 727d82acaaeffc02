/*
 * Binds PermissionService to its implementation and contributes one PermissionsContributor that
 * grants the same fixed permissions to every access token.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoSet;

import java.util.EnumSet;
import java.util.Set;

import com.torronix.enterprise.auth.base.model.Permission;
import ratpack.exec.Promise;

public final class ProjectPermissionsModule extends BaseModule {
    @Override
    protected void configure() {
        bind(PermissionService.class).to(PermissionServiceImpl.class);
        // Declares the contributor set so that it can still be injected when no other module adds
        // to it.
        Multibinder.newSetBinder(binder(), PermissionsContributor.class);
    }

    @ProvidesIntoSet
    @Singleton
    static PermissionsContributor providePermissions() {
        Set<Permission> projectIndependentPermissions = EnumSet.of(
            Permission.MY_SETTINGS,
            Permission.READ_VERSION
        );
        // The token is ignored: every caller gets MY_SETTINGS and READ_VERSION regardless of
        // project.
        return accessToken -> Promise.value(projectIndependentPermissions);
    }
}

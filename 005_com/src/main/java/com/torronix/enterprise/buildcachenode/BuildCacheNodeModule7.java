/*
 * Guice module that installs the authentication, project permission, project and anonymous
 * permission modules and binds PrincipalProvider to its implementation.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.base.permissions.anonymous.AnonymousPermissionsModule;

public final class BuildCacheNodeModule7 extends BaseModule {

    @Override
    protected void configure() {
        install(new AuthenticationModule());
        install(new ProjectPermissionsModule());
        install(new ProjectsModule());
        install(new AnonymousPermissionsModule());
        // Because PrincipalProviderImpl is a singleton, every injection point shares one instance.
        bind(PrincipalProvider.class)
            .to(PrincipalProviderImpl.class);
    }
}

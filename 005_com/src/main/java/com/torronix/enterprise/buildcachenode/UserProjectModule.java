/*
 * Installs the project and username-lookup modules and binds AuthProjectResolver to
 * UserAuthProjectResolver, which depends on both.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.project.AuthProjectsModule;

public final class UserProjectModule extends BaseModule {
    @Override
    protected void configure() {
        install(new AuthProjectsModule());
        install(new UsernameLookupModule());

        bind(AuthProjectResolver.class).to(UserAuthProjectResolver.class);
    }
}

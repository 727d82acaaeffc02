/*
 * Installs UserProjectModule and binds ProjectResolver to DefaultProjectResolver, so injection
 * points receive that singleton.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.UserProjectModule;

public final class ProjectResolverModule extends BaseModule {
    @Override
    protected void configure() {
        install(new UserProjectModule());
        bind(ProjectResolver.class).to(DefaultProjectResolver.class);
    }
}

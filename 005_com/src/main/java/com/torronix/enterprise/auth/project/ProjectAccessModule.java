/*
 * Installs the project feature bindings and serves ProjectRequestHandlers through the header-based
 * implementation.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.buildcachenode.BaseModule;

public final class ProjectAccessModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ProjectAccessFeatureModule());
        bind(ProjectRequestHandlers.class).to(HeaderProjectRequestHandlers.class);
    }
}

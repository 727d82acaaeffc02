/*
 * Installs AuthProjectsModule, routes ProjectIdsProvider to the aggregator, and declares the
 * contributor set so that it injects as empty when no contributor is bound.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.auth.project.AuthProjectsModule;

public final class ProjectsModule extends BaseModule {
    @Override
    protected void configure() {
        install(new AuthProjectsModule());
        bind(ProjectIdsProvider.class).to(ProjectIdsAggregator.class);
        Multibinder.newSetBinder(binder(), ProjectsContributor.class);
    }
}

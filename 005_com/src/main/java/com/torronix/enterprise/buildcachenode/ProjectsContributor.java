/*
 * A single source of project IDs for an access token; ProjectIdsAggregator unions every
 * contributor bound into the Guice set. The static helpers add a class binding or an instance
 * binding to that set from any module.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.auth.project.model.ProjectIds;

import java.util.Set;

import ratpack.exec.Promise;

@FunctionalInterface
public interface ProjectsContributor {
    Promise<Set<ProjectIds>> resolveProjects(AccessToken accessToken);

    /**
     * Empty unless overridden; the aggregator adds these defaults for every token except the
     * system user.
     */
    default Set<ProjectIds> defaultProjects() {
        return Set.of();
    }

    static void bindContributor(Binder binder, Class<? extends ProjectsContributor> contributor) {
        Multibinder.newSetBinder(binder, ProjectsContributor.class).addBinding().to(contributor);
    }

    static void bindContributorInstance(Binder binder, ProjectsContributor contributor) {
        Multibinder.newSetBinder(binder, ProjectsContributor.class).addBinding().toInstance(contributor);
    }
}

/*
 * Combines project IDs from every bound ProjectsContributor into one immutable set for an access
 * token. findProjectIds runs each contributor's resolution in turn through SerialBatch, then
 * unions the results with every contributor's default projects. defaultProjectIds builds that
 * default union on its own.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.model.ProjectIds;

import java.util.Set;
import java.util.stream.Collectors;

import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;

@Singleton
final class ProjectIdsAggregator implements ProjectIdsProvider {
    private final Set<ProjectsContributor> contributors;

    @Inject
    ProjectIdsAggregator(Set<ProjectsContributor> projectContributors) {
        this.contributors = projectContributors;
    }

    @Override
    public Promise<Set<ProjectIds>> findProjectIds(AccessToken accessToken) {
        // A token whose username is system gets an empty set and skips the contributors, so its
        // result does not include the default projects either.
        if ("system".equals(accessToken.getUsername()))
            return Promise.value(Set.of());

        // The promises are collected into a set, so contributors run in that set's iteration order
        // and no order between them can be relied on.
        return SerialBatch.of(contributors.stream().map(c -> c.resolveProjects(accessToken)).collect(Collectors.toSet()))
            .yield().map(
                list -> {
                    var builder = ImmutableSet.<ProjectIds>builder();
                    list.forEach(builder::addAll);
                    // Defaults are added after the resolved IDs; ImmutableSet drops duplicates, so
                    // an ID that comes from both sources appears once.
                    builder.addAll(defaultProjectIds());
                    return builder.build();
                }
            );
    }

    @Override
    public Set<ProjectIds> defaultProjectIds() {
        var builder = ImmutableSet.<ProjectIds>builder();
        contributors.forEach(c -> builder.addAll(c.defaultProjects()));
        return builder.build();
    }
}

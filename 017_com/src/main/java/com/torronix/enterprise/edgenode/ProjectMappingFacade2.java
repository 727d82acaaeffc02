/*
 * Makes sure the local node has a mapping for each project named by catalog entries, and answers
 * lookups from internal reference ids to project identifiers. Unknown projects are created in
 * background forks, and every creation passes through a single-slot throttle.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Entry;
import com.torronix.edge.edge2controller.v1.Project;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.func.Action;

@Singleton
public class ProjectMappingFacade2 {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProjectMappingFacade2.class);

    private final ProjectIdResolver projectIdResolver;
    /**
     * A size of 1 means at most one mapping creation runs at a time across all forks; the others
     * wait in the throttle's queue.
     */
    private final Throttle throttle = Throttle.ofSize(1);

    @Inject
    public ProjectMappingFacade2(ProjectIdResolver projectMappingService) {
        this.projectIdResolver = projectMappingService;
    }

    Promise<Integer> createProjectMapping(Project project) {
        return projectIdResolver.resolveInternalId(toIdentifier(project));
    }

    void ensureMappings(List<Entry> entries) {
        for (Entry entry : entries) {
            ensureMapping(entry);
        }
    }

    void ensureMapping(Entry entry) {
        if (DefaultProjectCheck.isDefaultProject(entry)) {
            return;
        }
        var project = entry.getProject();
        var publicProjectId = project.getPublicProjectId();
        // A project is created only when no mapping is known for its public id. Two entries for
        // the same new project that arrive before the first creation finishes each start a fork,
        // and the throttle runs them one after the other.
        if (projectIdResolver.findInternalIdByPublicId(publicProjectId).isEmpty()) {
            Forks.fork(getClass(), "create project " + publicProjectId).start(execution -> {
                LOGGER.debug(
                    "Creating mapping for unknown project: {}",
                    project);
                // The created id is discarded, and ensureMapping returns before the creation runs.
                createProjectMapping(project).throttled(throttle).then(Action.noop());
            });
        }

    }

    private static ProjectIdentifier toIdentifier(Project project) {
        return ProjectIdentifier.of(project.getPublicProjectId(), project.getInternalProjectId());
    }

    Optional<ProjectIdentifier> findProject(int projectReferenceId) {
        return projectIdResolver.findProjectByInternalId(projectReferenceId);
    }

    /**
     * The public id of the key's project, or null when the key names no project or its project has
     * no mapping.
     */
    @Nullable
    String projectIdFor(StoreKey key) {
        return key.getProjectId().flatMap(this::findProject).map(ProjectIdentifier::publicId).orElse(null);
    }
}

/*
 * Makes sure each project seen in catalog entries has a local mapping, creating missing ones in
 * the background. Lookups go to ProjectMappingService on the caller's thread; creation runs in a
 * forked execution and passes through a throttle of size one, so only one creation runs at a time.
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
public class ProjectMappingFacade {

    private static final Logger LOG = LoggerFactory.getLogger(ProjectMappingFacade.class);

    private final ProjectMappingService projectMappingService;
    /**
     * Size one means later createMapping calls wait until the running one finishes.
     */
    private final Throttle throttle = Throttle.ofSize(1);

    @Inject
    public ProjectMappingFacade(ProjectMappingService projectMappingService) {
        this.projectMappingService = projectMappingService;
    }

    Promise<Integer> createMapping(Project project) {
        return projectMappingService.create(toProjectReference(project));
    }

    void mapEntries(List<Entry> entries) {
        for (Entry entry : entries) {
            mapEntry(entry);
        }
    }

    void mapEntry(Entry entry) {
        // The default Project carries no identifiers, so there is nothing to map.
        if (DefaultProjectCheck.isDefaultProject(entry)) {
            return;
        }

        Project project = entry.getProject();
        String projectPublicId = project.getPublicProjectId();
        // Only the lookup is synchronous; if two entries for one unknown project arrive before its
        // mapping is stored, a creation is forked for each.
        if (projectMappingService.findByPublicId(projectPublicId).isEmpty()) {
            Operation.fork(getClass(), "create project " + projectPublicId).start(execution -> {
                LOG.debug("Creating mapping for unknown project: {}", project);
                // The noop then subscribes to the lazy promise; without it no mapping would be
                // created.
                createMapping(project)
                    .throttled(throttle)
                    .then(Action.noop());
            });
        }
    }

    private static ProjectReference toProjectReference(Project project) {
        // Builds the reference from both the public and internal project ids in the message.
        return ProjectReference.of(project.getPublicProjectId(), project.getInternalProjectId());
    }

    Optional<ProjectReference> findByReferenceId(int projectReferenceId) {
        return projectMappingService.findByReferenceId(projectReferenceId);
    }

}

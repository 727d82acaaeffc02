/*
 * Turns catalog entries into store keys and makes sure every referenced project has an internal id
 * mapping in the registry. resolveStoreKey waits for the allocation to finish. ensureProjectMapped
 * allocates only when no mapping is found, and does it in a forked, logged execution, so its
 * callers never wait.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogEntry;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.ProjectRef;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.func.Action;

public class ProjectMappingRegistrar {

    private static final Logger LOG = LoggerFactory.getLogger(ProjectMappingRegistrar.class);
    private final ProjectIdRegistry projectMappingService;
    /**
     * A size-one throttle lets one background allocation run at a time; the rest queue behind it.
     */
    private final Throttle throttle = Throttle.ofSize(1);

    public ProjectMappingRegistrar(ProjectIdRegistry projectMappingService) {
        this.projectMappingService = projectMappingService;
    }

    public Promise<StoreKey> resolveStoreKey(CatalogEntry entry) {
        String k = entry.key;
        ProjectRef p = entry.project;

        // An entry without a project maps to a plain key with no registry call; otherwise the key
        // is scoped to the allocated internal id.
        if (p == null) {
            return Promise.value(StoreKey.ofKey(k));
        } else {
            return projectMappingService.allocateInternalId(toMapping(p))
                .map(internalId -> StoreKey.ofProject(k, internalId));
        }
    }

    public void ensureProjectMapped(ProjectRef project) {
        String projectPublicId = project.projectPublicId;

        // Only public ids the registry does not know start work, and the allocated id is
        // discarded.
        if (projectMappingService.findInternalId(projectPublicId).isEmpty()) {
            ForkOperations.forkLogged(getClass(), "create project " + projectPublicId).start(e -> {
                LOG.debug("Creating mapping for unknown project: {}", project);
                projectMappingService.allocateInternalId(toMapping(project))
                    .throttled(throttle)
                    .then(Action.noop());
            });
        }
    }

    public void ensureProjectsMapped(Set<ProjectRef> projects) {
        for (ProjectRef project : projects) {
            ensureProjectMapped(project);
        }
    }

    private static ProjectId toMapping(ProjectRef p) {
        return ProjectId.of(p.projectPublicId, p.projectInternalId);
    }
}

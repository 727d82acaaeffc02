package com.torronix.enterprise.edgenode;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.func.Action;

/**
 * Converts to {@link StoreKey} from {@link GetCacheCatalogV3Endpoint.CatalogEntry}s by mapping project IDs.
 */
public class ProjectKeyResolver {

    private static final Logger log = LoggerFactory.getLogger(ProjectKeyResolver.class);

    private final ProjectIdResolver projectMappingService;

    // Prevent multiple executions from attempting to create the project mapping
    private final Throttle throttle = Throttle.ofSize(1);

    public ProjectKeyResolver(ProjectIdResolver projectMappingService) {
        this.projectMappingService = projectMappingService;
    }

    /**
     * Converts the {@link GetCacheCatalogV3Endpoint.CatalogEntry} to a {@link StoreKey}.
     * If a project is specified in the entry, it is mapped to the local internal ID.
     */
    public Promise<StoreKey> toStoreKey(GetCacheCatalogV3Endpoint.CatalogEntry reference) {
        // Entries without a project are parsed as they are; otherwise the key is bound to the
        // local internal ID.
        String entryKey = reference.key;
        if (reference.project == null) {
            return Promise.value(StoreKey.parse(entryKey));
        }
        ProjectIdentifier projectId = toProjectId(reference.project);
        return projectMappingService.resolveInternalId(projectId)
            .map(childInternalId -> StoreKey.parseWithProject(entryKey, childInternalId));
    }

    /**
     * Checks that a project is known, and if not creates a mapping for the project ID.
     */
    public void ensureProject(GetCacheCatalogV3Endpoint.ProjectReference project) {
        String publicId = project.projectPublicId;
        if (projectMappingService.findInternalIdByPublicId(publicId).isEmpty()) {
            // Only unknown public IDs start a fork, so known projects add no overhead. Two calls
            // made before the mapping exists can each start a fork.
            Forks.fork(getClass(), "create project " + publicId)
                 .start(child -> {
                     log.debug("Creating mapping for unknown project: {}", project);
                     projectMappingService.resolveInternalId(toProjectId(project))
                                          .throttled(throttle)
                                          .then(Action.noop());
                 });
        }
    }

    /**
     * Ensures mappings exist to all the specified projects.
     */
    public void ensureProjects(Set<GetCacheCatalogV3Endpoint.ProjectReference> projects) {
        for (GetCacheCatalogV3Endpoint.ProjectReference project : projects) {
            ensureProject(project);
        }
    }

    private static ProjectIdentifier toProjectId(GetCacheCatalogV3Endpoint.ProjectReference project) {
        return ProjectIdentifier.of(project.projectPublicId, project.projectInternalId);
    }
}

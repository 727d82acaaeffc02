/*
 * Reports dependency configuration resolutions. When each resolve operation starts, it works out
 * which build, project or script application the configuration belongs to. It then gives every
 * repository an id, sending a Repository event when the store reports a new assignment, and sends
 * a ConfigurationResolutionStarted event whose id comes from a ConfigurationKeyRef registered on
 * the operation context. On finish, it looks that ref up again and passes the disposed id, the
 * repository map and the result to the ResolutionEventMapper. Both id stores are created once per
 * register call and shared by every operation.
 */
package com.torronix.scan.plugin.internal.events.dependencies;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_3;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.collections.LongArrayList;
import com.torronix.scan.plugin.internal.dependencies.resolution.ResolutionEventMapper;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.events.script.ScriptApplicationIdentity;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;
import org.gradle.configuration.ApplyScriptPluginBuildOperationType;
import org.gradle.configuration.project.ConfigureProjectBuildOperationType;

final class ConfigurationResolutionEvents {

    static void register(EventSink eventSink,
                         ResolutionEventMapper store,
                         FileRefCache fileRefFactory,
                         ListenerFactory operations) {
        IdStore<RepositoryKey> repositoryIdStore = HashBasedIdStore.createDefault();
        IdStore<ConfigurationKey> configurationIdStore = HashBasedIdStore.createDefault();
        operations
            .createListenerFor(ResolveConfigurationDependenciesBuildOperationType.class)
            .onStart((ctx, details) -> {
                // These defaults hold unless the branches below replace them: null paths, no
                // script id and not scriptless.
                String buildPath = null;
                String projectPath = null;
                boolean scriptlessProjectBuildScript = false;
                Long scriptApplicationIdValue = null;
                // For script configurations the owner is taken from enclosing operations on the
                // context: a project being configured and a script being applied.
                if (details.isScriptConfiguration()) {
                    boolean configuringAProject = ctx.hasService(ConfigureProjectBuildOperationType.Details.class);
                    ScriptApplicationIdentity scriptApplicationIdRef = ctx.findService(ScriptApplicationIdentity.class);
                    boolean applyingScript = scriptApplicationIdRef != null;
                    ConfigureProjectBuildOperationType.Details configureProjectDetails = configuringAProject ? ctx.lookup(ConfigureProjectBuildOperationType.Details.class) : null;
                    String configuringTargetBuildPath = configureProjectDetails == null ? null : configureProjectDetails.getBuildPath();
                    String configuringTargetProjectPath = configureProjectDetails == null ? null : configureProjectDetails.getProjectPath();
                    ProjectPaths configuringProjectPaths = ProjectPaths.of(configuringTargetBuildPath, configuringTargetProjectPath);
                    ProjectPaths scriptApplicationPaths = findScriptParent(ctx);
                    // True only when the script being applied targets the same build path and
                    // project path pair as the project being configured; a missing script parent
                    // makes it false.
                    boolean configuringThisProject = scriptApplicationPaths != null && scriptApplicationPaths.equals(configuringProjectPaths);
                    // Cases. With no script application, the configuration goes to the configured
                    // project if there is one, and is otherwise dropped. With a script applied
                    // while a different project is configured, it also goes to that project. For
                    // example, a script targeting :a while :b is configured is reported as a
                    // scriptless build script of :b. Otherwise the script application id is used
                    // and the paths stay null.
                    if (!applyingScript || (configuringAProject && !configuringThisProject)) {
                        if (configureProjectDetails != null) {
                            buildPath = configuringTargetBuildPath;
                            projectPath = configuringTargetProjectPath;
                            scriptlessProjectBuildScript = true;
                        } else {
                            // script configurations resolved outside of a project or script application are not reported
                            return;
                        }
                    } else {
                        // scriptApplicationIdRef is non-null in this branch, because reaching it
                        // requires applyingScript.
                        scriptApplicationIdValue = scriptApplicationIdRef.getId();
                    }
                } else {
                    // Non-script configurations take their paths straight from the operation
                    // details.
                    buildPath = details.getBuildPath();
                    projectPath = details.getProjectPath();
                }

                ConfigurationKey key = ConfigurationKey.create(details, buildPath, projectPath, details.getConfigurationName(), scriptlessProjectBuildScript,
                    scriptApplicationIdValue);
                Timestamp timestamp = ctx.getDetails();
                // Stays empty when the details report no repositories (null), so the started event
                // then lists no repository ids.
                Map<String, Long> repositories = Collections.emptyMap();
                if (details.getRepositories() != null) {
                    // LinkedHashMap keeps the details' repository order, which becomes the order
                    // of ids in the started event.
                    repositories = new LinkedHashMap<String, Long>();
                    for (ResolveConfigurationDependenciesBuildOperationType.Repository repository : details.getRepositories()) {
                        RepositoryKey repositoryKey = new RepositoryKey(
                            repository.getName(),
                            repository.getType(),
                            repository.getProperties()
                        );
                        // Repositories with equal name, type and properties get the same id for
                        // the whole register call. The Repository event is sent only when assigned
                        // is set, so a repository reused by later configurations is then
                        // referenced only by id.
                        IdStore.IdAssignment repoStoreResult = repositoryIdStore.assignIdWithStatus(repositoryKey);
                        // Maps the operation's own repository id to the store id; if two
                        // repositories have the same operation id, the later one's store id is
                        // kept.
                        repositories.put(repository.getId(), repoStoreResult.id);
                        if (repoStoreResult.assigned) {
                            eventSink.send(timestamp, new Repository_1_0(
                                repoStoreResult.id,
                                repository.getType(),
                                repository.getName(),
                                repositoryProperties(repository, fileRefFactory)));
                        }
                    }
                }

                // registerService attaches the ref to this operation so that onFinish can find it,
                // and the ref's id also serves as the configuration id in the event.
                eventSink.send(timestamp, new ConfigurationResolutionStarted_1_3(
                    ctx.registerService(new ConfigurationKeyRef(key, repositories, configurationIdStore)).getId(),
                    buildPath,
                    projectPath,
                    details.getConfigurationName(),
                    details.getConfigurationDescription(),
                    details.isConfigurationVisible(),
                    details.isConfigurationTransitive(),
                    repositoryIds(repositories),
                    scriptApplicationIdValue,
                    scriptlessProjectBuildScript
                ));
            })
            .onFinish((ctx, details, result) -> {
                // The lookup is optional because configurations dropped by the early return above
                // never registered a ref.
                ConfigurationKeyRef idRef = ctx.findOptionalService(ConfigurationKeyRef.class);
                if (idRef == null) { // if no id ref was stored (earlier in this class) then this is an operation we are not interested in
                    return;
                }
                // dispose returns the configuration id, which is passed with the repository map
                // captured at start and the operation result.
                store.addResolution(idRef.dispose(), ctx.getServices(), idRef.repositories, result);
            });
    }

    /**
     * A build path and project path pair with null-tolerant equals and hashCode, used to compare a
     * script's target with the project being configured.
     */
    private static final class ProjectPaths {
        final String buildPath;
        final String projectPath;
        ProjectPaths(String buildPath, String projectPath) {
            this.buildPath = buildPath;
            this.projectPath = projectPath;
        }

        public static ProjectPaths of(String buildPath, String projectPath) {
            return new ProjectPaths(buildPath, projectPath);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProjectPaths paths = (ProjectPaths) o;

            // Two nulls count as equal, so ProjectPaths.of(null, null) equals another
            // ProjectPaths.of(null, null).
            if (buildPath != null ? !buildPath.equals(paths.buildPath) : paths.buildPath != null) return false;
            return projectPath != null ? projectPath.equals(paths.projectPath) : paths.projectPath == null;
        }

        @Override
        public int hashCode() {
            int result = buildPath != null ? buildPath.hashCode() : 0;
            result = 31 * result + (projectPath != null ? projectPath.hashCode() : 0);
            return result;
        }
    }

    /**
     * Returns the build path and target path of the enclosing script application, or null when no
     * script is being applied.
     */
    @Nullable
    private static ProjectPaths findScriptParent(ServiceProgressContext context) {
        ApplyScriptPluginBuildOperationType.Details parent = context.hasService(ApplyScriptPluginBuildOperationType.Details.class)
            ? context.lookup(ApplyScriptPluginBuildOperationType.Details.class) : null;
        return (parent == null)
            ? null
            : ProjectPaths.of(parent.getBuildPath(), parent.getTargetPath());
    }

    /**
     * Copies the repository properties into a new map, converting each value through
     * transformValue so the event holds file references or strings in place of Files and URIs.
     */
    private static Map<String, Object> repositoryProperties(ResolveConfigurationDependenciesBuildOperationType.Repository repository, FileRefCache fileRefFactory) {
        Map<String, Object> repoProperties = new HashMap<>(repository.getProperties().size());
        // FYI some properties are strings like maven 'url' - but others are lists so assume Object
        for (Map.Entry<String, ?> entry : repository.getProperties().entrySet()) {
            repoProperties.put(entry.getKey(), transformValue(entry.getValue(), fileRefFactory));
        }
        return repoProperties;
    }

    private static List<Long> repositoryIds(Map<String, Long> repositories) {
        // Unboxes the map's values, in the map's iteration order, into a LongArrayList.
        return LongArrayList.fromCollection(repositories.values(), Long::longValue);
    }

    /**
     * Converts a property value recursively. Collections become new ArrayLists of converted
     * elements. Files become resolved references from the file cache, and so do file: URIs when
     * they convert to a File. Other URIs become their ASCII strings, and any other value is
     * returned unchanged.
     */
    @SuppressWarnings("unchecked")
    private static Object transformValue(Object originalValue, FileRefCache fileRefFactory) {
        Object transformedValue;
        if (originalValue instanceof Collection) {
            Collection<?> originalCollection =  (Collection<?>) originalValue;
            List<Object> newList = new ArrayList<>(originalCollection.size());
            for (Object inner : originalCollection) {
                newList.add(transformValue(inner, fileRefFactory));
            }
            transformedValue = newList;
        } else if (originalValue instanceof File) {
            transformedValue = fileRefFactory.getNode((File) originalValue).resolve();
        }
        else if (originalValue instanceof URI) {
            URI uri = (URI) originalValue;
            if ("file".equals(uri.getScheme())) {
                try {
                    transformedValue = fileRefFactory.getNode(CollectionUtils.fileFromUri(uri)).resolve();
                } catch (IllegalArgumentException ex) {
                    transformedValue = uri.toASCIIString();
                }
            } else {
                transformedValue = uri.toASCIIString();
            }
        }
        else {
            transformedValue = originalValue;
        }
        return transformedValue;
    }

    /**
     * Hide utility class constructor.
     */
    private ConfigurationResolutionEvents() {}
}

/*
 * Tracks dependency resolution operations from start to finish. On start it works out whether the
 * resolution belongs to a project or to a script application. It then deduplicates the
 * repositories through a store shared by all operations, sending a repository event only the first
 * time each one appears. Next it attaches a ResolutionState to the operation and sends a started
 * event. On finish it reads that state back and hands it, with the result, to the collector. Both
 * id stores are created once per register call and captured by the listeners, so their ids hold
 * for the whole build.
 */
package com.torronix.scan.plugin.internal.resolution;

import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_3;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.dependency.hashing.ConfigurationResolutionCollector;
import com.torronix.scan.plugin.internal.capture.script.application.ScriptApplicationInfo;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.Hashing;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.operations.listener.OperationStartContext;
import com.torronix.scan.plugin.internal.collections.LongList;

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

final class ConfigurationResolutionTracker {

    static void register(EventSink eventSink, ConfigurationResolutionCollector store, FileRefCache fileRefFactory, ListenerFactory operations) {
        // Repositories with equal name, type and properties get one id here, whichever
        // configuration declares them.
        IdStore repositoryStore = Hashing.create();
        // Each ResolutionState is entered into this store under its key, so equality follows the
        // details reference.
        IdStore configurationStore = Hashing.create();

        operations.createListenerFor(ResolveConfigurationDependenciesBuildOperationType.class)
            .onStart((context, details) -> {
                String buildPath = null;
                String projectPath = null;
                boolean hasScriptClasspath = false;
                Long scriptApplicationId = null;
                // Script configurations are attributed in one of two ways. With no
                // ScriptApplicationInfo service, or with an enclosing project operation whose
                // project differs from the script's target, they fall back to that project.
                // Otherwise they use the script application id.
                if (details.isScriptConfiguration()) {
                    boolean parentIsProjectOperation = context.has(ConfigureProjectBuildOperationType.Details.class);
                    ScriptApplicationInfo applicationInfo = context.findService(ScriptApplicationInfo.class);
                    boolean hasApplication = applicationInfo != null;
                    ConfigureProjectBuildOperationType.Details parent = parentIsProjectOperation
                        ? context.getService(ConfigureProjectBuildOperationType.Details.class) : null;
                    String parentBuildPath = parent == null ? null : parent.getBuildPath();
                    String parentProjectPath = parent == null ? null : parent.getProjectPath();
                    // With no parent this is a ProjectId of two nulls. It is only compared when
                    // parentIsProjectOperation is true, so the nulls never decide a case.
                    ProjectId parentProjectId = ProjectId.of(parentBuildPath, parentProjectPath);
                    ProjectId applicationProjectId = findScriptTarget(context);
                    // A missing apply-script parent gives a null target, so sameProject is false
                    // and any enclosing project wins.
                    boolean sameProject = applicationProjectId != null && applicationProjectId.equals(parentProjectId);
                    // Example: the parent configures build ":" project ":app" while the applied
                    // script targets ":lib", so sameProject is false. The resolution is then
                    // recorded as ":" / ":app" with hasScriptClasspath true.
                    if (!hasApplication || (parentIsProjectOperation && !sameProject)) {
                        // Fall back to the enclosing project when no script application targets it
                        if (parent == null) {
                            // Without an enclosing project there is nothing to attribute the
                            // resolution to, so no repository or started event is sent for it.
                            return; // Anomalous
                        }
                        buildPath = parentBuildPath;
                        projectPath = parentProjectPath;
                        hasScriptClasspath = true;
                    } else {
                        // The paths stay null and hasScriptClasspath stays false, because the
                        // application id alone identifies the owner.
                        scriptApplicationId = applicationInfo.applicationId();
                    }
                } else {
                    // Ordinary configurations carry their own build and project paths in the
                    // details.
                    buildPath = details.getBuildPath();
                    projectPath = details.getProjectPath();
                }
                ConfigurationResolutionKey key = ConfigurationResolutionKey.of(details, buildPath, projectPath, details.getConfigurationName(), hasScriptClasspath, scriptApplicationId);

                // This one timestamp stamps both the repository events and the started event sent
                // by this callback.
                Timestamp when = context.getDetails();

                // With null repositories the map stays empty, and the started event lists no
                // repository ids.
                Map<String, Long> repositories = Collections.emptyMap();
                if (details.getRepositories() != null) {
                    // Insertion order keeps the repository ids in the same order the details list
                    // them.
                    repositories = new LinkedHashMap<>();
                    for (ResolveConfigurationDependenciesBuildOperationType.Repository repository : details.getRepositories()) {
                        // The key leaves out repository.getId(), so repositories with different
                        // ids but equal name, type and properties map to the same store id.
                        RepositoryKey repositoryKey = new RepositoryKey(repository.getName(), repository.getType(), repository.getProperties());
                        IdStore.Result repoKey = repositoryStore.getOrAdd(repositoryKey);
                        repositories.put(repository.getId(), repoKey.id);
                        if (repoKey.isNew) {
                            // The event is sent only when the store has not seen this key before,
                            // so later configurations reuse the id without sending again.
                            eventSink.send(when, new Repository_1_0(repoKey.id, repository.getType(), repository.getName(),
                                toEventProperties(repository, fileRefFactory)));
                        }
                    }
                }
                ResolutionState state = new ResolutionState(key, repositories, configurationStore);
                // The state is registered on the context before the event is built, and the id
                // returned by that registration becomes the started event's id. This registration
                // is what lets onFinish find the state again.
                eventSink.send(when, new ConfigurationResolutionStarted_1_3(
                    context.registerService(state).id(),
                    buildPath,
                    projectPath,
                    details.getConfigurationName(),
                    details.getConfigurationDescription(),
                    details.isConfigurationVisible(),
                    details.isConfigurationTransitive(),
                    collectIds(repositories),
                    scriptApplicationId,
                    hasScriptClasspath));
            })
            .onFinish((context, details, result) -> {
                // no state is attached when the start listener returned early
                ResolutionState state = context.attached(ResolutionState.class);
                if (state == null) {
                    return;
                }
                // The collector receives the pending id, the mapping from operation repository ids
                // to store ids, the sink and the raw result.
                store.addResolution(state.pendingId(), context.getServices(), eventSink, state.repositories, result);
            });
    }

    /**
     * Gives the build path and target path of an enclosing apply-script operation, or null when
     * there is none.
     */
    private static ProjectId findScriptTarget(OperationStartContext context) {
        ApplyScriptPluginBuildOperationType.Details details = context.has(ApplyScriptPluginBuildOperationType.Details.class)
            ? context.getService(ApplyScriptPluginBuildOperationType.Details.class) : null;
        return details == null ? null : ProjectId.of(details.getBuildPath(), details.getTargetPath());
    }

    /**
     * Null-tolerant value pair used only to test whether the enclosing project and the script's
     * target are the same.
     */
    private static final class ProjectId {

        final String buildPath;
        final String projectPath;

        ProjectId(String buildPath, String projectPath) {
            this.buildPath = buildPath;
            this.projectPath = projectPath;
        }

        public static ProjectId of(String buildPath, String projectPath) {
            return new ProjectId(buildPath, projectPath);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProjectId projectId = (ProjectId) o;

            // Two null build paths count as equal, as do two null project paths.
            if (buildPath != null ? !buildPath.equals(projectId.buildPath) : projectId.buildPath != null)
                return false;
            return projectPath != null ? projectPath.equals(projectId.projectPath) : projectId.projectPath == null;
        }

        @Override
        public int hashCode() {
            // Uses 0 for a null field, so a ProjectId of two nulls hashes to 0.
            int result = buildPath != null ? buildPath.hashCode() : 0;
            result = 31 * result + (projectPath != null ? projectPath.hashCode() : 0);
            return result;
        }
    }

    /**
     * Enters the key into the configuration store through the superclass and keeps the repository
     * id map for the finish callback.
     */
    static final class ResolutionState extends IdStoreEntry<ConfigurationResolutionKey> {

        final Map<String, Long> repositories;

        ResolutionState(ConfigurationResolutionKey key, Map repositories, final IdStore configurationStore) {
            super(configurationStore, key);
            this.repositories = repositories;
        }
    }

    /**
     * Keeps each property key and converts only its value, unlike RepositoryKey, which
     * fingerprints the raw values.
     */
    private static Map<String, Object> toEventProperties(ResolveConfigurationDependenciesBuildOperationType.Repository repository, FileRefCache fileRefFactory) {
        Map<String, Object> result = new HashMap<>(repository.getProperties().size());
        for (Map.Entry<String, ?> entry : repository.getProperties().entrySet()) {
            result.put(entry.getKey(), toEventValue(entry.getValue(), fileRefFactory));
        }
        return result;
    }

    /**
     * Lists the store ids in map order, so a store id shared by two repository ids appears twice.
     */
    private static List<Long> collectIds(final Map<String, Long> ids) {
        return LongList.of(ids.values(), Long::longValue);
    }

    /**
     * Converts a property value for an event, recursing into collections. Every collection becomes
     * a list, files become file reference values, file-scheme URIs are turned into files first,
     * other URIs become ASCII strings, and any other value is returned unchanged. Example: a list
     * holding a File and the string "x" becomes a list holding that file's reference value and
     * "x".
     */
    private static Object toEventValue(Object originalValue, FileRefCache fileRefFactory) {
        if (originalValue instanceof Collection<?>) {
            Collection<?> originalValueCollection = (Collection<?>) originalValue;
            List<Object> result = new ArrayList<>(originalValueCollection.size());
            for (Object item : originalValueCollection) {
                result.add(toEventValue(item, fileRefFactory));
            }
            return result;
        } else if (originalValue instanceof File) {
            return fileRefFactory.toRef((File) originalValue).value();
        } else if (originalValue instanceof URI) {
            URI originalValueUri = (URI) originalValue;
            if ("file".equals(originalValueUri.getScheme())) {
                try {
                    File originalValueFile = CollectionUtils.toFile(originalValueUri);
                    return fileRefFactory.toRef(originalValueFile).value();
                } catch (IllegalArgumentException e) {
                    // When conversion to a file rejects the URI, its ASCII form is used instead,
                    // as for other schemes.
                    return originalValueUri.toASCIIString();
                }
            } else {
                return originalValueUri.toASCIIString();
            }
        } else {
            return originalValue;
        }
    }

    /**
     * Only the static methods are used, so no instances are made.
     */
    private ConfigurationResolutionTracker() { }
}

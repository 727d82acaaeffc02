/*
 * Hooks into Gradle's configuration-resolution build operations to emit scan events. On start it
 * decides which build and project, or which applied script, a configuration belongs to, and skips
 * script configurations with neither. It then assigns ids to the configuration's repositories,
 * attaches a ResolutionKey to the operation context and sends ConfigurationResolutionStarted_1_4.
 * On finish it reads that attachment back and hands the key, repository map, result and failure to
 * ConfigurationResolutionDataStore. Repository properties are converted so that files and file
 * URIs become file references and other URIs become strings.
 */
package com.torronix.scan.plugin.internal.dependencies;

import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_4;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationRefType_1;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.capture.configparent.CollectionCallbackAggregator;
import com.torronix.scan.plugin.internal.configuration.ConfigurationParentLookup;
import com.torronix.scan.plugin.internal.capture.dependencies.resolution.ConfigurationResolutionDataStore;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.capture.scripts.application.ScriptApplication;
import com.torronix.scan.plugin.internal.collections.Lists;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.ids.IdAssigner;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;
import com.torronix.scan.plugin.internal.operations.listeners.OperationContext;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;
import org.gradle.configuration.ApplyScriptPluginBuildOperationType;
import org.gradle.configuration.project.ConfigureProjectBuildOperationType;

final class ResolutionEventListeners {

    static void registerListeners(EventSink eventSink, ConfigurationResolutionDataStore configurationResolutionDataStore, FileRefCache fileRefFactory, BuildOperationRegistry operations, NetworkDownloadListener listener) {
        // One assigner is shared by every resolution registered here; when it hands out an id, its
        // callback sends a Repository_1_0 event with converted properties and passes the same
        // event to the download listener.
        IdAssigner<HashableProperties> repositoryAssigner = IdAssigner.of(assignment -> {
            Repository_1_0 repository = new Repository_1_0(assignment.id, assignment.value.type, assignment.value.name, toRecordableProperties(assignment.value.properties, fileRefFactory));
            eventSink.send(assignment.timestamp, repository);
            listener.onRepository(repository);
        });
        // Shared by all ResolutionKeys created below, so configuration ids come from a single
        // store.
        IdStore configurationIdStore = IdStores.create();

        operations.register(ResolveConfigurationDependenciesBuildOperationType.class)
            .onStart((parentContext, configurationDetails) -> {
                String resolvedProjectPath = null;
                String resolvedBuildPath = null;
                boolean scriptlessProjectScriptBlock = false;
                Long scriptApplicationId = null;
                // Script configurations carry no owner of their own, so the owner is taken from
                // the enclosing project-configuration and applied-script operations.
                if (configurationDetails.isScriptConfiguration()) {
                    boolean hasProjectDetails = parentContext.hasDetails(ConfigureProjectBuildOperationType.Details.class);
                    ScriptApplication scriptApplicationDetails = parentContext.find(ScriptApplication.class);
                    boolean hasApplyScriptDetails = scriptApplicationDetails != null;

                    ConfigureProjectBuildOperationType.Details projectDetails = hasProjectDetails
                        ? parentContext.getDetails(ConfigureProjectBuildOperationType.Details.class)
                        : null;
                    String projectBuildPath = projectDetails == null ? null : projectDetails.getBuildPath();
                    String projectPath = projectDetails == null ? null : projectDetails.getProjectPath();
                    // When no project is being configured, both fields are null.
                    ProjectScope projectScope = ProjectScope.of(projectBuildPath, projectPath);
                    ProjectScope scriptScope = findScriptScope(parentContext);
                    // True only when an applied script exists and targets the same build path and
                    // project path as the project being configured.
                    boolean applyScriptWithSameProjectFound = scriptScope != null && scriptScope.equals(projectScope);

                    // Attribution: with no applied script, or with a project whose path differs
                    // from the script's target, the configuration goes to that project; otherwise
                    // it goes to the script application. For example, a script applied to ":app"
                    // while ":lib" is configured is attributed to ":lib".
                    if (!hasApplyScriptDetails || (hasProjectDetails && !applyScriptWithSameProjectFound)) {
                        if (projectDetails != null) {
                            // Script configuration attributed to the project being configured
                            scriptlessProjectScriptBlock = true;
                            resolvedProjectPath = projectPath;
                            resolvedBuildPath = projectBuildPath;
                        } else {
                            // No project to attribute the script configuration to
                            return;
                        }
                    } else {
                        // Script configuration resolved within an applied script
                        scriptApplicationId = scriptApplicationDetails.id();
                    }
                } else {
                    // Configuration that does not belong to a script
                    resolvedProjectPath = configurationDetails.getProjectPath();
                    // A regular configuration carries its own build and project paths, so no
                    // parent lookup is needed.
                    resolvedBuildPath = configurationDetails.getBuildPath();
                }

                ConfigurationKey key = ConfigurationKey.create(configurationDetails, resolvedBuildPath, resolvedProjectPath, configurationDetails.getConfigurationName(), scriptlessProjectScriptBlock, scriptApplicationId);

                // The parent's start time serves as both the repository assignment time and the
                // start event's timestamp.
                Timestamp startTimestamp = parentContext.startTime();

                // Stays an immutable empty map when Gradle reports null repositories, so the event
                // lists no repository ids and finish receives an empty map.
                Map<String, Long> repositories = Collections.emptyMap();
                final Collection<ResolveConfigurationDependenciesBuildOperationType.Repository> gradleRepositories = configurationDetails.getRepositories();
                if (gradleRepositories != null) {
                    repositories = new HashMap<>();
                    for (ResolveConfigurationDependenciesBuildOperationType.Repository gradleRepository : gradleRepositories) {
                        HashableProperties hashableProperties = new HashableProperties(gradleRepository.getName(), gradleRepository.getType(), gradleRepository.getProperties());
                        Long hashedId = repositoryAssigner.assign(hashableProperties, startTimestamp);
                        // Maps Gradle's repository id to the assigned scan id; two repositories
                        // with the same Gradle id keep only the later entry.
                        repositories.put(gradleRepository.getId(), hashedId);
                    }
                }

                ConfigurationParentRef_1_0 parentRef = ConfigurationParentLookup.configurationParentRef(parentContext);

                ResolutionKey resolutionKey = new ResolutionKey(key, repositories, configurationIdStore);
                // Attaching the key must happen here because onFinish reads it back; the id
                // obtained from it becomes the event id and the parent reference for nested
                // operations.
                long eventId = parentContext.attach(resolutionKey).id();

                // Nested operations use this resolution as their configuration parent
                parentContext.attach(new CollectionCallbackAggregator(new ConfigurationParentRef_1_0(ConfigurationRefType_1.CONFIGURATION_RESOLUTION, eventId)));

                eventSink.send(startTimestamp,
                    new ConfigurationResolutionStarted_1_4(
                        eventId,
                        resolvedBuildPath,
                        resolvedProjectPath,
                        configurationDetails.getConfigurationName(),
                        configurationDetails.getConfigurationDescription(),
                        configurationDetails.isConfigurationVisible(),
                        configurationDetails.isConfigurationTransitive(),
                        repositoryIds(repositories),
                        scriptApplicationId,
                        scriptlessProjectScriptBlock,
                        parentRef
                    )
                );
            })
            .onFinish((buildOperationContext, configurationDetails, o, throwable) -> {
                // A missing attachment means onStart returned early for this operation, so nothing
                // is recorded.
                ResolutionKey key = buildOperationContext.getAttachment(ResolutionKey.class);
                if (key == null) {
                    // Configuration resolution was ignored at start
                    return;
                }
                configurationResolutionDataStore.record(
                    key.value(),
                    buildOperationContext.endTime(),
                    eventSink,
                    key.repositories,
                    Optional.ofNullable(o),
                    throwable
                );
            });
    }

    /**
     * Builds the scope of the applied script from its build path and target path; returns null
     * when the context holds no apply-script details.
     */
    private static ProjectScope findScriptScope(OperationContext ctx) {
        ApplyScriptPluginBuildOperationType.Details applyScriptDetails =
            ctx.hasDetails(ApplyScriptPluginBuildOperationType.Details.class)
                ? ctx.getDetails(ApplyScriptPluginBuildOperationType.Details.class)
                : null;
        return applyScriptDetails == null ? null : ProjectScope.of(applyScriptDetails.getBuildPath(), applyScriptDetails.getTargetPath());
    }

    private static Map<String, Object> toRecordableProperties(Map<String, ?> properties, FileRefCache fileRefFactory) {
        // Keys are kept as they are; only the values are converted.
        Map<String, Object> transformedProperties = new HashMap<>(properties.size());
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            transformedProperties.put(entry.getKey(), toEventValue(entry.getValue(), fileRefFactory));
        }
        return transformedProperties;
    }

    private static List<Long> repositoryIds(Map<String, Long> repositories) {
        // Follows the iteration order of the map's values, which for a HashMap need not match the
        // order of Gradle's repository list.
        return Lists.map(repositories.values(), Long::longValue);
    }

    private static Object toEventValue(Object originalValue, FileRefCache fileRefFactory) {
        // Converts nested collections recursively; every Collection, a Set included, becomes an
        // ArrayList.
        if (originalValue instanceof Collection) {
            Collection<?> originalCollection = (Collection<?>) originalValue;
            List<Object> collection = new ArrayList<>(originalCollection.size());
            for (Object item : originalCollection) {
                Object recordableItem = toEventValue(item, fileRefFactory);
                collection.add(recordableItem);
            }
            return collection;
        } else if (originalValue instanceof File) {
            return fileRefFactory.create(
                (File) originalValue
            ).fileRef();
        } else if (originalValue instanceof URI) {
            URI uri = (URI) originalValue;
            // Only "file" URIs are turned into file references; if conversion to a File fails, the
            // URI is recorded as a string instead.
            if ("file".equals(uri.getScheme())) {
                try {
                    return fileRefFactory.create(PathUtils.toFile(uri)).fileRef();
                } catch (IllegalArgumentException e) {
                    // Unable to convert file URI to path
                    return uri.toASCIIString();
                }
            } else {
                // toASCIIString escapes any non-ASCII characters, so the recorded value is plain
                // ASCII.
                return uri.toASCIIString();
            }
        } else {
            // Values other than collections, files and URIs pass through unchanged.
            return originalValue;
        }
    }

    /**
     * Pairs a build path with a project path so the project being configured can be compared with
     * an applied script's target; either field may be null.
     */
    private static final class ProjectScope {
        final String buildPath;
        final String projectPath;

        ProjectScope(String buildPath, String projectPath) {
            this.buildPath = buildPath;
            this.projectPath = projectPath;
        }

        public static ProjectScope of(String buildPath, String projectPath) {
            return new ProjectScope(buildPath, projectPath);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) { return true; }
            if (o == null || getClass() != o.getClass()) { return false; }

            ProjectScope that = (ProjectScope) o;

            if (!Objects.equals(buildPath, that.buildPath)) { return false; }
            return Objects.equals(projectPath, that.projectPath);

        }

        @Override
        public int hashCode() {
            // Matches equals: null fields count as 0 and the two hashes are combined with the
            // usual factor of 31.
            int result = buildPath != null ? buildPath.hashCode() : 0;
            result = 31 * result + (projectPath != null ? projectPath.hashCode() : 0);
            return result;
        }
    }

    private ResolutionEventListeners() {}

}

/*
 * Reports the dependency resolution of each configuration. At start it works out which build,
 * project or script the configuration belongs to, emits repository events, then emits a
 * resolution-started event whose id is attached to the operation. At finish it hands that id, the
 * repository id map and the result to the resolution recorder. Two id stores, one for repositories
 * and one for configurations, are created per registration and shared by all operations. The
 * finish listener depends on the start listener's attachment and does nothing when there is none.
 */
package com.torronix.scan.plugin.internal.resolution;

import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_3;
import com.torronix.scan.eventmodel.gradle.Repository_1_0;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.capture.files.FileRefFactory;
import com.torronix.scan.plugin.internal.resolution.events.ConfigurationResolutionRecorder;
import com.torronix.scan.plugin.internal.capture.usercode.script.ScriptContext;
import com.torronix.scan.plugin.internal.collections.ListMapper;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.events.time.ClockSnapshot;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.operations.listener.OperationFinishedSimpleListener;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedContext;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import org.gradle.api.internal.artifacts.configurations.ResolveConfigurationDependenciesBuildOperationType;
import org.gradle.configuration.ApplyScriptPluginBuildOperationType;
import org.gradle.configuration.project.ConfigureProjectBuildOperationType;

final class ResolutionEvents {

    static void register(EventSink eventSink, ConfigurationResolutionRecorder resolutionRecorder, FileRefFactory fileRefFactory, BuildOperations buildOperations) {
        // Repositories are keyed by name, type and properties, not by their per-configuration id,
        // so equal declarations are looked up under one key across every configuration in the
        // build.
        IdStore repoIdStore = IdTable.createDefault();
        IdStore configIdStore = IdTable.createDefault();

        buildOperations.operation(ResolveConfigurationDependenciesBuildOperationType.class)
            .onStarted(
                (OperationStartedListener<ResolveConfigurationDependenciesBuildOperationType.Details> & Serializable) (context, details) -> {
                    String buildPath = null;
                    String projectPath = null;
                    boolean isScriptConfiguration = false;
                    Long scriptId = null;
                    // Script configurations take their attribution from enclosing operations; all
                    // other configurations carry their own build and project path.
                    if (details.isScriptConfiguration()) {
                        // use the enclosing script, unless an enclosing project configuration targets another path than that script
                        boolean isInsideProjectPluginApplication = context.hasAncestor(ConfigureProjectBuildOperationType.Details.class);
                        ScriptContext scriptContext = context.findAncestorAttachment(ScriptContext.class);
                        boolean isInsideScriptPluginApplication = scriptContext != null;
                        ConfigureProjectBuildOperationType.Details parentDetails = isInsideProjectPluginApplication ?
                            context.ancestor(ConfigureProjectBuildOperationType.Details.class) : null;
                        String parentBuildPath = parentDetails == null ? null : parentDetails.getBuildPath();
                        String parentProjectPath = parentDetails == null ? null : parentDetails.getProjectPath();
                        // When there is no enclosing project, both parts are null, so the key is
                        // (null, null) and can equal only a script key whose paths are both null.
                        ProjectPathKey parentKey = ProjectPathKey.of(parentBuildPath, parentProjectPath);
                        ProjectPathKey grandparentKey = findScriptKey(context);
                        // Consistent means the enclosing script plugin targets the same build and
                        // project as the enclosing project configuration. For example, a script
                        // applied to :app while configuring :app of build : is consistent, but a
                        // script targeting :lib inside the configuration of :app is not.
                        boolean grandparentConsistent = grandparentKey != null && grandparentKey.equals(parentKey);
                        // The project wins when there is no script context at all, or when the
                        // project and the script disagree; otherwise the script id is used and the
                        // build and project paths stay null.
                        if (!isInsideScriptPluginApplication ||
                            (isInsideProjectPluginApplication && !grandparentConsistent)) {
                            if (parentDetails == null) {
                                // no enclosing project to attribute the configuration to
                                return;
                            }
                            // The script-configuration flag is set only on this project-attributed
                            // path; the script-id path leaves it false.
                            isScriptConfiguration = true;
                            buildPath = parentBuildPath;
                            projectPath = parentProjectPath;
                        } else {
                            scriptId = scriptContext.scriptId();
                        }
                    } else {
                        buildPath = details.getBuildPath();
                        projectPath = details.getProjectPath();
                    }

                    ConfigurationIdentity configIdentity = ConfigurationIdentity.create(
                        details,
                        buildPath,
                        projectPath,
                        details.getConfigurationName(),
                        isScriptConfiguration,
                        scriptId
                    );

                    ClockSnapshot timestamp = context.startTime();
                    // Built before the started event, so every repository event this configuration
                    // refers to is emitted first, at the same timestamp.
                    Map<String, Long> repositoryIdMap = buildRepositoryIdMap(details, eventSink, repoIdStore, fileRefFactory, timestamp);

                    // The ResolutionKey attached here is what the finish listener later finds; its
                    // id comes from the configuration id store, and the repository id list keeps
                    // declaration order.
                    ConfigurationResolutionStarted_1_3 configurationInfoEvent = new ConfigurationResolutionStarted_1_3(
                        context.attach(new ResolutionKey(configIdentity, repositoryIdMap, configIdStore)).assignId(),
                        buildPath,
                        projectPath,
                        details.getConfigurationName(),
                        details.getConfigurationDescription(),
                        details.isConfigurationVisible(),
                        details.isConfigurationTransitive(),
                        toLongList(repositoryIdMap),
                        scriptId,
                        isScriptConfiguration
                    );

                    eventSink.emit(timestamp, configurationInfoEvent);
                }
            )
            .onFinishedSimple(
                (OperationFinishedSimpleListener<ResolveConfigurationDependenciesBuildOperationType.Details, ResolveConfigurationDependenciesBuildOperationType.Result> & Serializable) (context, details, result) -> {
                    // The key is absent, for example, when the start listener returned early for a
                    // script configuration with no enclosing project, so such operations are
                    // skipped at finish.
                    ResolutionKey key = context.attachment(ResolutionKey.class);
                    if (key == null) {
                        return;
                    }
                    resolutionRecorder.recordResolution(key.id(), context.finishTime(), eventSink, key.repositoryIdMap, result);
                }
            );
    }

    /**
     * Returns the build path and target path of an enclosing script plugin application, or null
     * when there is none.
     */
    private static ProjectPathKey findScriptKey(OperationStartedContext context) {
        ApplyScriptPluginBuildOperationType.Details details = context.hasAncestor(ApplyScriptPluginBuildOperationType.Details.class) ?
            context.ancestor(ApplyScriptPluginBuildOperationType.Details.class) : null;
        return details == null ? null : ProjectPathKey.of(details.getBuildPath(), details.getTargetPath());
    }

    /**
     * Null-safe value pair of a build path and a project path, used only to compare the enclosing
     * project against the script's target.
     */
    private static final class ProjectPathKey {
        final String buildPath;
        final String projectPath;

        ProjectPathKey(String buildPath, String projectPath) {
            this.buildPath = buildPath;
            this.projectPath = projectPath;
        }

        public static ProjectPathKey of(String buildPath, String projectPath) {
            return new ProjectPathKey(buildPath, projectPath);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ProjectPathKey that = (ProjectPathKey) o;

            if (buildPath != null ? !buildPath.equals(that.buildPath) : that.buildPath != null) {
                return false;
            }
            return projectPath != null ? projectPath.equals(that.projectPath) : that.projectPath == null;
        }

        @Override
        public int hashCode() {
            // Null parts hash as 0, matching equals, which treats two nulls as equal.
            int result = buildPath != null ? buildPath.hashCode() : 0;
            result = 31 * result + (projectPath != null ? projectPath.hashCode() : 0);
            return result;
        }
    }

    private static Map<String, Long> buildRepositoryIdMap(
        ResolveConfigurationDependenciesBuildOperationType.Details details,
        EventSink eventSink,
        IdStore repoIdStore,
        FileRefFactory fileFactory,
        ClockSnapshot timestamp
    ) {
        // Null repositories yield an immutable empty map, so the started event lists no
        // repositories.
        Map<String, Long> repoIdMap = Collections.emptyMap();
        if (details.getRepositories() != null) {
            // Insertion order is kept so the id list follows declaration order; a repeated
            // repository id overwrites its value but keeps its first position.
            repoIdMap = new LinkedHashMap<>();
            for (ResolveConfigurationDependenciesBuildOperationType.Repository repository : details.getRepositories()) {
                IdStore.Assignment assignment = repoIdStore.assign(new RepositoryKey(repository.getName(), repository.getType(), repository.getProperties()));
                repoIdMap.put(repository.getId(), assignment.id);
                // A repository event is emitted only when the store reports a new assignment;
                // later configurations declaring the same name, type and properties reuse the id
                // without a new event.
                if (assignment.isNew) {
                    Repository_1_0 mapped = new Repository_1_0(assignment.id, repository.getType(), repository.getName(), repositoryProperties(repository, fileFactory));
                    eventSink.emit(timestamp, mapped);
                }
            }
        }
        return repoIdMap;
    }

    private static Map<String, Object> repositoryProperties(ResolveConfigurationDependenciesBuildOperationType.Repository repository, FileRefFactory fileFactory) {
        // Sized to the property count; every value goes through convertValue, while keys are kept
        // as given.
        Map<String, Object> mappedProps = new HashMap<>(repository.getProperties().size());
        for (Map.Entry<String, ?> property : repository.getProperties().entrySet()) {
            mappedProps.put(property.getKey(), convertValue(property.getValue(), fileFactory));
        }
        return mappedProps;
    }

    private static List<Long> toLongList(Map<String, Long> repositories) {
        // The order follows the order in which the repositories were declared.
        return ListMapper.mapToLong(repositories.values(), (ToLongFunction<Long> & Serializable) Long::longValue);
    }

    /**
     * Recursively replaces files and file URIs with file reference values; other URIs become ASCII
     * text, and everything else, including null and maps, is returned unchanged.
     */
    private static Object convertValue(Object originalValue, FileRefFactory fileFactory) {
        Object outputValue;
        if (originalValue instanceof Collection) {
            // Any collection, including a set, becomes an ArrayList in its iteration order; for
            // example, [File, "x"] becomes [file reference value, "x"].
            Collection<Object> originalCollection = (Collection<Object>) originalValue;
            List<Object> convertedList = new ArrayList<>(originalCollection.size());
            for (Object o : originalCollection) {
                convertedList.add(convertValue(o, fileFactory));
            }
            outputValue = convertedList;
        } else if (originalValue instanceof File) {
            File originalFile = (File) originalValue;
            outputValue = fileFactory.create(originalFile).toValue();
        } else if (originalValue instanceof URI) {
            URI originalUri = (URI) originalValue;
            // Only file-scheme URIs are tried as files; every other scheme goes straight to ASCII
            // text.
            if ("file".equals(originalUri.getScheme())) {
                try {
                    File file = MessageFormatter.toFile(originalUri);
                    outputValue = fileFactory.create(file).toValue();
                } catch (IllegalArgumentException e) {
                    // not convertible to a file, keep the URI text
                    outputValue = originalUri.toASCIIString();
                }
            } else {
                outputValue = originalUri.toASCIIString();
            }
        } else {
            outputValue = originalValue;
        }
        return outputValue;
    }

    private ResolutionEvents() {
    }
}

/*
 * Emits plugin-description events and plugin-to-project application events each time a project
 * succeeds or fails. For each such project it first records applications for the project's
 * declared build plugins. It then describes every plugin in the plugin ID store that has not been
 * described yet. Finally it records applications for the plugins that the PluginIndex in the
 * capture context links to the project. Three collections, created per register call, are shared
 * across all events: described plugins, recorded (plugin, project) pairs, and a cache of resolved
 * descriptors. Descriptors are resolved lazily through MavenPluginManager, and a plugin whose
 * descriptor cannot be resolved produces no event.
 */
package com.torronix.maven.scan.extension.internal.capture.plugin;

import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId2;
import com.torronix.maven.scan.extension.internal.capture.registry.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.registry.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnPluginApplication_1_0;
import com.torronix.scan.eventmodel.maven.MvnPlugin_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.event.time.EventTime;
import com.torronix.scan.plugin.internal.ids.IdStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.model.Plugin;
import org.apache.maven.plugin.InvalidPluginDescriptorException;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.plugin.PluginDescriptorParsingException;
import org.apache.maven.plugin.PluginResolutionException;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.repository.RemoteRepository;

/**
 * Captures plugin information ({@link MvnPlugin_1_0} events) for each plugin used in the build, and
 * plugin-project relationship ({@link MvnPluginApplication_1_0} events).
 */
public final class PluginCapture {

    public static void register(
        EventSink eventSink,
        EventRegistry registry,
        IdStore<ProjectId2> projectIdStore,
        IdStore<PluginId> pluginIdStore,
        MavenPluginManager mavenPluginManager
    ) {
        // Track plugins and plugin-project relationships captured so far to avoid duplications.
        Set<PluginId> alreadyCapturedPlugins = new HashSet<>();
        // Uses PluginProjectKey value equality. A pair reached both from the declared build
        // plugins and from the context index is therefore sent only once.
        Set<PluginProjectKey> alreadyCapturedPluginApplications = new HashSet<>();
        // Shared by capturePlugins and capturePluginApplication, so each plugin is resolved at
        // most once while it keeps resolving. HashMap.computeIfAbsent stores nothing when the
        // function returns null, so an unresolved plugin is looked up again on the next call.
        Map<PluginId, PluginDescriptor> pluginDescriptors = new HashMap<>();

        registry
            .on(
                ExecutionEvent.class,
                PluginEventData::fromExecutionEvent,
                (event, eventTime, context) -> {
                    // fromExecutionEvent only produces ProjectSucceeded and ProjectFailed, so the
                    // default branch is reached by no mapped event.
                    switch (event.eventType) {
                        case ProjectSucceeded:
                        case ProjectFailed:
                            // This runs in three steps for the finishing project: applications of
                            // its declared plugins, then descriptions of every not-yet-described
                            // plugin in the store, then applications from the context index.
                            capturePluginsOfProject(
                                event,
                                projectIdStore,
                                pluginIdStore,
                                eventSink,
                                eventTime,
                                pluginDescriptors,
                                mavenPluginManager,
                                alreadyCapturedPluginApplications
                            );
                            capturePlugins(
                                event,
                                pluginIdStore,
                                pluginDescriptors,
                                alreadyCapturedPlugins,
                                mavenPluginManager,
                                eventSink,
                                eventTime
                            );
                            capturePluginsOfContext(
                                event,
                                projectIdStore,
                                pluginIdStore,
                                eventSink,
                                eventTime,
                                context,
                                pluginDescriptors,
                                mavenPluginManager,
                                alreadyCapturedPluginApplications
                            );
                            break;
                        default:
                            break;
                    }
                }
            );
    }

    private static void capturePlugins(
        PluginEventData event,
        IdStore<PluginId> pluginIdStore,
        Map<PluginId, PluginDescriptor> pluginDescriptors,
        Set<PluginId> alreadyCapturedPlugins,
        MavenPluginManager mavenPluginManager,
        EventSink eventSink,
        EventTime eventTime
    ) {
        // Walks every store entry on every finished project. A plugin already in
        // alreadyCapturedPlugins is skipped, so each plugin is described at most once. For
        // example, with three plugins in the store and two already described, only the third is
        // looked up.
        pluginIdStore.entries().forEach((pluginId, uniqueId) -> {
            if (!alreadyCapturedPlugins.contains(pluginId)) {
                PluginDescriptor pluginDescriptor = pluginDescriptors.computeIfAbsent(
                    pluginId,
                    pid -> PluginCapture.resolveDescriptor(pid, mavenPluginManager, event.repositories, event.session)
                );
                if (pluginDescriptor != null) {
                    eventSink.send(eventTime, new MvnPlugin_1_0(
                        uniqueId,
                        pluginDescriptor.getName(),
                        pluginDescriptor.getGroupId(),
                        pluginDescriptor.getArtifactId(),
                        pluginDescriptor.getVersion(),
                        pluginDescriptor.getGoalPrefix(),
                        pluginDescriptor.getRequiredMavenVersion()
                    ));

                    // not adding plugins that failed to resolve above, they will be checked again in the next project.
                    alreadyCapturedPlugins.add(pluginId);
                }
            }
        });
    }

    /**
     * Captures plugin applications for the plugins declared by a project.
     */
    private static void capturePluginsOfProject(
        PluginEventData event,
        IdStore<ProjectId2> projectIdStore,
        IdStore<PluginId> pluginIdStore,
        EventSink eventSink,
        EventTime eventTime,
        Map<PluginId, PluginDescriptor> pluginDescriptors,
        MavenPluginManager mavenPluginManager,
        Set<PluginProjectKey> alreadyCapturedPluginApplications
    ) {
        ProjectId2 projectKey = ProjectId2.of(event.projectId);
        // pluginIds comes from getBuildPlugins collected into a HashSet, so a plugin listed twice
        // in the same project is visited once.
        for (PluginId pluginId : event.pluginIds) {
            capturePluginApplication(
                projectIdStore,
                pluginIdStore,
                eventSink,
                eventTime,
                projectKey,
                pluginId,
                pluginDescriptors,
                mavenPluginManager,
                event.repositories,
                event.session,
                alreadyCapturedPluginApplications
            );
        }
    }

    private static void capturePluginsOfContext(
        PluginEventData event,
        IdStore<ProjectId2> projectIdStore,
        IdStore<PluginId> pluginIdStore,
        EventSink eventSink,
        EventTime eventTime,
        CaptureContext context,
        Map<PluginId, PluginDescriptor> pluginDescriptors,
        MavenPluginManager mavenPluginManager,
        Set<PluginProjectKey> alreadyCapturedPluginApplications
    ) {
        ProjectId2 projectKey = ProjectId2.of(event.projectId);
        // Pairs already sent from the project's declared plugins are skipped by the shared pair
        // set, so only plugins the index adds produce new application events.
        PluginIndex pluginIndex = PluginIndex.forContext(context);
        for (PluginId pluginId : pluginIndex.pluginsOf(projectKey)) {
            capturePluginApplication(
                projectIdStore,
                pluginIdStore,
                eventSink,
                eventTime,
                projectKey,
                pluginId,
                pluginDescriptors,
                mavenPluginManager,
                event.repositories,
                event.session,
                alreadyCapturedPluginApplications
            );
        }
    }

    private static void capturePluginApplication(IdStore<ProjectId2> projectIdStore, IdStore<PluginId> pluginIdStore, EventSink eventSink,
                                                 EventTime eventTime, ProjectId2 projectKey, PluginId pluginId, Map<PluginId, PluginDescriptor> pluginDescriptors,
                                                 MavenPluginManager mavenPluginManager, List<RemoteRepository> repositories, RepositorySystemSession repositorySystemSession,
                                                 Set<PluginProjectKey> alreadyCapturedPluginApplications) {
        // The pair is marked as captured only after a successful send. For example, if plugin P
        // for project A fails to resolve on the first pass, the pair is not recorded. The context
        // pass, or a later event for A, then tries to resolve it again.
        PluginProjectKey pluginProjectIds = new PluginProjectKey(pluginId, projectKey);
        if (!alreadyCapturedPluginApplications.contains(pluginProjectIds)) {
            PluginDescriptor pluginDescriptor = pluginDescriptors.computeIfAbsent(
                pluginId,
                pid -> PluginCapture.resolveDescriptor(pid, mavenPluginManager, repositories, repositorySystemSession)
            );
            if (pluginDescriptor != null) { // do not send events without a plugin definition
                // The plugin and project IDs both come from their stores. The event links the
                // plugin described by capturePlugins to the project used in the lifecycle events.
                long uniquePluginId = pluginIdStore.idOf(pluginId);
                long projectId = projectIdStore.idOf(projectKey);
                eventSink.send(eventTime, new MvnPluginApplication_1_0(
                    uniquePluginId,
                    projectId
                ));
                alreadyCapturedPluginApplications.add(pluginProjectIds);
            }
        }
    }

    /**
     * Builds a model Plugin from the PluginId coordinates and asks MavenPluginManager for its
     * descriptor. Returns null in two cases: when the version is missing, or when resolution or
     * parsing throws one of the three caught exceptions. Callers read null as "no descriptor" and
     * send nothing. Any other exception propagates to the caller.
     */
    private static PluginDescriptor resolveDescriptor(PluginId pluginId, MavenPluginManager mavenPluginManager, List<RemoteRepository> repositories, RepositorySystemSession session) {
        Plugin plugin = new Plugin();
        plugin.setGroupId(pluginId.groupId());
        plugin.setArtifactId(pluginId.artifactId());
        String version = pluginId.version();
        if (version == null) {
            return null; // cannot resolve plugin descriptor without version
        }
        plugin.setVersion(version);

        // Stays null when getPluginDescriptor throws one of the caught exceptions, so the method
        // returns null instead of failing the handler.
        PluginDescriptor pluginDescriptor = null;
        try {
            pluginDescriptor = mavenPluginManager.getPluginDescriptor(
                plugin,
                repositories,
                session
            );
        } catch (PluginResolutionException | PluginDescriptorParsingException | InvalidPluginDescriptorException ignored) {
            // ignored
        }
        return pluginDescriptor;
    }

    /**
     * Only static methods are used, so no instance is created.
     */
    private PluginCapture() {
    }

    /**
     * A value key for the set of sent applications. equals and hashCode both use plugin and
     * projectKey and dereference them without null checks, so both fields must be non-null, and
     * the two methods must change together.
     */
    private static class PluginProjectKey {
        private final PluginId plugin;
        private final ProjectId2 projectKey;

        private PluginProjectKey(PluginId pluginId, ProjectId2 projectKey) {
            this.plugin = pluginId;
            this.projectKey = projectKey;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PluginProjectKey that = (PluginProjectKey) o;
            if (!plugin.equals(that.plugin)) return false;
            return projectKey.equals(that.projectKey);

        }

        @Override
        public int hashCode() {
            int result = plugin.hashCode();
            // Combines the two field hashes with the usual multiplier of 31, so equal keys always
            // hash alike, as HashSet requires.
            result = 31 * result + projectKey.hashCode();
            return result;
        }
    }

    /**
     * A snapshot of a finished project's ID, plugin repositories, repository session and declared
     * plugin IDs, taken when the ExecutionEvent is mapped.
     */
    private static final class PluginEventData {

        private final ExecutionEvent.Type eventType;
        private final ProjectId projectId;
        private final List<RemoteRepository> repositories;
        private final RepositorySystemSession session;
        private final Set<PluginId> pluginIds;

        private PluginEventData(ExecutionEvent.Type eventType, ProjectId projectId, List<RemoteRepository> repositories, RepositorySystemSession s, Set<PluginId> pili) {
            this.eventType = eventType;
            this.projectId = projectId;
            this.repositories = repositories;
            this.session = s;
            this.pluginIds = pili;
        }

        private static PluginEventData create(ExecutionEvent.Type eventType, ProjectId projectId, List<RemoteRepository> repositories, RepositorySystemSession session, Set<PluginId> pluginIdentifiers) {
            return new PluginEventData(eventType, projectId, repositories, session, pluginIdentifiers);
        }

        private static Optional<PluginEventData> fromExecutionEvent(ExecutionEvent event) {
            switch (event.getType()) {
                case ProjectSucceeded:
                case ProjectFailed:
                    return Optional.of(create(
                        event.getType(),
                        ProjectId.of(event.getProject()),
                        new ArrayList<>(event.getProject().getRemotePluginRepositories()),
                        event.getSession().getRepositorySession(),
                        PluginEventData.pluginIdsOf(event.getProject())
                    ));
                default:
                    return Optional.empty();
            }
        }

        private static Set<PluginId> pluginIdsOf(MavenProject project) {
            // Each build plugin is mapped through PluginId.of. The HashSet collapses plugins that
            // map to equal PluginIds.
            return new HashSet<>(toPluginIds(project.getBuildPlugins()));
        }

        private static List<PluginId> toPluginIds(List<Plugin> buildPlugins) {
            return buildPlugins.stream().map(PluginId::of).collect(Collectors.toList());
        }


    }

}

/*
 * Records which plugins each project applies and sends a description of each plugin, acting only
 * on ProjectSucceeded and ProjectFailed execution events. register creates three collections that
 * persist across all later events: plugin ids already described, plugin-project pairs already
 * sent, and a cache of resolved descriptors. For each finished project it first sends applications
 * for the project's build plugins, then describes every id in the plugin id store not yet
 * described, then sends applications for plugins listed in the context's ProjectPluginRegistry. A
 * plugin whose descriptor cannot be resolved through MavenPluginManager is neither applied nor
 * described, and it is tried again on later events.
 */
package com.torronix.maven.scan.extension.internal.capture.plugin;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.scan.eventmodel.maven.MvnPluginApplication_1_0;
import com.torronix.scan.eventmodel.maven.MvnPlugin_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.ExecutionEvent.Type;
import org.apache.maven.model.Plugin;
import org.apache.maven.plugin.InvalidPluginDescriptorException;
import org.apache.maven.plugin.MavenPluginManager;
import org.apache.maven.plugin.PluginDescriptorParsingException;
import org.apache.maven.plugin.PluginResolutionException;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.repository.RemoteRepository;

public final class PluginCapture {

    public static void register(EventSink eventSink, EventHandlerRegistry registry,
                                IdStore<ProjectKey> projectIdStore,
                                IdStore<PluginId> pluginIdStore,
                                MavenPluginManager mavenPluginManager) {

        // These collections live as long as the registered handler, so de-duplication spans every
        // event it handles, not just one project.
        Set<PluginId> alreadyCapturedPlugins = new HashSet<>();
        Set<PluginProjectKey> alreadyCapturedPluginApplications = new HashSet<>();
        // Failed resolutions are not cached: HashMap.computeIfAbsent stores nothing when the
        // function returns null, so the next lookup of that id resolves again.
        Map<PluginId, PluginDescriptor> pluginDescriptors = new HashMap<>();

        registry.register(ExecutionEvent.class, ProjectEventData::fromExecutionEvent, (event, timestamp, context) -> {
            switch (event.eventType) {
                case ProjectSucceeded:
                case ProjectFailed:
                    captureDeclaredPlugins(event, projectIdStore, pluginIdStore, eventSink, timestamp, pluginDescriptors, mavenPluginManager, alreadyCapturedPluginApplications);
                    // Runs after captureDeclaredPlugins, so ids just assigned for this project's
                    // build plugins are described in the same event; ids first assigned by
                    // captureContextPlugins below are described on a later finished project.
                    capturePluginDescriptors(event, pluginIdStore, pluginDescriptors, alreadyCapturedPlugins, mavenPluginManager, eventSink, timestamp);
                    captureContextPlugins(event, projectIdStore, pluginIdStore, eventSink, timestamp, context, pluginDescriptors, mavenPluginManager, alreadyCapturedPluginApplications);
                    break;
                default:
                    break;
            }
        });
    }

    private static void capturePluginDescriptors(ProjectEventData event, IdStore<PluginId> pluginIdStore, Map<PluginId, PluginDescriptor> pluginDescriptors, Set<PluginId> alreadyCapturedPlugins, MavenPluginManager mavenPluginManager, EventSink eventSink, Timestamp timestamp) {
        // Covers every id the store holds, including ids assigned outside this class, not only
        // plugins of the current project.
        Map<PluginId, Long> pluginIds = pluginIdStore.asMap();
        for (Map.Entry<PluginId, Long> entry : pluginIds.entrySet()) {
            PluginId pluginId = entry.getKey();
            if (!alreadyCapturedPlugins.contains(pluginId)) {
                // The repositories and session of the project that triggered this event are used,
                // even for ids that came from other projects.
                PluginDescriptor pluginDescriptor = pluginDescriptors.computeIfAbsent(
                        pluginId,
                        (pid) -> PluginCapture.resolveDescriptor(pid, mavenPluginManager, event.repositories, event.repositorySession)
                );
                // A null descriptor keeps the id out of alreadyCapturedPlugins, so it is tried
                // again on the next finished project; once an id has been sent, it is never
                // described again.
                if (pluginDescriptor != null) {
                    eventSink.send(timestamp, new MvnPlugin_1_0(
                            entry.getValue(),
                            pluginDescriptor.getName(),
                            pluginDescriptor.getGroupId(),
                            pluginDescriptor.getArtifactId(),
                            pluginDescriptor.getVersion(),
                            pluginDescriptor.getGoalPrefix(),
                            pluginDescriptor.getRequiredMavenVersion()));
                    alreadyCapturedPlugins.add(pluginId);
                }
            }
        }
    }

    // Returns null when the plugin has no version or its descriptor cannot be resolved
    private static PluginDescriptor resolveDescriptor(PluginId pluginId,
                                                      MavenPluginManager mavenPluginManager,
                                                      List<RemoteRepository> repositories,
                                                      RepositorySystemSession repositorySystemSession) {
        // The manager call below takes a Plugin model, so one is rebuilt from the id's group,
        // artifact and version.
        Plugin plugin = new Plugin();
        plugin.setGroupId(pluginId.getGroupId());
        plugin.setArtifactId(pluginId.getArtifactId());
        String version = pluginId.getVersion();
        if (version == null) {
            return null;
        }
        plugin.setVersion(version);
        // Only these three resolution and parsing failures become null; any other exception from
        // the manager propagates out of the event handler.
        try {
            return mavenPluginManager.getPluginDescriptor(
                    plugin,
                    repositories,
                    repositorySystemSession);
        } catch (PluginResolutionException | PluginDescriptorParsingException | InvalidPluginDescriptorException e) {
            return null;
        }
    }

    private static void captureDeclaredPlugins(ProjectEventData event, IdStore<ProjectKey> projectIdStore, IdStore<PluginId> pluginIdStore, EventSink eventSink, Timestamp timestamp, Map<PluginId, PluginDescriptor> pluginDescriptors, MavenPluginManager mavenPluginManager, Set<PluginProjectKey> alreadyCapturedPluginApplications) {
        ProjectKey projectKey = ProjectKey.of(event.projectId);
        // pluginIds is a HashSet, so a plugin listed more than once among the build plugins is
        // visited once per event, by PluginId equality.
        for (PluginId pluginId : event.pluginIds) {
            capturePluginApplication(projectIdStore, pluginIdStore, eventSink, timestamp, projectKey, pluginId, pluginDescriptors, mavenPluginManager, event.repositories, event.repositorySession, alreadyCapturedPluginApplications);
        }
    }

    private static void captureContextPlugins(ProjectEventData event, IdStore<ProjectKey> projectIdStore, IdStore<PluginId> pluginIdStore, EventSink eventSink, Timestamp timestamp, Attachments context, Map<PluginId, PluginDescriptor> pluginDescriptors, MavenPluginManager mavenPluginManager, Set<PluginProjectKey> alreadyCapturedPluginApplications) {
        ProjectKey projectKey = ProjectKey.of(event.projectId);
        // getPlugins returns a copy or an empty list, so plugins added to the registry during the
        // loop do not affect it, and a project with none sends nothing.
        for (PluginId pluginId : ProjectPluginRegistry.of(context).getPlugins(projectKey)) {
            capturePluginApplication(projectIdStore, pluginIdStore, eventSink, timestamp, projectKey, pluginId, pluginDescriptors, mavenPluginManager, event.repositories, event.repositorySession, alreadyCapturedPluginApplications);
        }
    }

    private static void capturePluginApplication(IdStore<ProjectKey> projectIdStore,
                                                 IdStore<PluginId> pluginIdStore,
                                                 EventSink eventSink,
                                                 Timestamp timestamp,
                                                 ProjectKey projectKey,
                                                 PluginId pluginId,
                                                 Map<PluginId, PluginDescriptor> pluginDescriptors,
                                                 MavenPluginManager mavenPluginManager,
                                                 List<RemoteRepository> repositories,
                                                 RepositorySystemSession repositorySystemSession,
                                                 Set<PluginProjectKey> alreadyCapturedPluginApplications) {
        // Key for de-duplication: an application is sent at most once per plugin and project
        // across all events, even when the plugin is both declared and listed in the context.
        PluginProjectKey pluginProjectIds = new PluginProjectKey(pluginId, projectKey);

        if (!alreadyCapturedPluginApplications.contains(pluginProjectIds)) {
            // Uses the same descriptor cache as capturePluginDescriptors, so a successfully
            // resolved plugin is resolved only once for both steps.
            PluginDescriptor pluginDescriptor = pluginDescriptors.computeIfAbsent(
                    pluginId,
                    (pid) -> PluginCapture.resolveDescriptor(pid, mavenPluginManager, repositories, repositorySystemSession)
            );
            // Only plugins with a resolvable descriptor are reported as applied; getOrAssignId
            // gives a first-seen plugin an id, which capturePluginDescriptors then finds in the
            // store.
            if (pluginDescriptor != null) {
                eventSink.send(timestamp,
                        new MvnPluginApplication_1_0(
                                pluginIdStore.getOrAssignId(pluginId),
                                projectIdStore.getOrAssignId(projectKey)
                        ));
                // Marked only after a send, so a pair whose descriptor failed is retried on later
                // events.
                alreadyCapturedPluginApplications.add(pluginProjectIds);
            }
        }
    }

    private PluginCapture() {
    }

    /**
     * Values taken from the Maven event when it is parsed: the type, the project id, the plugin
     * repositories and session used for resolution, and the declared build plugin ids.
     */
    private static final class ProjectEventData {

        private final Type eventType;
        private final ProjectId projectId;
        private final List<RemoteRepository> repositories;
        private final RepositorySystemSession repositorySession;
        private final Set<PluginId> pluginIds;

        private ProjectEventData(Type eventType, ProjectId projectId, List<RemoteRepository> repositories, RepositorySystemSession repositorySession, Set<PluginId> pluginIds) {
            this.eventType = eventType;
            this.projectId = projectId;
            this.repositories = repositories;
            this.repositorySession = repositorySession;
            this.pluginIds = pluginIds;
        }

        private static ProjectEventData create(Type eventType, ProjectId projectId, List<RemoteRepository> repositories, RepositorySystemSession repositorySession, Set<PluginId> pluginIds) {
            return new ProjectEventData(eventType, projectId, repositories, repositorySession, pluginIds);
        }

        private static Optional<ProjectEventData> fromExecutionEvent(ExecutionEvent event) {
            switch (event.getType()) {
                case ProjectSucceeded:
                case ProjectFailed:
                    // The remote plugin repositories are copied into a new list, and only the two
                    // types the handler acts on produce data.
                    return Optional.of(create(
                            event.getType(),
                            ProjectId.fromMavenProject(event.getProject()),
                            new ArrayList<>(event.getProject().getRemotePluginRepositories()),
                            event.getSession().getRepositorySession(),
                            pluginIdsOf(event.getProject())
                    ));
                default:
                    return Optional.empty();
            }
        }

        /**
         * Only getBuildPlugins is read; the HashSet drops repeats that map to equal PluginId
         * values.
         */
        private static Set<PluginId> pluginIdsOf(MavenProject project) {
            return new HashSet<>(
                    toPluginIds(project.getBuildPlugins())
            );
        }

        private static List<PluginId> toPluginIds(List<Plugin> plugins) {
            return plugins.stream()
                    .map(PluginId::of)
                    .collect(Collectors.toList());
        }

    }

    /**
     * Both parts must be non-null, because equals and hashCode call them without null checks.
     */
    private static class PluginProjectKey {
        private final PluginId plugin;
        private final ProjectKey projectKey;

        private PluginProjectKey(PluginId pluginId, ProjectKey projectKey) {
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
            // Order matters: a plugin hash of 2 and a project hash of 5 give 31 * 2 + 5 = 67,
            // while the swapped pair gives 31 * 5 + 2 = 157.
            result = 31 * result + projectKey.hashCode();
            return result;
        }
    }

}

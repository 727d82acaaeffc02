/*
 * Builds and sends an event describing the projects of a Maven session. register hooks an
 * ExecutionEvent handler whose converter yields a SessionProjects snapshot only for SessionStarted
 * events; sendProjectStructure then stores the workspace directory in the shared attachments,
 * turns each ProjectInfo into an event record with an id from the id store, and sends it with the
 * goal event source's timestamp. The project list comes from walking the aggregator-to-module tree
 * depth-first in pre-order from each root, and each project names its children by their positions
 * in that list. The attachments must already hold an MvnFileRefFactory and a GoalEventSource when
 * the handler runs.
 */
package com.torronix.maven.scan.extension.internal.capture.project;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.graph.Traverser;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.fileref.MvnFileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.goal.GoalEventSource;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import javax.inject.Provider;

import org.codehaus.plexus.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.ProjectDependencyGraph;
import org.apache.maven.model.building.ModelProcessor;
import org.apache.maven.project.MavenProject;
import org.apache.maven.project.ProjectBuilder;
import org.apache.maven.project.ProjectBuildingException;
import org.apache.maven.project.ProjectBuildingRequest;

public final class ProjectStructures {

    public static void register(
        EventSink eventSink,
        EventHandlerRegistry registry,
        IdStore<ProjectKey> projectIdStore,
        ProjectBuilder projectBuilder,
        ModelProcessor modelProcessor,
        Provider<Logger> logger
    ) {
        // The converter returns an Optional that is present only for SessionStarted; the handler
        // receives the converted SessionProjects together with the shared attachments.
        registry.register(
            ExecutionEvent.class,
            e -> SessionProjects.fromSessionStarted(e, projectBuilder, modelProcessor, logger),
            (event, timestamp, context) -> sendProjectStructure(event, eventSink, context, projectIdStore)
        );
    }

    private static void sendProjectStructure(
        SessionProjects event,
        EventSink eventSink,
        Attachments context,
        IdStore<ProjectKey> projectIdStore
    ) {
        // Kept in the shared attachments so other code holding the same context can look up the
        // workspace directory after this event.
        context.attach(new WorkspaceDirectory(event.workspaceDirectory));
        MvnProjectStructure_1_1 projectStructure = buildProjectStructure(event, context.require(MvnFileRefFactory.class), projectIdStore);
        // The send uses the goal event source's timestamp, not the timestamp passed to the
        // handler.
        eventSink.send(context.require(GoalEventSource.class).timestamp, projectStructure);
    }

    private static MvnProjectStructure_1_1 buildProjectStructure(
            SessionProjects customProjectStructureEvent,
            MvnFileRefFactory fileRefFactory,
            IdStore<ProjectKey> projectIdStore
    ) {
        // map and collect keep list order, so record i describes the same project as ProjectInfo
        // i, and the child indices stay valid.
        List<MvnProject_1_0> mvnProjects = customProjectStructureEvent.mavenProjects.stream()
            .map(
                project -> {
                    // The name is sent only when it differs from the artifact id, e.g. artifact
                    // "core" named "core" gives null and "Core Library" is kept; a null name also
                    // gives null.
                    String name = project.artifactId.equals(project.name) ? null : project.name;

                    return new MvnProject_1_0(
                            projectIdStore.getOrAssignId(
                                ProjectKey.of(new ProjectId(project.groupId, project.artifactId, project.version))
                            ),
                            name,
                            project.groupId,
                            project.artifactId,
                            project.packaging,
                            project.version,
                            toFileRef(fileRefFactory, project.baseDir),
                            project.modelVersion,
                            project.childIndices,
                            project.excluded
                    );
                }
            )
            .collect(Collectors.toList());

        return new MvnProjectStructure_1_1(customProjectStructureEvent.topLevelProjectName, mvnProjects);
    }

    /**
     * Resolves the top level project name. If the first project listed in the session is located in the workspace
     * directory, its name is used. Otherwise the name is taken from the pom of the workspace directory. If that fails,
     * then it uses the first project listed in the session.
     *
     * @param workspaceDirectory    the directory of the workspace
     * @param projectBuilder        the project builder
     * @param modelProcessor        the model processor
     * @param logger                the logger
     * @param projectBuildingRequest the project building request
     * @param mavenProjects         the list of projects
     * @return the top level project name
     */
    private static String resolveTopLevelName(
        File workspaceDirectory,
        ProjectBuilder projectBuilder,
        ModelProcessor modelProcessor,
        Provider<Logger> logger,
        ProjectBuildingRequest projectBuildingRequest,
        List<ProjectInfo> mavenProjects
    ) {
        // When the first session project lives in the workspace directory, the workspace pom need not be loaded.
        if (workspaceDirectory.equals(mavenProjects.get(0).baseDir)) {
            // Short cut: when the first session project lives in the workspace directory, its name
            // is used without loading the workspace pom.
            return mavenProjects.get(0).name;
        }

        File workspaceDirectoryPom = modelProcessor.locatePom(workspaceDirectory);
        // locatePom only gives the expected pom location, so the file is checked before it is
        // built.
        if (workspaceDirectoryPom.exists()) {
            try {
                // Builds the whole workspace pom just to read its name; a build failure is logged
                // as a warning and falls through to the first session project.
                return projectBuilder.build(workspaceDirectoryPom, projectBuildingRequest).getProject().getName();
            } catch (ProjectBuildingException e) {
                logger.get().warn("Exception computing top level project name", e);
            }
        }

        logger.get().debug("Using first Maven session project as top level project name.");
        return mavenProjects.get(0).name;
    }

    private static List<ProjectInfo> collectReportedProjects(
        List<MavenProject> sessionProjects,
        ProjectDependencyGraph projectDependencyGraph
    ) {
        // Adds projects aggregated by the session projects, so modules outside the session list
        // still appear in the tree.
        Set<MavenProject> allProjects = collectAllProjects(sessionProjects);

        Map<MavenProject, Set<MavenProject>> modulesByProject = mapModulesByProject(allProjects);
        // Roots are projects that no other project lists as a direct module.
        Set<MavenProject> rootProjects = findRootProjects(allProjects, modulesByProject);

        List<MavenProject> reportedProjects = listReportedProjects(rootProjects, modulesByProject);

        return reportedProjects.stream()
            .map(mavenProject -> {
                // A project reached through aggregation but missing from the dependency graph's
                // sorted projects is marked excluded.
                boolean excluded = !projectDependencyGraph.getSortedProjects().contains(mavenProject);
                // Children are the positions of this project's direct modules in the reported
                // list, e.g. list [P, A, B] with P's modules {A, B} gives [1, 2].
                List<Integer> childIndices = findChildIndices(reportedProjects, modulesByProject.get(mavenProject));
                return ProjectInfo.fromMavenProject(mavenProject, childIndices, excluded);
            })
            .collect(Collectors.toList());
    }

    /**
     * Collects all (aggregator and aggregated) projects from the given top level projects of the session.
     */
    private static Set<MavenProject> collectAllProjects(Collection<MavenProject> sessionProjects) {
        // LinkedHashSet keeps session order first and drops projects already present; a null
        // collected list counts as empty.
        Set<MavenProject> allProjects = new LinkedHashSet<>(sessionProjects);
        sessionProjects.stream()
                .flatMap(p -> Optional.ofNullable(p.getCollectedProjects()).orElse(Collections.emptyList()).stream())
                .forEach(allProjects::add);
        return allProjects;
    }

    private static Map<MavenProject, Set<MavenProject>> mapModulesByProject(Set<MavenProject> allProjects) {
        // Keys come from a Set, so Collectors.toMap never meets a duplicate key here.
        return allProjects.stream().collect(Collectors.toMap(Function.identity(), ProjectStructures::directModules));
    }

    /**
     * Returns all top level projects that are not listed as an aggregated project from existing projects.
     * @param topLevelProjects list of top level projects retrieved from the session
     * @param modulesByProject aggregated projects by each project
     */
    private static Set<MavenProject> findRootProjects(
        Collection<MavenProject> topLevelProjects, Map<MavenProject, Set<MavenProject>> modulesByProject
    ) {
        // Example: parent P with direct module M gives allModules = {M}, so only P remains a root.
        Set<MavenProject> allModules = modulesByProject.values().stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
        // Collectors.toSet gives no defined order, so when there are several roots their subtrees
        // may be listed in any order.
        return topLevelProjects.stream()
                .filter(p -> !allModules.contains(p))
                .collect(Collectors.toSet());
    }

    private static List<MavenProject> listReportedProjects(
        Set<MavenProject> rootProjects,
        Map<MavenProject, Set<MavenProject>> modulesByProject
    ) {
        // Each root's subtree is flattened in turn, parent before its modules.
        return rootProjects.stream()
                .flatMap(root -> moduleTreePreOrder(root, modulesByProject).stream())
                .collect(Collectors.toList());
    }

    private static ImmutableList<MavenProject> moduleTreePreOrder(
        MavenProject rootProject,
        Map<MavenProject, Set<MavenProject>> modulesByProject
    ) {
        // The module map is the successor function, so each project is visited before its direct
        // modules, in the map's insertion order; Traverser.forTree expects the module links to
        // form a tree.
        return ImmutableList.copyOf(
            Traverser.forTree(modulesByProject::get).depthFirstPreOrder(rootProject)
        );
    }

    /**
     * Returns the direct modules of the project: its collected projects, without those that are collected by one of
     * them.
     */
    private static Set<MavenProject> directModules(MavenProject project) {
        // No collected projects means a leaf with no modules.
        if (project.getCollectedProjects() == null) return Collections.emptySet();
        Set<MavenProject> modules = new LinkedHashSet<>(project.getCollectedProjects());
        // Example: A collects {B, C, D} and B collects {C}; removing B's collection leaves {B, D},
        // so C hangs only under B.
        project.getCollectedProjects().stream()
                .map(MavenProject::getCollectedProjects)
                .filter(Objects::nonNull)
                .forEach(modules::removeAll);
        return modules;
    }

    private static MvnFileRef_1_0 toFileRef(MvnFileRefFactory fileRefFactory, File projectBaseDir) {
        // A project without a base directory gets a null file reference instead of calling the
        // factory.
        return projectBaseDir != null ? fileRefFactory.create(projectBaseDir) : null;
    }

    /**
     * Scans the whole list, so indices come out in ascending order; a project with no modules
     * yields an empty list.
     */
    private static List<Integer> findChildIndices(List<MavenProject> allProjects, Set<MavenProject> aggregatedProjects) {
        List<Integer> childIndices = new ArrayList<>();
        for (int i = 0; i < allProjects.size(); i++) {
            MavenProject project = allProjects.get(i);
            if (aggregatedProjects.contains(project)) {
                childIndices.add(i);
            }
        }
        return childIndices;
    }

    private ProjectStructures() {
    }

    /**
     * Snapshot of a session's projects, built once on SessionStarted and read by
     * sendProjectStructure.
     */
    private static final class SessionProjects {
        private final File workspaceDirectory;
        private final String topLevelProjectName;
        private final List<ProjectInfo> mavenProjects;

        private SessionProjects(File workspaceDirectory, String topLevelProjectName, List<ProjectInfo> mavenProjects) {
            this.workspaceDirectory = workspaceDirectory;
            this.topLevelProjectName = topLevelProjectName;
            this.mavenProjects = mavenProjects;
        }

        private static SessionProjects create(File workspaceDirectory, String topLevelProjectName, List<ProjectInfo> mavenProjects) {
            return new SessionProjects(workspaceDirectory, topLevelProjectName, mavenProjects);
        }

        /**
         * Every event type other than SessionStarted yields empty, so the structure is computed
         * only once, at session start.
         */
        private static Optional<SessionProjects> fromSessionStarted(
            ExecutionEvent event,
            ProjectBuilder projectBuilder,
            ModelProcessor modelProcessor,
            Provider<Logger> logger
        ) {
            if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                // The same root directory is used for the top level name lookup and is later
                // attached to the context.
                File workspaceDirectory = ExecutionRootLocator.of(event.getSession()).findRootDirectory();
                // The project list is built before the name lookup because resolveTopLevelName
                // reads its first entry.
                List<ProjectInfo> mavenProjects = collectReportedProjects(
                    event.getSession().getAllProjects(),
                    event.getSession().getProjectDependencyGraph()
                );
                return Optional.of(
                    create(
                        workspaceDirectory,
                        resolveTopLevelName(
                            workspaceDirectory,
                            projectBuilder,
                            modelProcessor,
                            logger,
                            event.getSession().getProjectBuildingRequest(),
                            mavenProjects
                        ),
                        mavenProjects
                    )
                );
            } else {
                return Optional.empty();
            }
        }

    }

    /**
     * Plain copy of the MavenProject fields the event needs, plus child indices and the excluded
     * flag computed from the reported list.
     */
    private static final class ProjectInfo {
        private final String name;
        private final String groupId;
        private final String artifactId;
        private final String packaging;
        private final String version;
        private final File baseDir;
        private final String modelVersion;
        private final List<Integer> childIndices;
        private final boolean excluded;

        private ProjectInfo(String name, String groupId, String artifactId, String packaging, String version, File baseDir, String modelVersion, List<Integer> childIndices, boolean excluded) {
            this.name = name;
            this.groupId = groupId;
            this.artifactId = artifactId;
            this.packaging = packaging;
            this.version = version;
            this.baseDir = baseDir;
            this.modelVersion = modelVersion;
            this.childIndices = childIndices;
            this.excluded = excluded;
        }

        /**
         * Reads the model version from getModel, so the project must have a model.
         */
        public static ProjectInfo fromMavenProject(MavenProject mavenProject, List<Integer> childIndices, boolean excluded) {
            return new ProjectInfo(
                mavenProject.getName(),
                mavenProject.getGroupId(),
                mavenProject.getArtifactId(),
                mavenProject.getPackaging(),
                mavenProject.getVersion(),
                mavenProject.getBasedir(),
                mavenProject.getModel().getModelVersion(),
                childIndices,
                excluded
            );
        }

        /**
         * Equality considers only group, artifact and version; name, packaging, base directory,
         * children and excluded flag are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ProjectInfo that = (ProjectInfo) o;

            if (!Objects.equals(groupId, that.groupId)) return false;
            if (!Objects.equals(artifactId, that.artifactId)) return false;
            return Objects.equals(version, that.version);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals with the usual multiply-by-31 scheme,
            // treating null as 0, so equal objects get equal hash codes.
            int result = groupId != null ? groupId.hashCode() : 0;
            result = 31 * result + (artifactId != null ? artifactId.hashCode() : 0);
            result = 31 * result + (version != null ? version.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // The label printed differs from the class name, and only the coordinates are shown.
            return "CustomMavenProject{" +
                    "groupId='" + groupId + '\'' +
                    ", artifactId='" + artifactId + '\'' +
                    ", version='" + version + '\'' + '}';
        }

    }

}

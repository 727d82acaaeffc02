/*
 * Turns the projects of a starting Maven session into one project structure event. register adds
 * an ExecutionEvent mapper and a handler to the event registry. The mapper builds a
 * SessionProjects snapshot only for SessionStarted, holding the workspace directory, a top level
 * project name and a flattened project list. The handler stores the workspace directory in the
 * capture context and converts each ProjectInfo into an MvnProject_1_0, giving each an id from the
 * id store and a file reference. It then emits the result with the build timestamp. The list is
 * ordered depth first from each root project, and each entry refers to its direct modules by their
 * positions in that same list.
 */
package com.torronix.maven.scan.extension.internal.capture.project;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.graph.Traverser;
import com.torronix.maven.scan.extension.internal.capture.build.BuildInfo;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.maven.scan.extension.internal.capture.pipeline.CaptureContext;
import com.torronix.maven.scan.extension.internal.capture.pipeline.EventRegistry;
import com.torronix.scan.eventmodel.maven.MvnProjectStructure_1_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.maven.project.MvnProject_1_0;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.id.IdStore;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;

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

/**
 * Captures project structure information when the Maven session starts.
 */
public final class ProjectStructureCapture {

    /**
     * The project builder, model processor and logger are used only by the mapper, which does all
     * session inspection; the handler only needs the sink, the context and the id store.
     */
    public static void register(EventSink eventSink,
                                EventRegistry eventRegistry,
                                IdStore<ProjectId2> projectIdStore,
                                ProjectBuilder projectBuilder,
                                ModelProcessor modelProcessor,
                                CaptureLogger logger) {
        eventRegistry.register(ExecutionEvent.class,
            event -> SessionProjects.fromSessionStarted(event, projectBuilder, modelProcessor, logger),
            (event, time, context) -> publishProjectStructure(event, eventSink, context, projectIdStore));
    }

    /**
     * Expects the context to already hold a FileRefFactory and a BuildInfo. The handler's own time
     * argument is not used; the event is stamped with BuildInfo.timestamp instead.
     */
    private static void publishProjectStructure(SessionProjects sessionProjects,
                                                EventSink eventSink,
                                                CaptureContext context,
                                                IdStore<ProjectId2> projectIdStore) {
        context.put(new WorkspaceDirectoryInfo(sessionProjects.workspaceDirectory));
        MvnProjectStructure_1_1 projectStructureEvent = buildProjectStructure(
            sessionProjects, context.get(FileRefFactory.class), projectIdStore
        );
        eventSink.emit(context.get(BuildInfo.class).timestamp, projectStructureEvent);
    }

    private static MvnProjectStructure_1_1 buildProjectStructure(SessionProjects sessionProjects,
                                                                 FileRefFactory fileRefFactory,
                                                                 IdStore<ProjectId2> projectIdStore) {
        final List<MvnProject_1_0> mvnProjects = sessionProjects.mavenProjects
            .stream()
            .map(p -> {
                // The display name is sent only when it differs from the artifact id: artifactId
                // "core" with name "core" gives null, while name "Core Module" is kept. artifactId
                // must be non-null here.
                String projectName = p.artifactId.equals(p.projectName) ? null : p.projectName;

                // The id comes from the id store keyed by groupId, artifactId and version.
                // childIndices are positions in sessionProjects.mavenProjects, and this map keeps
                // that order, so the indices stay valid in the emitted list.
                return new MvnProject_1_0(
                    projectIdStore.idFor(ProjectId2.of(new ProjectId(p.groupId, p.artifactId, p.version))),
                    projectName,
                    p.groupId,
                    p.artifactId,
                    p.packaging,
                    p.version,
                    createFileRef(fileRefFactory, p.baseDir),
                    p.modelVersion,
                    p.childIndices,
                    p.excluded
                );
            })
            .collect(Collectors.toList());

        return new MvnProjectStructure_1_1(sessionProjects.topLevelProjectName, mvnProjects);
    }

    /**
     * Uses the first project's name when its base directory is the workspace directory. Otherwise
     * it uses the name from building the POM found in the workspace directory, and falls back to
     * the first project's name. mavenProjects must not be empty, since index 0 is read.
     */
    private static String computeTopLevelProjectName(File workspaceDirectory,
                                                     ProjectBuilder projectBuilder,
                                                     ModelProcessor modelProcessor,
                                                     CaptureLogger logger,
                                                     ProjectBuildingRequest projectBuildingRequest,
                                                     List<ProjectInfo> mavenProjects) {

        if (workspaceDirectory.equals(mavenProjects.get(0).baseDir)) {
            // First project is a root project
            return mavenProjects.get(0).projectName;
        }

        File workspaceDirectoryPom = modelProcessor.locatePom(workspaceDirectory);
        // Only builds when the located file exists; otherwise control falls through to the first
        // project's name.
        if (workspaceDirectoryPom.exists()) {
            try {
                return projectBuilder.build(workspaceDirectoryPom, projectBuildingRequest).getProject().getName();
            } catch (ProjectBuildingException e) {
                // A failed build only logs a warning and falls through to the first project's
                // name, so capture carries on.
                logger.warn("Exception computing top level project name", e);
            }
        }

        logger.debug("Using first Maven session project as top level project name.");
        return mavenProjects.get(0).projectName;
    }

    /**
     * Expands the session projects with their collected modules, orders them depth first from each root project
     * and records for each project the indices of its direct modules and whether it was excluded from the build.
     */
    private static List<ProjectInfo> collectReportedProjects(List<MavenProject> sessionProjects,
                                                             ProjectDependencyGraph projectDependencyGraph) {

        Set<MavenProject> allMavenProjects = collectAllProjects(sessionProjects);

        Map<MavenProject, Set<MavenProject>> rawModulesByProject = mapModulesByProject(allMavenProjects);
        // Roots are projects that no project lists as a direct module: with root collecting a and
        // b, only root remains.
        Set<MavenProject> rootReactorProjects = findRootProjects(allMavenProjects, rawModulesByProject);
        List<MavenProject> allProjectsFlattened = flattenRootProjects(rootReactorProjects, rawModulesByProject);

        return allProjectsFlattened.stream().map(mavenProject -> {
            // A project counts as excluded when it is absent from the dependency graph's sorted
            // projects. getSortedProjects is queried again for each project.
            boolean excluded = !projectDependencyGraph.getSortedProjects().contains(mavenProject);
            // With the flattened list [root, a, a1, b] and root's modules {a, b}, root gets [1,
            // 3], a gets [2], and a1 and b get [].
            List<Integer> childIndices = findChildIndices(allProjectsFlattened, rawModulesByProject.get(mavenProject));
            return ProjectInfo.fromMavenProject(mavenProject, childIndices, excluded);
        }).collect(Collectors.toList());
    }

    /**
     * Returns the given projects in their order, followed by every project any of them collected.
     * The LinkedHashSet drops duplicates but keeps first-seen order, and a null collected list
     * counts as empty.
     */
    private static Set<MavenProject> collectAllProjects(Collection<MavenProject> reportedMavenProjects) {
        Set<MavenProject> mavenProjects = new LinkedHashSet<>(reportedMavenProjects);
        reportedMavenProjects.stream()
            .flatMap(p -> Optional.ofNullable(p.getCollectedProjects()).orElse(Collections.emptyList()).stream())
            .forEach(mavenProjects::add);
        return mavenProjects;
    }

    private static Map<MavenProject, Set<MavenProject>> mapModulesByProject(Set<MavenProject> mavenProjects) {
        // Collectors.toMap needs unique keys, which the input set ensures; each value is the
        // project's direct modules, never null, so later lookups of known projects always find a
        // set.
        return mavenProjects.stream().collect(Collectors.toMap(Function.identity(), ProjectStructureCapture::findDirectModules));
    }

    private static Set<MavenProject> findRootProjects(Collection<MavenProject> rootProjectCandidates, Map<MavenProject, Set<MavenProject>> rawModulesByProject) {
        Set<MavenProject> allModules = rawModulesByProject.values().stream()
            .flatMap(Set::stream)
            .collect(Collectors.toSet());
        // Collectors.toSet gives no iteration order, so the order of separate root trees in the
        // flattened list is not fixed.
        return rootProjectCandidates.stream()
            .filter(p -> !allModules.contains(p))
            .collect(Collectors.toSet());
    }

    /**
     * Concatenates each root's depth-first tree, so every project is followed by all of its nested
     * modules before the next root starts.
     */
    private static List<MavenProject> flattenRootProjects(Set<MavenProject> rootProjects, Map<MavenProject, Set<MavenProject>> rawModulesByProject) {
        return rootProjects.stream()
            .flatMap(rootProject -> traverseModules(rootProject, rawModulesByProject).stream())
            .collect(Collectors.toList());
    }

    private static ImmutableList<MavenProject> traverseModules(MavenProject rootProject, Map<MavenProject, Set<MavenProject>> rawModulesByProject) {
        // Guava's Traverser.forTree visits each node before its children and expects the module
        // relation to form a tree; children are looked up in rawModulesByProject. For root with
        // modules a (which has module a1) and b, this yields root, a, a1, b, assuming that set
        // order.
        return ImmutableList.copyOf(Traverser.forTree(rawModulesByProject::get).depthFirstPreOrder(rootProject));
    }

    /**
     * Direct modules are the collected projects minus anything a collected project itself
     * collected: root collecting [a, a1, b] where a collects [a1] gives {a, b}.
     */
    private static Set<MavenProject> findDirectModules(MavenProject mavenProject) {
        // getCollectedProjects may be null
        if (mavenProject.getCollectedProjects() == null) {
            return Collections.emptySet();
        }
        // Copies into a new set so the removals below never touch the project's own collected
        // list, while keeping its order.
        Set<MavenProject> allProjects = new LinkedHashSet<>(mavenProject.getCollectedProjects());
        // keep only direct modules by removing the modules collected by the modules
        mavenProject.getCollectedProjects().stream()
            .map(MavenProject::getCollectedProjects)
            .filter(Objects::nonNull)
            .forEach(allProjects::removeAll);
        return allProjects;
    }

    private static MvnFileRef_1_0 createFileRef(FileRefFactory fileRefFactory, File projectBaseDir) {
        // A null base directory yields a null file reference instead of calling the factory.
        return projectBaseDir != null ? fileRefFactory.create(projectBaseDir).fileRef() : null;
    }

    /**
     * Returns the positions in allProjects of the given modules, in ascending order. modules must
     * not be null, which mapModulesByProject ensures for every project it mapped.
     */
    private static List<Integer> findChildIndices(List<MavenProject> allProjects, Set<MavenProject> modules) {
        List<Integer> childIndices = new ArrayList<>();
        for (int i = 0; i < allProjects.size(); i++) {
            MavenProject project = allProjects.get(i);
            if (modules.contains(project)) {
                childIndices.add(i);
            }
        }

        return childIndices;
    }

    private ProjectStructureCapture() {
    }

    /**
     * Snapshot taken at session start and handed from the mapper to the handler.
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

        private static Optional<SessionProjects> fromSessionStarted(ExecutionEvent event,
                                                                    ProjectBuilder projectBuilder,
                                                                    ModelProcessor modelProcessor,
                                                                    CaptureLogger logger) {
            // Any other event type yields empty, so only SessionStarted produces a snapshot. The
            // project list is computed first because the top level name reads its first entry.
            if (event.getType() == ExecutionEvent.Type.SessionStarted) {
                File workspaceDirectory = WorkspaceDirectoryLocator.of(event.getSession()).directory();
                List<ProjectInfo> mavenProjects = collectReportedProjects(event.getSession().getAllProjects(), event.getSession().getProjectDependencyGraph());
                return Optional.of(SessionProjects.create(
                    workspaceDirectory,
                    computeTopLevelProjectName(
                        workspaceDirectory,
                        projectBuilder,
                        modelProcessor,
                        logger,
                        event.getSession().getProjectBuildingRequest(),
                        mavenProjects),
                    mavenProjects));
            }

            return Optional.empty();
        }

    }

    /**
     * Holds the fields from a MavenProject that the event needs, plus child indices into the
     * flattened list and the excluded flag.
     */
    private static final class ProjectInfo {
        private final String projectName;
        private final String groupId;
        private final String artifactId;
        private final String packaging;
        private final String version;
        private final File baseDir;
        private final String modelVersion;
        private final List<Integer> childIndices;
        private final boolean excluded;

        private ProjectInfo(String name,
                            String groupId,
                            String artifactId,
                            String packaging,
                            String version,
                            File baseDir,
                            String modelVersion,
                            List<Integer> childIndices,
                            boolean excluded) {
            this.projectName = name;
            this.groupId = groupId;
            this.artifactId = artifactId;
            this.packaging = packaging;
            this.version = version;
            this.baseDir = baseDir;
            this.modelVersion = modelVersion;
            this.childIndices = childIndices;
            this.excluded = excluded;
        }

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
                excluded);
        }

        /**
         * Equality and hashing use only groupId, artifactId and version, so two infos with the
         * same coordinates match even with different names, directories or indices.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ProjectInfo that = (ProjectInfo) o;

            if (!Objects.equals(groupId, that.groupId)) {
                return false;
            }
            if (!Objects.equals(artifactId, that.artifactId)) {
                return false;
            }
            return Objects.equals(version, that.version);
        }

        @Override
        public int hashCode() {
            int result = groupId != null ? groupId.hashCode() : 0;
            result = 31 * result + (artifactId != null ? artifactId.hashCode() : 0);
            result = 31 * result + (version != null ? version.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "CustomMavenProject{" +
                "groupId='" + groupId + '\'' +
                ", artifactId='" + artifactId + '\'' +
                ", version='" + version + '\'' +
                '}';
        }

    }
}

/*
 * Flattens a project tree into the list form of a project structure event. A ProjectSnapshot tree
 * is first copied from either of two Gradle sources, with each level of children sorted by name.
 * build then walks the tree depth-first through a generic mapper, giving each project a list
 * position and replacing child objects with the positions of those children. FileRefProjectMapper
 * supplies the data for each project, resolving its directory and build file to file references.
 */
package com.torronix.scan.plugin.internal.structure;

import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.project.Project_2_1;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.gradle.initialization.LoadProjectsBuildOperationType;
import org.gradle.initialization.ProjectsIdentifiedProgressDetails;

final class ProjectStructureBuilder {

    /**
     * The root snapshot's name names the whole structure, and every project in the list gets the
     * same buildPath.
     */
    static ProjectStructure_1_2 build(ProjectSnapshot rootProject, FileRefCache fileRefFactory, String buildPath) {
        List<? extends Project_2_2> projects = collectProjects(rootProject, new FileRefProjectMapper(fileRefFactory, buildPath));
        return new ProjectStructure_1_2(rootProject.name, projects);
    }

    /**
     * Pre-order walk: for root A with children B (which has child D) and C, the list is [A, B, D,
     * C]; A gets child indices [1, 3] and B gets [2], and the root is always at index 0.
     */
    private static <I, O extends Project_2_1> List<? extends O> collectProjects(final I root, final ProjectTreeMapper<I, O> mapper) {
        // A local class, so the recursion can share the growing list with the captured root and
        // mapper; its constructor does the whole walk.
        class Collector {
            private final List<O> projects = new ArrayList<>();

            Collector() {
                collect(root);
            }

            private int collect(I project) {
                int index = projects.size();
                projects.add(index, null); // reserve the slot so a parent comes before its children
                List<Integer> childIndices = childIndices(project);
                // createProject runs only after every descendant has been appended, so the mapper
                // sees the complete list of child indices.
                O mapped = mapper.createProject(project, childIndices);
                projects.set(index, mapped);
                return index;
            }

            /**
             * Children are visited in the order listChildren iterates them, and the recursion goes
             * as deep as the tree.
             */
            private List<Integer> childIndices(I project) {
                Collection<I> children = mapper.listChildren(project);
                List<Integer> childIndices = new ArrayList<>(children.size());
                for (I child : children) {
                    int childIndex = collect(child);
                    childIndices.add(childIndex);
                }
                return childIndices;
            }
        }
        return new Collector().projects;
    }

    /**
     * Separates the walk from the project types: listChildren gives the tree shape and
     * createProject builds each output element.
     */
    abstract static class ProjectTreeMapper<I, O> {

        abstract O createProject(I project, List<Integer> childIds);

        abstract Collection<I> listChildren(I project);

    }

    private static class FileRefProjectMapper extends ProjectTreeMapper<ProjectSnapshot, Project_2_2> {

        private final FileRefCache fileRefFactory;
        private final String buildPath;

        private FileRefProjectMapper(FileRefCache fileRefFactory, String buildPath) {
            this.fileRefFactory = fileRefFactory;
            this.buildPath = buildPath;
        }

        @Override
        Project_2_2 createProject(ProjectSnapshot project, List<Integer> childIds) {
            // Both paths go through fileFromPath first, so the same File serves both the file
            // reference lookup and the exists check below.
            File projectDir = CollectionUtils.fileFromPath(project.projectDir);
            File buildFile = CollectionUtils.fileFromPath(project.buildFile);
            FileRef_1_0 projectRoot = fileRefFactory.getNode(projectDir).resolve();
            FileRef_1_0 buildScript = fileRefFactory.getNode(buildFile).resolve();
            // The build-file existence flag is read from disk when the event is built; it is not
            // stored in the snapshot.
            return new Project_2_2(
                project.path,
                childIds,
                projectRoot,
                buildScript,
                buildFile.exists(),
                buildPath);
        }

        @Override
        Collection<ProjectSnapshot> listChildren(ProjectSnapshot project) {
            // Returns the snapshot's own child set, which is already in name order.
            return project.children;
        }

    }

    /**
     * A copy of a Gradle project tree, independent of the source type, so both Gradle sources feed
     * the same mapper.
     */
    static class ProjectSnapshot {

        private static final Comparator<ProjectSnapshot> BY_NAME = Comparator.comparing(p -> p.name);

        final String name;
        final String path;
        final String identityPath;
        final String projectDir;
        final String buildFile;
        /**
         * A LinkedHashSet holding children in name order; ProjectSnapshot keeps Object identity
         * equality, so two children with equal names are not merged.
         */
        final Set<ProjectSnapshot> children;

        private ProjectSnapshot(
            String name,
            String path,
            String identityPath,
            String projectDir,
            String buildFile,
            Set<ProjectSnapshot> children
        ) {
            this.name = name;
            this.path = path;
            this.identityPath = identityPath;
            this.projectDir = projectDir;
            this.buildFile = buildFile;
            this.children = children;
        }

        /**
         * Recurses over the whole subtree and sorts each level by name before collecting, so the
         * set's insertion order is the sorted order.
         */
        static ProjectSnapshot fromLoadResult(LoadProjectsBuildOperationType.Result.Project project) {
            return new ProjectSnapshot(
                project.getName(),
                project.getPath(),
                project.getIdentityPath(),
                project.getProjectDir(),
                project.getBuildFile(),
                project.getChildren().stream()
                    .map(ProjectSnapshot::fromLoadResult)
                    .sorted(BY_NAME)
                    .collect(Collectors.toCollection(LinkedHashSet::new))
            );
        }

        /**
         * Builds the same copy as fromLoadResult, but from projects-identified progress details.
         */
        static ProjectSnapshot fromProjectsIdentified(ProjectsIdentifiedProgressDetails.Project project) {
            return new ProjectSnapshot(
                project.getName(),
                project.getPath(),
                project.getIdentityPath(),
                project.getProjectDir(),
                project.getBuildFile(),
                project.getChildren().stream()
                    .map(ProjectSnapshot::fromProjectsIdentified)
                    .sorted(BY_NAME)
                    .collect(Collectors.toCollection(LinkedHashSet::new))
            );
        }

    }

}

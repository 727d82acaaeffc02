/*
 * Flattens a tree of projects into a list in depth-first pre-order, with each model referring to
 * its children by list index. The caller's visitor supplies each node's children and builds each
 * output model. The whole walk runs inside the ProjectWalk constructor.
 */
package com.torronix.scan.plugin.internal.events.projects;

import com.torronix.scan.eventmodel.gradle.project.Project_2_1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ProjectTreeWalker {

    static <I, O extends Project_2_1> List<? extends O> walk(final I root, final ProjectVisitor<I, O> visitor) {
        // collects the project models depth-first, each parent before its children, which it references by index
        class ProjectWalk {
            private final List<O> projects = new ArrayList<O>();

            ProjectWalk() {
                visit(root);
            }

            /**
             * The index is taken before descending, so a parent sits ahead of its subtree: for
             * example root 0, first child 1, that child's child 2, second child 3.
             */
            private int visit(I project) {
                int index = projects.size();

                // reserve space in the list for the project
                projects.add(index, null);
                O projectModel = visitor.createProject(project, visitChildren(project));

                // replace the null placeholder with the actual project
                projects.set(index, projectModel);
                return index;
            }

            private List<Integer> visitChildren(I project) {
                Collection<I> childProjects = visitor.getChildProjects(project);
                List<Integer> childIndices = new ArrayList<Integer>(childProjects.size());
                for (I childProject : childProjects) {
                    childIndices.add(visit(childProject));
                }
                return childIndices;
            }
        }
        return new ProjectWalk().projects;
    }

    /**
     * createProject receives child indices that are already computed, so models are built
     * bottom-up while list positions are fixed top-down.
     */
    abstract static class ProjectVisitor<I, O> {
        abstract O createProject(I project, List<Integer> childIndices);

        abstract Collection<I> getChildProjects(I project);
    }

    private ProjectTreeWalker() {
    }

}

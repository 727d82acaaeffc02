/*
 * Each node's slot is reserved before its children are visited, so a parent always precedes its
 * descendants. For a root with children A (which has child C) and B, the list is root, A, C, B,
 * and root's entry holds indexes [1, 3].
 */
package com.torronix.scan.plugin.internal.projectstructure;

import com.torronix.scan.eventmodel.gradle.project.Project_2_1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ProjectTreeFlattener {

    // Flattens the tree depth-first; each entry refers to its children by their index in the result
    static <I, O extends Project_2_1> List<? extends O> flatten(final I rootNode, final ProjectTreeVisitor<I, O> visitor) {
        return new Object() {
            private final List<O> nodes = new ArrayList<>();

            {
                visit(rootNode);
            }

            private int visit(I node) {
                int index = nodes.size();
                // Reserved before childIndexes recursively appends the children after it; the
                // entry can only be built once those indexes are known.
                nodes.add(index, null); // so that we can insert the entry out of order
                O entry = visitor.createNode(node, childIndexes(node));
                nodes.set(index, entry);
                return index;
            }

            private List<Integer> childIndexes(I node) {
                Collection<I> children = visitor.children(node);
                List<Integer> indexes = new ArrayList<>(children.size());
                for (I child : children) {
                    indexes.add(visit(child));
                }
                return indexes;
            }

        }.nodes;
    }

    abstract static class ProjectTreeVisitor<I, O> {
        abstract Collection<I> children(I node);

        abstract O createNode(I node, List<Integer> indexes);
    }

}

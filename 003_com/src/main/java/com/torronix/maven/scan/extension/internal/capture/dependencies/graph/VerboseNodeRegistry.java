/*
 * Maps the root node of each graph under resolution to its VerboseDependencyTree in a
 * ConcurrentHashMap. register adds an entry before transformation, replace re-keys it when the
 * transformer returns a new root, get reads it for verification, and remove hands it over for
 * recording and drops it. Each method throws IllegalStateException when its expected entry is
 * missing, and register throws when one already exists. So a root is registered once, may be read
 * many times, and is removed once.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.aether.graph.DependencyNode;

/**
 * Maps the root nodes of graphs under resolution to the verbose nodes recorded for them.
 */
final class VerboseNodeRegistry {

    private final Map<DependencyNode, VerboseDependencyTree> nodesByGraphNode = new ConcurrentHashMap<DependencyNode, VerboseDependencyTree>();

    VerboseDependencyTree register(DependencyNode rootNode) {
        VerboseDependencyTree nodes = new VerboseDependencyTree();
        // putIfAbsent does the check and insert in one step, so two concurrent registrations of
        // one root cannot both succeed.
        if (nodesByGraphNode.putIfAbsent(rootNode, nodes) != null) {
            throw new IllegalStateException("Overlapping entry for " + rootNode);
        }
        return nodes;
    }

    void replace(DependencyNode previous, DependencyNode replacement) {
        // This compares references: when the transformer returns the same node, the entry stays
        // where it is.
        if (previous != replacement) {
            VerboseDependencyTree value = nodesByGraphNode.remove(previous);
            if (value == null) {
                throw new IllegalStateException("Unknown entry for " + previous);
            }
            // The entry moves to the new root, so it is found by the root the resolution result
            // carries.
            nodesByGraphNode.put(replacement, value);
        }
    }

    VerboseDependencyTree remove(DependencyNode rootNode) {
        VerboseDependencyTree nodes = nodesByGraphNode.remove(rootNode);
        if (nodes == null) {
            throw new IllegalStateException("No entry for " + rootNode);
        }
        return nodes;
    }

    VerboseDependencyTree get(DependencyNode rootNode) {
        VerboseDependencyTree nodes = nodesByGraphNode.get(rootNode);
        if (nodes == null) {
            throw new IllegalStateException("No entry for " + rootNode);
        }
        return nodes;
    }
}

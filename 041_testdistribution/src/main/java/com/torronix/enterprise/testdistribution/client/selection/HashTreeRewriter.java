/*
 * Rewrites a parsed JSON tree in place, swapping hashes the resolver knows for readable file paths
 * and class names. A FIFO queue of Node wrappers carries each tree node together with the field
 * key it was reached by and its parent. Keeping the parent lets a filePathHash field be replaced
 * on the object that holds it. Arrays under a known key are resolved element by element and not
 * walked further. Other nodes have their children queued.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.nullability.Nullable;

import java.util.ArrayDeque;
import java.util.Optional;
import java.util.Queue;
import java.util.function.Function;

public class HashTreeRewriter {

    /*
        Walks the JSON tree breadth-first and replaces hashed file paths and class names
        with the values known to the resolver. Hashes without a known value are left as they are.
     */
    public static void resolveHashes(com.torronix.enterprise.testdistribution.obfuscated.k.n root, HashResolver resolver) {
        // The root gets the placeholder key, so it never matches any field name checked below.
        Queue<Node> queue = new ArrayDeque<>();
        queue.add(new Node(root));
        while (!queue.isEmpty()) {
            Node node = queue.remove();

            com.torronix.enterprise.testdistribution.obfuscated.k.n jsonNode = node.jsonNode;
            if (jsonNode.c()) {
                com.torronix.enterprise.testdistribution.obfuscated.aa.a array = (com.torronix.enterprise.testdistribution.obfuscated.aa.a) jsonNode;
                // The key is the field name the array was found under. Elements queued from arrays
                // take the placeholder key, so an array nested directly in an array never matches
                // these cases.
                switch (node.key) {
                    case "testClassHashes":
                        resolveArray(array, resolver::findClassName);
                        break;
                    case "absentSources":
                    case "absentDependencies":
                        resolveArray(array, resolver::findFilePath);
                        break;
                    default:
                        jsonNode.iterator().forEachRemaining(n ->
                            queue.add(new Node(n, node))
                        );
                }
            } else {
                // Only a value reached through a field named filePathHash, with a parent, is
                // rewritten. If the hash is unknown, the tree stays unchanged.
                if (jsonNode.b() && jsonNode.e() && node.isKey("filePathHash") && node.parent != null) {
                    com.torronix.enterprise.testdistribution.obfuscated.aa.r parent = (com.torronix.enterprise.testdistribution.obfuscated.aa.r) node.parent.jsonNode;
                    resolver.findFilePath(jsonNode.h())
                        .map(mappedValue -> parent.b(node.key, new com.torronix.enterprise.testdistribution.obfuscated.aa.t(mappedValue)));
                }
                // Each field is queued with its own key and this node as parent, which is what
                // later gives the filePathHash check its parent.
                jsonNode.j().forEachRemaining(f ->
                    queue.add(new Node(f.getKey(), f.getValue(), node))
                );
            }
        }
    }

    /**
     * Elements are replaced by index, so the array keeps its length and order. For example, [11,
     * 22] with only 22 known becomes [11, path of 22].
     */
    private static void resolveArray(com.torronix.enterprise.testdistribution.obfuscated.aa.a array, Function<Long, Optional<String>> hashCodeMapFunction) {
        for (int i = 0; i < array.a(); i++) {
            com.torronix.enterprise.testdistribution.obfuscated.k.n valueNode = array.a(i);
            if (valueNode.e()) {
                Optional<String> mappedValue = hashCodeMapFunction.apply(valueNode.h());
                if (mappedValue.isPresent()) {
                    array.a(i, mappedValue.get());
                }
            }
        }
    }

    private static final class Node {

        private Node(com.torronix.enterprise.testdistribution.obfuscated.k.n jsonNode) {
            // No case uses this placeholder key, so it only ensures that key lookups never see
            // null.
            this("__DUMMY__", jsonNode, null);
        }

        private Node(com.torronix.enterprise.testdistribution.obfuscated.k.n jsonNode, Node parent) {
            this("__DUMMY__", jsonNode, parent);
        }

        private Node(String key, com.torronix.enterprise.testdistribution.obfuscated.k.n jsonNode, @Nullable Node parent) {
            this.key = key;
            this.jsonNode = jsonNode;
            this.parent = parent;
        }

        private boolean isKey(String t) {
            return key.equals(t);
        }

        private final String key;
        private final com.torronix.enterprise.testdistribution.obfuscated.k.n jsonNode;

        /**
         * Null only for the root node.
         */
        @Nullable
        private final Node parent;
    }
}

/*
 * Groups paths so that every path at or below an earlier kept path points to that ancestor. Paths
 * are sorted by root and then by name elements. One pass then tracks the latest kept path, and
 * each input is wrapped in a ResolvedPath marking whether it was kept or folded into that
 * ancestor.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.mutable.MutableObject;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.immutables.value.Value;

class PathDeduplicator {
    /**
     * Sorts the paths and resolves each path which equals or lies below a preceding path to that preceding path
     */
    static Stream<ResolvedPath> dedupe(Stream<Path> paths) {
        // Holds the latest path kept as original, in a mutable holder because the lambda cannot
        // reassign a local. The shared state assumes the stream is processed sequentially in
        // sorted order.
        MutableObject<Path> last = new MutableObject<>();

        return paths.sorted(PathDeduplicator::compareByNameElements)
                .map(path -> {
                    // Example: /a, /a/b, /ab, /a/b/c sort to /a, /a/b, /a/b/c, /ab. /a is kept,
                    // and /a/b and /a/b/c resolve to /a. /ab is kept because Path.startsWith
                    // compares whole name elements, and an exact duplicate resolves to its first
                    // copy.
                    if (last.getValue() == null || (!path.equals(last.getValue()) && !path.startsWith(last.getValue()))) {
                        last.setValue(path);
                        return ResolvedPath.ofOriginal(path);
                    }

                    return ResolvedPath.ofResolved(path, last.getValue());
                });
    }

    /**
     * Compares element by element, with shorter paths first on a tie. A parent therefore sorts
     * directly before all of its descendants, which keeps them contiguous and lets dedupe track
     * only one ancestor. Relative paths compare with the root string "null".
     */
    private static int compareByNameElements(Path a, Path b) {
        int rootOrder = String.valueOf(a.getRoot()).compareTo(String.valueOf(b.getRoot()));
        if (rootOrder != 0) {
            return rootOrder;
        }
        int count = Math.min(a.getNameCount(), b.getNameCount());
        for (int i = 0; i < count; i++) {
            int order = a.getName(i).compareTo(b.getName(i));
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(a.getNameCount(), b.getNameCount());
    }

    @Value.Immutable
    public interface ResolvedPath {
        /**
         * The path stands for itself, so isOriginal is true.
         */
        static ResolvedPath ofOriginal(Path originalPath) {
            return SanitizedPath.of(originalPath, originalPath, true);
        }

        /**
         * The path was folded into an ancestor or duplicate, so isOriginal is false.
         */
        static ResolvedPath ofResolved(Path originalPath, Path resolvedPath) {
            return SanitizedPath.of(originalPath, resolvedPath, false);
        }

        Path getOriginalPath();
        //if this path is a prefix that matches other paths, this path becomes the resolved path
        Path  getResolvedPath();
        boolean isOriginal();
    }

}

/*
 * Collapses paths so that each path equal to or nested inside an earlier one is marked as an alias
 * of it. Sorting element by element puts every descendant right after its ancestor, so remembering
 * only the last original path is enough.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.mutable.MutableObject;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.immutables.value.Value;

class PathSanitizer {
    static Stream<SanitizedPath> sanitize(Stream<Path> paths) {
        // Holds the last original path for the lazy map stage; because the lambda shares this
        // state, the stream must run sequentially.
        MutableObject<Path> last = new MutableObject<>();
        return paths
            .sorted(PathSanitizer::compareByNameElements)
            .map(path -> {
                // Example: /a/b, /c, /a, /a/b sort to /a, /a/b, /a/b, /c. /a is original, both
                // /a/b entries become aliases resolving to /a, and /c is original.
                if (last.getValue() != null && (path.equals(last.getValue()) || path.startsWith(last.getValue()))) {
                    return SanitizedPath.ofAlias(path, last.getValue());
                }
                last.setValue(path);
                return SanitizedPath.ofOriginal(path);
            });
    }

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
    public interface SanitizedPath {
        static SanitizedPath ofOriginal(Path originalPath) {
            return SanitizedPathImpl.of(originalPath, originalPath, true);
        }
        static SanitizedPath ofAlias(Path originalPath, Path resolvedPath) {
            return SanitizedPathImpl.of(originalPath, resolvedPath, false);
        }

        Path getOriginalPath();

        Path getResolvedPath();

        boolean isOriginal();
    }
}

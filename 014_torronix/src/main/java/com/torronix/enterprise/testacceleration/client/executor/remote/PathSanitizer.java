/*
 * Sorts paths so each one is directly followed by everything nested under it. It then tags each
 * path: a path outside the last kept one is kept as original, and a later path equal to it or
 * nested inside it resolves to it. Each result carries both the original and the resolved path,
 * and a flag for which case applied.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.mutable.MutableObject;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.immutables.value.Value;

class PathSanitizer {
    // Paths equal to or nested under an earlier kept path resolve to that path
    static Stream<SanitizedPath> sanitize(Stream<Path> paths) {
        // A lambda cannot reassign a local variable, so the last kept path lives in a
        // MutableObject. This makes the mapping stateful: the stream must run sequentially, in
        // sorted order.
        MutableObject<Path> last = new MutableObject<>();
        return paths
            .sorted(PathSanitizer::compareByNameElements)
            .map(path -> {
                // Example: /a/b/c, /b, /a, /a/b sort to /a, /a/b, /a/b/c, /b. /a is original, /a/b
                // and /a/b/c resolve to /a, and /b is original.
                if (last.get() != null && (path.equals(last.get()) || path.startsWith(last.get()))) {
                    return SanitizedPath.ofResolved(path, last.get());
                } else {
                    last.setValue(path);
                    return SanitizedPath.ofOriginal(path);
                }
            });
    }

    /**
     * Compares whole name elements instead of strings. Per character, "/a-c" sorts before "/a/b"
     * because '-' precedes '/', which would split /a from /a/b. Here "a" precedes "a-c", so /a/b
     * stays next to /a. Roots compare as strings, and a null root becomes "null".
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
        // When one path is a prefix of the other, the one with fewer elements comes first, so a
        // parent precedes its children.
        return Integer.compare(a.getNameCount(), b.getNameCount());
    }

    /**
     * Implemented by the generated SanitizedPathValue, whose constructor rejects null paths.
     */
    @Value.Immutable
    public interface SanitizedPath {
        static SanitizedPath ofOriginal(Path originalPath) {
            return SanitizedPathValue.of(originalPath, originalPath, true);
        }

        static SanitizedPath ofResolved(Path originalPath, Path resolvedPath) {
            return SanitizedPathValue.of(originalPath, resolvedPath, false);
        }

        Path originalPath();

        Path resolvedPath();

        boolean isOriginal();
    }
}

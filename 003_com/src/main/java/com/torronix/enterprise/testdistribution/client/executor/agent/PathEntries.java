package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.mutable.MutableObject;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.immutables.value.Value;

class PathEntries {

    /**
     * Sorts the input stream of paths and emits their collapsed version, in sorted order.
     * A path equal to or nested under the last emitted original path is resolved to that path.
     * <br/>
     *
     * E.g. a input stream
     *
     * <pre>{@code
     *   "/root/child-1/file.txt",
     *   "/root/file.txt",
     *   "/root/child-1",
     *   "/root/child-2/file.txt",
     *   "/root",
     * }</pre>
     *
     * will be transformed into a stream
     *
     * <pre>{@code
     *   PathEntry.create("/root"),
     *   PathEntry.createResolved("/root/child-1", "/root"),
     *   PathEntry.createResolved("/root/child-1/file.txt", "/root"),
     *   PathEntry.createResolved("/root/child-2/file.txt", "/root"),
     *   PathEntry.createResolved("/root/file.txt", "/root"),
     * }</pre>
     *
     * @param paths input stream of paths
     * @return stream of {@link PathEntry}, one for each path of the sorted input stream
     */
    static Stream<PathEntry> collapseNestedPaths(Stream<Path> paths) {
        // Holds state across map calls, so the returned stream must be consumed sequentially and
        // only once.
        MutableObject<Path> last = new MutableObject<>();
        return paths.sorted(PathEntries::compareByNameElements)
                .map(path -> {
                    // Because the input is sorted, a nested path follows its ancestor directly or
                    // after other descendants of it. Comparing against the last original path is
                    // therefore enough to resolve every path to its outermost ancestor. A path
                    // with the same prefix but a different name, such as /root2 after /root, is
                    // not nested, because startsWith compares whole name elements.
                    if (last.getValue() == null || (!path.equals(last.getValue()) && !path.startsWith(last.getValue()))) {
                        last.setValue(path);
                        return PathEntry.create(path);
                    } else {
                        return PathEntry.createResolved(path, last.getValue());
                    }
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
    public interface PathEntry {
        static PathEntry create(Path originalPath) {
            return HistoricalExecutionTimeRecord.create(originalPath, originalPath, true);
        }

        static PathEntry createResolved(Path originalPath, Path resolvedPath) {
            return HistoricalExecutionTimeRecord.create(originalPath, resolvedPath, false);
        }

        Path getOriginalPath();
        Path getResolvedPath();
        boolean isOriginal();
    }
}

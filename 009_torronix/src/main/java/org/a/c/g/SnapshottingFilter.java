package org.a.c.g;

import java.nio.file.Path;

/**
 * Filters of a directory walk.
 */
public interface SnapshottingFilter {

    /**
     * Whether an entry is part of the snapshot, given its path, name, kind and the names of the
     * directories between the root and it.
     */
    interface DirectoryWalkerPredicate {
        boolean test(Path fullPath, String shortName, boolean isDirectory, Iterable<String> relativePathWithoutName);
    }
}

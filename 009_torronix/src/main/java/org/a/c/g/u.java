package org.a.c.g;

import java.nio.file.Path;

/**
 * Filters of a directory walk.
 */
public interface u {

    /**
     * Whether an entry is part of the snapshot, given its path, name, kind and the names of the
     * directories between the root and it.
     */
    interface a {
        boolean a(Path fullPath, String shortName, boolean isDirectory, Iterable<String> relativePathWithoutName);
    }
}

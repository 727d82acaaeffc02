package org.a.b.b.e.a;

import java.io.File;
import java.io.IOException;

/**
 * Prepares the places a cache entry is unpacked to: the entry's location, then each file or
 * directory of it before it is written.
 */
public interface PackerFileSystemSupport {

    void ensureFileIsMissing(File cacheEntryLocation) throws IOException;

    void ensureDirectoryForTree(org.a.c.a.TreeType type, File dest) throws IOException;
}

/*
 * Makes sure a directory exists where a tree of the given type will be written: the destination
 * itself for a directory, its parent for a file.
 */
package com.torronix.maven.cache.module;

import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class DirectoryPreparer implements org.a.b.b.e.a.PackerFileSystemSupport {

    @Override
    public void ensureFileIsMissing(File cacheEntryLocation) throws IOException {
    }

    @Override
    public void ensureDirectoryForTree(org.a.c.a.TreeType type, File dest) throws IOException {
        switch (type) {
            case DIRECTORY:
                ensureDirectory(dest);

                break;
            case FILE:
                ensureDirectory(dest.getParentFile());

                break;
            default:
                throw new AssertionError();
        }
    }

    /**
     * A regular file at the path is deleted first, then forceMkdir creates the directory with any
     * missing parents; an existing directory is left as it is.
     */
    private static void ensureDirectory(File dir) throws IOException {
        if (dir.isDirectory()) {
            return;
        }
        if (dir.isFile()) {
            FileUtils.forceDelete(dir);
        }
        FileUtils.forceMkdir(dir);
    }
}

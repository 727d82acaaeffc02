/*
 * Prepares destinations for unpacking cached trees. A directory tree needs the directory itself
 * and a file tree needs its parent, and any regular file standing where that directory must go is
 * deleted first.
 */
package com.torronix.maven.cache.extension.inject;

import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

import org.gradle.caching.internal.packaging.impl.TarPackerFileSystemSupport;
import org.gradle.internal.file.TreeType;

public class TarPackerFileSystem implements TarPackerFileSystemSupport {

    @Override
    public void ensureFileIsMissing(File file) throws IOException {}

    @Override
    public void ensureDirectoryForTree(TreeType type, File dir) throws IOException {
        switch (type) {
            case DIRECTORY:
                ensureDirectory(dir);
                break;
            case FILE:
                ensureDirectory(dir.getParentFile());
                break;
            default:
                throw new AssertionError();
        }
    }

    /**
     * An existing directory is kept as it is; forceMkdir also creates any missing parent
     * directories.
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

/*
 * Adapts FilePermissionBits to the FilePermissionAccess interface used by tar packing, so reading
 * and setting modes follow the POSIX, DOS or default handling chosen there.
 */
package com.torronix.maven.cache.extension.inject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.gradle.caching.internal.packaging.impl.FilePermissionAccess;
import org.gradle.internal.file.FileException;

public class UnixFilePermissionAccess implements FilePermissionAccess {

    @Override
    public int getUnixMode(File file) throws FileException {
        return FilePermissionBits.readUnixMode(file);
    }

    @Override
    public void chmod(File file, int mode) throws FileException {
        // An IOException from setting permissions is rethrown unchecked, matching getUnixMode,
        // whose failures already arrive as unchecked exceptions.
        try {
            FilePermissionBits.setUnixMode(file, mode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}

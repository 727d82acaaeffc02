/*
 * Implements FilePermissionAccess by passing mode reads and writes straight to FilePermissions.
 */
package com.torronix.maven.cache.module;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.a.c.a.FileException;

public class FileModeAccessor implements org.a.b.b.e.a.FilePermissionAccess {

    @Override
    public int getUnixMode(File f) throws FileException {
        // A null or missing file raises NullPointerException or IllegalArgumentException from
        // FilePermissions rather than FileException.
        return FilePermissions.getFileMode(f);
    }

    @Override
    public void chmod(File file, int mode) throws FileException {
        // An IOException here surfaces as UncheckedIOException, not as the declared FileException.
        try {
            FilePermissions.setFileMode(file, mode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

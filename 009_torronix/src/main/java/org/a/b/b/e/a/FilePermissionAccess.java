package org.a.b.b.e.a;

import java.io.File;

import org.a.c.a.FileException;

/**
 * Reads and sets the Unix mode of files packed into and unpacked from cache entries.
 */
public interface FilePermissionAccess {

    int getUnixMode(File f) throws FileException;

    void chmod(File file, int mode) throws FileException;
}

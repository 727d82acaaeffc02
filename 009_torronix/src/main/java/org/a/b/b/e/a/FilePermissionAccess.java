package org.a.b.b.e.a;

import java.io.File;

import org.a.c.a.a_2;

/**
 * Reads and sets the Unix mode of files packed into and unpacked from cache entries.
 */
public interface FilePermissionAccess {

    int a(File f) throws a_2;

    void a(File file, int mode) throws a_2;
}

package com.torronix.maven.cache.module;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.a.c.a.a_2;

public class FileModeAccessor implements org.a.b.b.e.a.FilePermissionAccess {

    @Override
    public int a(File f) throws a_2 {
        return FilePermissions.getFileMode(f);
    }

    @Override
    public void a(File file, int mode) throws a_2 {
        // An IOException here surfaces as UncheckedIOException, not as the declared a_2.
        try {
            FilePermissions.setFileMode(file, mode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

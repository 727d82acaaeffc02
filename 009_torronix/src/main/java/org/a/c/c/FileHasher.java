package org.a.c.c;

import java.io.File;

/**
 * Hashes the content of files; the second form is given the length and modification time already
 * read, so it may answer from what it knows of the file.
 */
public interface FileHasher {

    ContentHash hash(File file);

    ContentHash hash(File file, long length, long lastModified);
}

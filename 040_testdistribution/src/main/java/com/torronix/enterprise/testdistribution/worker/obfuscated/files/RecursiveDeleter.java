/*
 * Deletes a file or a whole directory tree depth-first, removing each directory's entries before
 * the directory itself, and rethrows the first IOException as an UncheckedIOException naming the
 * starting path.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.files;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public class RecursiveDeleter {

    public static void deleteRecursively(Path dir) {
        try {
            deleteEntry(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to delete recursively: " + dir, e);
        }
    }

    private static void deleteEntry(Path path) throws IOException {
        // NOFOLLOW_LINKS makes a symbolic link to a directory get deleted as a link instead of
        // being descended into.
        if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(path)) {
                for (Path entry : dir) {
                    deleteEntry(entry);
                }
            }
        }
        Files.delete(path);
    }
}

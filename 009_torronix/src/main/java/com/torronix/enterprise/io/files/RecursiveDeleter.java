/*
 * Deletes a file or a whole directory tree depth-first, removing a directory's contents before the
 * directory itself, and deletes symbolic links without following them. The first failure,
 * including a missing path, stops the walk and is rethrown unchecked with the root path.
 */
package com.torronix.enterprise.io.files;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public class RecursiveDeleter {
    public static void deleteRecursively(Path path) {
        try {
            deleteEntry(path);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to delete recursively: " + path, e);
        }
    }

    private static void deleteEntry(Path path) throws IOException {
        // NOFOLLOW_LINKS treats a link to a directory as a plain entry, so only the link is
        // removed.
        if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(path)) {
                for (Path file : dir) {
                    deleteEntry(file);
                }
            }
        }
        Files.delete(path);
    }
}

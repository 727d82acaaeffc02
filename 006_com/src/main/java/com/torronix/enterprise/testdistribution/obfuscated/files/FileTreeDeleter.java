/*
 * Deletes a file or a whole directory tree depth-first: the entries of each directory are removed
 * before the directory itself. Any IOException is rethrown unchecked, and the message names the
 * starting path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.files;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public class FileTreeDeleter {
    public static void deleteRecursively(Path path) {
        try {
            deleteEntry(path);
        } catch (IOException e) {
            // The message names the top-level path even when a nested entry failed, so the cause
            // carries the detail.
            throw new UncheckedIOException("Failed to delete recursively: " + path, e);
        }
    }

    private static void deleteEntry(Path path) throws IOException {
        // NOFOLLOW_LINKS makes a symbolic link to a directory count as a plain entry, so the link
        // is deleted but its target's contents are left alone.
        if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(path)) {
                for (Path file : dir) {
                    deleteEntry(file);
                }
            }
        }
        // Both files and emptied directories reach this line. The first failure stops the walk,
        // and entries deleted before it stay deleted.
        Files.delete(path);
    }
}

/*
 * Deletes a path and, for a directory, everything below it, children first, and wraps any I/O
 * failure in an unchecked exception that names the starting path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.files;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public class RecursiveDeleter {

    public static void deleteRecursively(Path dir) {
        try {
            deleteTree(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to delete recursively: " + dir, e);
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        // Links are not followed, so a link to a directory is deleted as a link and its target's
        // contents are left alone.
        if (Files.isDirectory(dir, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> entries = Files.newDirectoryStream(dir)) {
                for (Path entry : entries) {
                    deleteTree(entry);
                }
            }
        }
        Files.delete(dir);
    }
}

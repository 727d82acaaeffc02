/*
 * Deletes a single file or a whole directory tree, depth first, so that each directory is already
 * empty when it is deleted.
 */
package com.torronix.enterprise.testdistribution.worker.files;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public class FileDeleter {

    /**
     * Any IOException is rethrown unchecked and names the starting path. Entries deleted before
     * the failure stay deleted.
     */
    public static void deleteRecursively(Path path) {
        try {
            deletePath(path);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to delete recursively: " + path, e);
        }
    }

    private static void deletePath(Path path) throws IOException {
        // Links are not followed, so a symbolic link to a directory is removed as a link and its
        // target is left untouched.
        if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(path)) {
                for (Path file : dir) {
                    deletePath(file);
                }
            }
        }
        Files.delete(path);
    }

}

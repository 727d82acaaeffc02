/*
 * Deletes a file or directory tree depth-first and rethrows any IOException unchecked, with the
 * failing root path in the message.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.k;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public class FileDeleter {

    public static void deleteRecursively(Path path) {
        try {
            deleteTree(path);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to delete recursively: " + path, e);
        }
    }

    private static void deleteTree(Path path) throws IOException {
        // NOFOLLOW_LINKS makes a symlink to a directory be removed as a link instead of descended
        // into.
        if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(path)) {
                for (Path file : dir) {
                    deleteTree(file);
                }
            }
        }
        // This runs after the children are gone, so the directory is empty. A missing path fails
        // here.
        Files.delete(path);
    }

}

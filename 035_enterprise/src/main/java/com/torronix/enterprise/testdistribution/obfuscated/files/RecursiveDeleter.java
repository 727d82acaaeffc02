/*
 * Deletes a file or a whole directory tree depth-first, turning any IOException into an
 * UncheckedIOException that names the starting path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.files;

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
        // Symbolic links are not followed, so a link to a directory is removed as a link and its
        // target is left alone.
        if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(path)) {
                for (Path file : dir) {
                    deleteEntry(file);
                }
            }
        }
        // Runs only after the children are gone, since Files.delete refuses a non-empty directory.
        Files.delete(path);
    }


}

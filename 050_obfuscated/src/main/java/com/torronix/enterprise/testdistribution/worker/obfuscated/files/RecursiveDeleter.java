package com.torronix.enterprise.testdistribution.worker.obfuscated.files;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

/**
 * Deletes a file or a directory tree recursively.
 * Symbolic links are not followed while deleting; they are deleted themselves,
 * so no files outside the target directory are removed.
 */
public class RecursiveDeleter {

    /**
     * Wraps any I/O failure in an unchecked exception that names the target path. A failure
     * partway through can leave some entries already deleted.
     */
    public static void deleteRecursively(Path target) {
        try {
            deleteEntry(target);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to delete recursively: " + target, e);
        }
    }

    /**
     * Works depth first, so a directory is only deleted after it has been emptied.
     */
    private static void deleteEntry(Path target) throws IOException {
        // don't follow symlinks
        if (Files.isDirectory(target, LinkOption.NOFOLLOW_LINKS)) {
            // delete the directory's contents first
            try (DirectoryStream<Path> dir = Files.newDirectoryStream(target)) {
                for (Path e : dir) {
                    deleteEntry(e);
                }
            }
        }

        // A missing target makes this throw rather than being silently ignored.
        Files.delete(target);
    }
}

/*
 * Deletes a file or a whole directory tree by walking it with a visitor that removes children
 * before their directory.
 */
package com.torronix.enterprise.files;

import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public final class RecursiveDeleter {

    public static void deleteRecursively(Path path) throws IOException {
        // Non-directories, including a missing path, go to deleteIfExists, so a missing path is
        // not an error.
        if (Files.isDirectory(path)) {
            Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    return deleteFile(file, attrs);
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, @Nullable IOException e) throws IOException {
                    // Runs after all of the directory's entries have been visited and deleted, so
                    // the directory is empty by then.
                    return deleteDirectory(dir, e);
                }

                public FileVisitResult deleteFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.delete(file);
                    return FileVisitResult.CONTINUE;
                }

                public FileVisitResult deleteDirectory(Path dir, @Nullable IOException ioException) throws IOException {
                    // A non-null exception means iterating the directory failed, so it is rethrown
                    // to stop the walk instead of deleting a directory that may still hold
                    // entries.
                    if (ioException == null) {
                        Files.delete(dir);
                        return FileVisitResult.CONTINUE;
                    }
                    throw ioException;
                }
            });
        } else {
            Files.deleteIfExists(path);
        }
    }

}

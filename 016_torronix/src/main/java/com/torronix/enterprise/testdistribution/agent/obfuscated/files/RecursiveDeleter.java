/*
 * Deletes a single path or a whole directory tree. A directory is walked depth-first: each file is
 * removed as it is visited, and each directory is removed once its contents are gone. Any other
 * path is deleted only if it exists.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.files;

import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public final class RecursiveDeleter {

    private RecursiveDeleter() {}

    public static void delete(Path pathToDelete) throws IOException {
        if (Files.isDirectory(pathToDelete)) {
            Files.walkFileTree(pathToDelete, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.delete(file);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, @Nullable IOException exc) throws IOException {
                    return deleteDirectory(dir, exc);
                }

                private FileVisitResult deleteDirectory(Path dir, @Nullable IOException exception) throws IOException {
                    if (exception == null) {
                        Files.delete(dir);
                        return FileVisitResult.CONTINUE;
                    } else {
                        // A non-null exception means listing the directory failed; rethrowing ends
                        // the walk, and entries deleted so far stay deleted.
                        throw exception;
                    }
                }
            });
        } else {
            // A missing path is ignored, so deleting something that does not exist does nothing.
            Files.deleteIfExists(pathToDelete);
        }
    }
}

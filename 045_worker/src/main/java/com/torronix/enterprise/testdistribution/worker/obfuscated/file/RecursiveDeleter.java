/*
 * Deletes a file or a whole directory tree. The walk removes each file as it is visited and each
 * directory only after its contents, so every directory is empty when it is deleted. A path that
 * is not a directory is removed only if it exists.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.file;

import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public final class RecursiveDeleter {

    public static void deleteRecursively(Path path) throws IOException {
        if (Files.isDirectory(path)) {
            Files.walkFileTree(path, new SimpleFileVisitor<Path>() {

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.delete(file);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, @Nullable IOException exc) throws IOException {
                    // A non-null exc means iterating this directory's entries failed. Rethrowing
                    // stops the walk instead of trying to delete a directory that may still hold
                    // entries.
                    if (exc == null) {
                        Files.delete(dir);
                        return FileVisitResult.CONTINUE;
                    } else {
                        throw exc;
                    }
                }
            });
        } else {
            // A missing path is not an error, so deleting the same path twice is harmless.
            Files.deleteIfExists(path);
        }
    }

}

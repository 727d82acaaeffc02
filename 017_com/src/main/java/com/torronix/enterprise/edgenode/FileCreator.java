package com.torronix.enterprise.edgenode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.util.ArrayDeque;

/**
 * File helpers that, when running in a docker container, give new files and directories the owner
 * and group of their parent.
 */
public final class FileCreator {

    /**
     * Creates a file and copies the ownership of the directory that contains the file
     * ({@link File#getParent()}) if we run in a docker container.
     */
    public static void createFileWithOwner(CliContext context, Path file) throws IOException {
        // Fails with FileAlreadyExistsException if the file exists, so callers must check
        // existence first.
        Files.createFile(file);
        copyOwnership(context, file);
    }

    /**
     * Creates the non-existent parent directories of the file specified and, if we run in a docker container,
     * copies to each created directory the ownership of the directory that contains it
     * ({@link File#getParent()}).
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void createDirectoriesWithOwner(CliContext context, Path file) throws IOException {
        Path currentDir = file.getParent();
        if (!context.isDockerContainer()) {
            Files.createDirectories(currentDir);
            return;
        }

        // Collect the missing directories so they are created outermost first, each with copied ownership
        ArrayDeque<Path> directories = new ArrayDeque<>();
        do {
            // Walking stops at the first existing ancestor; a non-directory there fails the whole
            // call before anything is created.
            if (Files.exists(currentDir)) {
                if (Files.isDirectory(currentDir)) {
                    break;
                } else {
                    throw new FileAlreadyExistsException(currentDir.toString());
                }
            }
            directories.push(currentDir);
            currentDir = currentDir.getParent();
        } while (currentDir != null);

        for (Path dir : directories) {
            Files.createDirectory(dir);
            copyOwnership(context, dir);
        }
    }

    /**
     * Copies the ownership of the parent of a {@link Path} ({@link java.io.File#getParent()}) to the path
     * if we run in a docker container.
     *
     * @param context a {@link CliContext}
     * @param path    a {@link Path}
     */
    public static void copyOwnership(CliContext context, Path path) {
        // Outside a container this is a no-op, so ownership stays with the current user.
        if (!(context.isDockerContainer())) {
            return;
        }

        try {
            File parentDir = path.toFile();
            // A path that vanished is skipped silently rather than reported.
            if (!parentDir.exists()) {
                return;
            }

            // Requires a POSIX file system; owner and group are only written when they differ, to
            // avoid needless chown calls.
            PosixFileAttributeView parentDirAttrView = Files.getFileAttributeView(path.getParent(), PosixFileAttributeView.class);
            PosixFileAttributeView dirAttrView = Files.getFileAttributeView(path, PosixFileAttributeView.class);

            if (!parentDirAttrView.getOwner().equals(dirAttrView.getOwner())) {
                dirAttrView.setOwner(parentDirAttrView.getOwner());
            }

            GroupPrincipal parentGroup = parentDirAttrView.readAttributes().group();
            if (!parentGroup.equals(dirAttrView.readAttributes().group())) {
                dirAttrView.setGroup(parentGroup);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}

/*
 * Packs a file or a directory tree into a gzip-compressed tar stream and unpacks such a stream
 * back to disk, carrying each entry's permission mode through FilePermissions. archive walks a
 * directory with TarTreeVisitor and names entries relative to the root, so the root itself gets no
 * entry. A single file is stored under its own file name. extract must be told whether the stream
 * holds a directory tree or one file, because the two cases are read differently.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

public class TarArchives {

    /**
     * Returns the number of entries written: directories below the root plus regular files, or 1
     * for a single file. Closing the tar stream also finishes the gzip stream and closes out.
     */
    public static int archive(Path root, OutputStream out) throws IOException {
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(out))) {
            // The POSIX modes store entry names longer than 100 characters, and sizes too large
            // for the classic octal field, as PAX headers instead of failing.
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            tar.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);

            if (Files.isDirectory(root)) {
                return archiveTree(root, root, tar);
            } else {
                archiveEntry(root, root, tar);
                return 1;
            }
        }
    }

    private static int archiveTree(Path root, Path pathToBeAdded, TarArchiveOutputStream out) throws IOException {
        TarTreeVisitor visitor = new TarTreeVisitor(root, out);
        Files.walkFileTree(pathToBeAdded, visitor);
        return visitor.getFileCount();
    }

    /**
     * When root equals pathToBeAdded, as archive calls it, the entry is named after the file
     * alone, e.g. /tmp/x/report.txt becomes report.txt.
     */
    private static void archiveEntry(Path root, Path pathToBeAdded, TarArchiveOutputStream out) throws IOException {
        String name = root.getFileName().toString();
        if (!root.equals(pathToBeAdded)) {
            name = root.relativize(pathToBeAdded).toString();
        }
        TarArchiveEntry entry = new TarArchiveEntry(name);
        int mode = FilePermissions.getMode(pathToBeAdded.toFile());
        entry.setMode(mode);
        // The size must be set before putArchiveEntry, because the header is written first and the
        // copied bytes must match it.
        entry.setSize(Files.size(pathToBeAdded));
        out.putArchiveEntry(entry);
        Files.copy(pathToBeAdded, out);
        out.closeArchiveEntry();
    }

    public static void extract(InputStream in, boolean directory, Path targetPath) throws IOException {
        if (directory) {
            Files.createDirectories(targetPath);
            extractDirectory(in, targetPath);
        } else {
            // Only the parent is created here; extractFile fails if the target already exists,
            // because Files.copy is called without REPLACE_EXISTING.
            Files.createDirectories(targetPath.getParent());
            extractFile(in, targetPath);
        }
    }

    private static void extractDirectory(InputStream in, Path dir) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            List<Path> dirs = new ArrayList<>();
            List<Integer> dirModes = new ArrayList<>();
            TarArchiveEntry entry;
            while ((entry = tar.getNextTarEntry()) != null) {
                // Each name is resolved against dir and normalized before the check, so a name
                // such as ../x lands outside dir and is rejected before anything is written.
                Path file = dir.resolve(entry.getName());
                // entries must not escape the target directory
                if (!file.normalize().startsWith(dir.normalize())) {
                    throw new IOException("Entry is outside of the target directory: " + entry.getName());
                }
                // Any entry that is not a regular file is created as a directory; a file gets its
                // mode right after its bytes are copied.
                if (entry.isFile()) {
                    Files.createDirectories(file.getParent());
                    Files.copy(tar, file);
                } else {
                    // Applying a directory mode that lacks write permission before the directory's
                    // contents are written would block creating files inside it.
                    Files.createDirectories(file);
                    // Directory modes are applied once all entries are written.
                    dirs.add(file);
                    dirModes.add(entry.getMode());
                    continue;
                }
                FilePermissions.setMode(file.toFile(), entry.getMode());
            }
            // Reverse order so nested directories are handled before their parents.
            for (int i = dirs.size() - 1; i >= 0; i--) {
                FilePermissions.setMode(dirs.get(i).toFile(), dirModes.get(i));
            }
        }
    }

    private static void extractFile(InputStream in, Path target) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            TarArchiveEntry entry = tar.getNextTarEntry();
            // Exactly one regular-file entry is accepted: no entry, a first entry that is not a
            // file, or a second entry each raise IOException, though the target has already been
            // written when a second entry is found.
            if (entry == null || !entry.isFile()) {
                throw new IOException("Compressed content does not contain a file");
            }

            Files.createDirectories(target.getParent());
            Files.copy(tar, target);
            FilePermissions.setMode(target.toFile(), entry.getMode());
            if (tar.getNextEntry() != null) {
                throw new IOException("Compressed content contains more than one file");
            }
        }
    }

    /**
     * Raw FileVisitor whose Object callbacks cast to Path and forward to the named methods. Each
     * directory gets its entry before its contents, regular files get their bytes, and other file
     * types are skipped. Visit failures and post-visit calls return CONTINUE, so the walk goes on.
     */
    private static class TarTreeVisitor implements FileVisitor {

        private final Path root;
        private final TarArchiveOutputStream tarOut;
        private int fileCount;

        private TarTreeVisitor(Path root, TarArchiveOutputStream out) {
            this.root = root;
            this.tarOut = out;
        }

        public FileVisitResult addDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
            // the root itself gets no entry
            if (!dir.equals(root)) {
                // Example: with root /a, the directory /a/b/c becomes the entry b/c/ with size 0;
                // the trailing slash marks it as a directory.
                TarArchiveEntry entry = new TarArchiveEntry(root.relativize(dir).toString() + "/");
                int mode = FilePermissions.getMode(dir.toFile());
                entry.setMode(mode);
                entry.setSize(0);
                tarOut.putArchiveEntry(entry);
                tarOut.closeArchiveEntry();
                fileCount++;
            }
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult addFile(Path file, BasicFileAttributes attrs) throws IOException {
            if (!attrs.isRegularFile()) {
                return FileVisitResult.CONTINUE;
            }
            TarArchiveEntry entry = new TarArchiveEntry(root.relativize(file).toString());
            entry.setMode(FilePermissions.getMode(file.toFile()));
            entry.setSize(attrs.size());
            tarOut.putArchiveEntry(entry);
            Files.copy(file, tarOut);
            tarOut.closeArchiveEntry();
            fileCount++;
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult visitFailedFile(Path file, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult visitFailedDirectory(Path dir, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        private int getFileCount() {
            return fileCount;
        }

        @Override
        public FileVisitResult postVisitDirectory(final Object path, final IOException exc) throws IOException {
            return visitFailedDirectory((Path) path, exc);
        }

        @Override
        public FileVisitResult visitFileFailed(final Object path, final IOException exc) throws IOException {
            return visitFailedFile((Path) path, exc);
        }

        @Override
        public FileVisitResult visitFile(final Object path, final BasicFileAttributes attrs) throws IOException {
            return addFile((Path) path, attrs);
        }

        @Override
        public FileVisitResult preVisitDirectory(final Object path, final BasicFileAttributes attrs) throws IOException {
            return addDirectory((Path) path, attrs);
        }
    }
}

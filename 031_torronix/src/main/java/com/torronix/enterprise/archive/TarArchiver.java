/*
 * Packs a file or directory tree into a gzip-compressed tar stream and unpacks such a stream back
 * onto disk. archive writes through a TarArchiveOutputStream layered on a
 * GzipCompressorOutputStream. For a directory, Files.walkFileTree drives TarDirectoryVisitor,
 * which writes one entry per subdirectory and regular file, named relative to the root; a single
 * file becomes one entry under its own name. extract either expands every entry below a base
 * directory, rejecting links, devices, FIFOs and paths that resolve outside the base, or writes
 * the archive's only file to the given path. FilePermissions carries Unix modes in both
 * directions.
 */
package com.torronix.enterprise.archive;

import com.torronix.maven.extension.internal.dep.org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import com.torronix.maven.extension.internal.dep.org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import com.torronix.maven.extension.internal.dep.org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import com.torronix.maven.extension.internal.dep.org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import com.torronix.maven.extension.internal.dep.org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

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

public class TarArchiver {

    /**
     * Returns the number of entries written: the visitor's count for a directory, where the root
     * itself is not counted, or 1 for a single file. For example, a root holding one subdirectory
     * with two files gives 3. Leaving the try block closes the tar stream, which writes the
     * archive trailer and the gzip footer.
     */
    public static int archive(Path root, OutputStream out) throws IOException {
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(out))) {
            // POSIX modes store names longer than the 100-character header field, and numbers too
            // large for the octal fields such as sizes of 8 GiB and more, in PAX headers instead
            // of failing.
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            tar.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
            if (Files.isDirectory(root)) {
                return addDirectory(root, tar);
            } else {
                addSingleFile(root, tar);
                return 1;
            }
        }
    }

    private static class TarDirectoryVisitor implements FileVisitor {

        private final Path root;
        private final TarArchiveOutputStream out;

        /**
         * Incremented once per entry actually written, so skipped roots and non-regular files are
         * not counted.
         */
        private int entryCount = 0;

        private TarDirectoryVisitor(Path root, TarArchiveOutputStream out) {
            this.root = root;
            this.out = out;
        }

        @Override
        public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
            return writeDirectoryEntry((Path) dir, attrs);
        }

        @Override
        public FileVisitResult visitFile(Object file, BasicFileAttributes attrs) throws IOException {
            return writeFileEntry((Path) file, attrs);
        }

        @Override
        public FileVisitResult visitFileFailed(Object file, IOException exc) throws IOException {
            return onFileFailed((Path) file, exc);
        }

        @Override
        public FileVisitResult postVisitDirectory(Object dir, IOException exc) throws IOException {
            return onDirectoryFailed((Path) dir, exc);
        }

        private FileVisitResult writeDirectoryEntry(Path dir, BasicFileAttributes attrs) throws IOException {
            // The root relativizes to an empty path and would produce an entry named "/", so it
            // gets no entry of its own.
            if (!dir.equals(root)) {
                // The trailing slash is what marks the entry as a directory in tar.
                TarArchiveEntry entry = new TarArchiveEntry(root.relativize(dir).toString() + "/");
                entry.setMode(FilePermissions.getMode(dir.toFile()));
                entry.setModTime(attrs.lastModifiedTime().toMillis());
                entry.setSize(0);
                out.putArchiveEntry(entry);
                out.closeArchiveEntry();
                entryCount++;
            }
            return FileVisitResult.CONTINUE;
        }

        private FileVisitResult writeFileEntry(Path file, BasicFileAttributes attrs) throws IOException {
            // walkFileTree does not follow links here, so symlinks and other special files report
            // isRegularFile false and are left out of the archive.
            if (attrs.isRegularFile()) {
                String name = root.relativize(file).toString();
                addEntry(file, name, attrs, out);
                entryCount++;
            }

            return FileVisitResult.CONTINUE;
        }

        /**
         * A file that cannot be read is skipped and the walk continues.
         */
        private FileVisitResult onFileFailed(Path file, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        /**
         * Also runs after every directory that was read normally; an exception from listing a
         * directory is ignored in the same way.
         */
        private FileVisitResult onDirectoryFailed(Path dir, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        private int getEntryCount() {
            return entryCount;
        }
    }

    private static int addDirectory(Path dir, TarArchiveOutputStream out) throws IOException {
        TarDirectoryVisitor visitor = new TarDirectoryVisitor(dir, out);
        Files.walkFileTree(dir, visitor);
        return visitor.getEntryCount();
    }

    private static void addSingleFile(Path file, TarArchiveOutputStream out) throws IOException {
        // Only the file name is kept, so the archive holds no parent directories.
        String name = file.getFileName().toString();
        BasicFileAttributes attrs = Files.readAttributes(file, BasicFileAttributes.class);
        addEntry(file, name, attrs, out);
    }

    private static void addEntry(Path file, String name, BasicFileAttributes attrs, TarArchiveOutputStream out) throws IOException {
        TarArchiveEntry entry = new TarArchiveEntry(name);
        entry.setMode(FilePermissions.getMode(file.toFile()));
        // The size goes into the header before any content is written, so the bytes copied from
        // the file must match attrs.size().
        entry.setSize(attrs.size());
        entry.setModTime(attrs.lastModifiedTime().toMillis());
        out.putArchiveEntry(entry);
        Files.copy(file, out);
        out.closeArchiveEntry();
    }

    /**
     * Making base absolute and normalized lets the containment check compare it with resolved
     * entry paths; isRoot selects directory mode or single-file mode.
     */
    public static void extract(InputStream in, boolean isRoot, Path base) throws IOException {
        // We normalize and resolve absolute paths during validation
        extractTo(in, isRoot, base.toAbsolutePath().normalize());
    }

    private static void extractTo(InputStream in, boolean isRoot, Path base) throws IOException {
        if (isRoot) {
            Files.createDirectories(base);
            extractDirectory(in, base);
        } else {
            // In single-file mode base names the target file itself, so only its parent directory
            // is created.
            Files.createDirectories(base.getParent());
            extractFile(in, base);
        }
    }

    private static void extractDirectory(InputStream in, Path base) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            // Parallel lists: index i in dirs pairs with the mode at index i in dirModes.
            List<Path> dirs = new ArrayList<>();
            List<Integer> dirModes = new ArrayList<>();
            TarArchiveEntry entry;
            while ((entry = tar.getNextTarEntry()) != null) {
                if (isUnsupportedEntry(entry)) {
                    throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
                }

                // Absolute path to entry
                Path file = base.resolve(entry.getName()).normalize().toAbsolutePath();

                // Path.startsWith compares whole name elements, so with base /t an entry "../t2/x"
                // resolves to /t2/x and is rejected, and an absolute name such as "/x" resolves to
                // itself and is rejected too.
                if (!file.startsWith(base)) {
                    throw new IOException("Compressed content contains illegal entry that refers to a file outside the target directory: " + entry.getName());
                }

                if (entry.isFile()) {
                    Files.createDirectories(file.getParent());
                    // The tar stream ends at the current entry's boundary, so only that entry's
                    // bytes are copied; without REPLACE_EXISTING an existing file makes the copy
                    // fail.
                    Files.copy(tar, file);
                } else if (entry.isDirectory()) {
                    Files.createDirectories(file);
                    // Directory modes are applied once all entries are written.
                    dirs.add(file);
                    dirModes.add(entry.getMode());
                    // Skips the per-file mode step below, since directory modes are deferred.
                    continue;
                }

                // Applied to files after they are written.
                FilePermissions.setMode(file.toFile(), entry.getMode());
            }
            // Reverse order so nested directories are handled before their parents.
            for (int i = dirs.size() - 1; i >= 0; i--) {
                // Tar lists a/ before a/b/, so walking backwards sets a/b/ first and a/ last.
                FilePermissions.setMode(dirs.get(i).toFile(), dirModes.get(i));
            }
        }
    }

    /**
     * Hard links, symbolic links, character and block devices and FIFOs are rejected; every other
     * entry type is let through.
     */
    private static boolean isUnsupportedEntry(TarArchiveEntry entry) {
        return entry.isLink() || entry.isSymbolicLink() || entry.isCharacterDevice() || entry.isBlockDevice()
            || entry.isFIFO();
    }

    private static void extractFile(InputStream in, Path base) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            TarArchiveEntry entry = tar.getNextTarEntry();
            // Only the first entry is used: an empty archive or one starting with a directory
            // fails.
            if (entry == null || entry.isDirectory()) {
                throw new IOException("Compressed content does not contain a file");
            }
            if (isUnsupportedEntry(entry)) {
                throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
            }
            Files.createDirectories(base.getParent());
            Files.copy(tar, base);
            // The mode is applied after the content is written.
            FilePermissions.setMode(base.toFile(), entry.getMode());
            // The second-entry check runs after the first file has already been written to base.
            if (tar.getNextEntry() != null) {
                throw new IOException("Compressed content contains more than one file");
            }
        }
    }

}

/*
 * Packs a file or directory tree into a gzip-compressed tar stream and unpacks such a stream back
 * to disk, carrying each entry's mode through FilePermissions. Packing walks the tree with
 * TarTreeVisitor, naming entries relative to the root and counting them; archiveWithDigest runs
 * the same packing through a digest stream, so the hash covers the compressed bytes stored in the
 * target file. Unpacking accepts only regular files and directories, keeps every entry under the
 * target directory, and in single-file mode requires exactly one file entry.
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
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.WillClose;

public class TarArchives {
    public static int writeTarGz(Path root, @WillClose OutputStream out) throws IOException {
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(out))) {
            // POSIX extensions let names over 100 characters and oversized sizes or times be
            // written instead of failing.
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            tar.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
            // A directory root adds its contents but no entry for itself; a single file is one
            // entry named by its bare file name.
            if (Files.isDirectory(root)) {
                return addDirectoryEntries(root, tar);
            } else {
                addFile(root, tar);
                return 1;
            }
        }
    }

    public static PackedArchive archiveWithDigest(Path root, Path target, String hashAlgorithm) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
        int entryCount;
        // writeTarGz closes the chain through the tar layer, flushing the gzip trailer into the
        // digest before digest() runs below.
        try (DigestOutputStream digestOut = new DigestOutputStream(Files.newOutputStream(target), digest)) {
            entryCount = writeTarGz(root, digestOut);
        }
        return new PackedArchive(entryCount, ContentDigest.of(hashAlgorithm, digest.digest()), target);
    }

    private static int addDirectoryEntries(Path dir, TarArchiveOutputStream out) throws IOException {
        TarTreeVisitor visitor = new TarTreeVisitor(dir, out);
        Files.walkFileTree(dir, visitor);
        return visitor.getCount();
    }

    private static void addFile(Path file, TarArchiveOutputStream out) throws IOException {
        String name = file.getFileName().toString();
        BasicFileAttributes attrs = Files.readAttributes(file, BasicFileAttributes.class);
        addEntry(file, name, attrs, out);
    }

    public static void extract(InputStream in, boolean directory, Path targetPath) throws IOException {
        // Making the root absolute and normalized lets the startsWith check in extractDirectory
        // compare it with entry paths in the same form.
        extractTo(in, directory, targetPath.toAbsolutePath().normalize());
    }

    private static void extractTo(InputStream in, boolean directory, Path targetPath) throws IOException {
        if (directory) {
            Files.createDirectories(targetPath);
            extractDirectory(in, targetPath);
        } else {
            Files.createDirectories(targetPath.getParent());
            extractFile(in, targetPath);
        }
    }

    private static void extractDirectory(InputStream in, Path dir) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            // Directory modes wait in two parallel lists, indexed together, since a read-only mode
            // applied early could block writing later files into that directory.
            List<Path> dirs = new ArrayList<>();
            List<Integer> dirModes = new ArrayList<>();
            TarArchiveEntry entry;
            while ((entry = tar.getNextTarEntry()) != null) {
                if (isUnsupportedEntry(entry)) {
                    throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
                }

                // An entry named "../x" resolves outside dir after normalize and is rejected
                // below.
                Path file = dir.resolve(entry.getName()).normalize().toAbsolutePath();
                // must exist within the target dir
                if (!file.startsWith(dir)) {
                    throw new IOException("Compressed content contains illegal entry that refers to a file outside the target directory: " + entry.getName());
                }

                if (entry.isFile()) {
                    Files.createDirectories(file.getParent());
                    // Copies only the current entry's bytes; without REPLACE_EXISTING, Files.copy
                    // fails on an existing file, so a repeated entry name aborts extraction.
                    Files.copy(tar, file);
                } else if (entry.isDirectory()) {
                    Files.createDirectories(file);
                    // Directory modes are applied once all entries are written.
                    dirs.add(file);
                    dirModes.add(entry.getMode());
                    continue;
                }
                FilePermissions.applyMode(file.toFile(), entry.getMode());
            }
            // Reverse order so nested directories are handled before their parents.
            for (int i = dirs.size() - 1; i >= 0; i--) {
                FilePermissions.applyMode(dirs.get(i).toFile(), dirModes.get(i));
            }
        }
    }

    private static boolean isUnsupportedEntry(TarArchiveEntry entry) {
        // Hard links, symlinks, device nodes and FIFOs make extraction fail rather than being
        // skipped.
        return entry.isLink() || entry.isSymbolicLink() || entry.isCharacterDevice() || entry.isBlockDevice() || entry.isFIFO();
    }

    private static void extractFile(InputStream in, Path target) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {

            TarArchiveEntry entry = tar.getNextTarEntry();
            // An empty archive, or one whose first entry is a directory, is rejected before
            // anything is written.
            if (entry == null || entry.isDirectory()) {
                throw new IOException("Compressed content does not contain a file");
            }
            if (isUnsupportedEntry(entry)) {
                throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
            }
            Files.createDirectories(target.getParent());
            Files.copy(tar, target);
            FilePermissions.applyMode(target.toFile(), entry.getMode());
            // Checked after the copy, so a second entry fails the call with the first file already
            // at target.
            if (tar.getNextEntry() != null) {
                throw new IOException("Compressed content contains more than one file");
            }
        }
    }

    /**
     * Implements the raw FileVisitor, hence the casts from Object. Files.walkFileTree visits a
     * directory before its contents, so parent entries precede their children in the archive.
     */
    private static class TarTreeVisitor implements FileVisitor {

        private final Path root;

        private final TarArchiveOutputStream out;

        private int count;

        private TarTreeVisitor(Path root, TarArchiveOutputStream out) {
            this.root = root;
            this.out = out;
        }

        @Override
        public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
            return onDirectory((Path) dir, attrs);
        }

        @Override
        public FileVisitResult visitFile(Object file, BasicFileAttributes attrs) throws IOException {
            return onFile((Path) file, attrs);
        }

        @Override
        public FileVisitResult visitFileFailed(Object file, IOException exc) throws IOException {
            return onFileFailed((Path) file, exc);
        }

        @Override
        public FileVisitResult postVisitDirectory(Object dir, IOException exc) throws IOException {
            return onDirectoryDone((Path) dir, exc);
        }

        public FileVisitResult onDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
            if (!dir.equals(root)) {
                // The root gets no entry; nested directory a/b becomes entry "a/b/" with size 0.
                TarArchiveEntry entry = new TarArchiveEntry(root.relativize(dir) + "/"); // directory entry name requires trailing slash
                entry.setMode(FilePermissions.getMode(dir.toFile()));
                entry.setModTime(attrs.lastModifiedTime().toMillis());
                entry.setSize(0L);
                out.putArchiveEntry(entry);
                out.closeArchiveEntry();
                count++;
            }
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult onFile(Path file, BasicFileAttributes attrs) throws IOException {
            // Only regular files are archived and counted; without FOLLOW_LINKS, symlinks arrive
            // here as non-regular and are left out.
            if (attrs.isRegularFile()) {
                String name = root.relativize(file).toString();
                addEntry(file, name, attrs, out);
                count++;
            }
            return FileVisitResult.CONTINUE;
        }

        /**
         * Returning CONTINUE leaves an unreadable path out of the archive and carries on with the
         * walk.
         */
        public FileVisitResult onFileFailed(Path file, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult onDirectoryDone(Path dir, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        private int getCount() {
            return count;
        }
    }

    private static void addEntry(Path file, String name, BasicFileAttributes attrs, TarArchiveOutputStream out) throws IOException {
        TarArchiveEntry entry = new TarArchiveEntry(name);
        // Mode is read from the file through FilePermissions; size and time come from the caller's
        // attributes.
        entry.setMode(FilePermissions.getMode(file.toFile()));
        entry.setSize(attrs.size());
        entry.setModTime(attrs.lastModifiedTime().toMillis());
        out.putArchiveEntry(entry);
        // The bytes written must match the declared size, so a file whose size changes after attrs
        // were read makes the write or closeArchiveEntry fail.
        Files.copy(file, out);
        out.closeArchiveEntry();
    }

    /**
     * Result of archiveWithDigest: the target path and the digest of its compressed bytes.
     */
    public static class PackedArchive {

        private final int entryCount;

        private final ContentDigest digest;
        private final Path path;

        PackedArchive(int entryCount, ContentDigest digest, Path path) {
            this.entryCount = entryCount;
            this.digest = digest;
            this.path = path;
        }

        public ContentDigest getDigest() {
            return digest;
        }

        public Path getPath() {
            return path;
        }
    }

}

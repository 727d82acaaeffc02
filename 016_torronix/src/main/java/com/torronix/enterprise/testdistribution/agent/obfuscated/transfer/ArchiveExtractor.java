/*
 * Packs a file or directory tree into a gzip-compressed tar stream, optionally hashing the archive
 * bytes, and unpacks such streams back to disk. Writing walks the tree with ArchiveTreeVisitor,
 * which passes each directory and regular file through addEntry with its mode from FileModes.
 * Reading rejects links, devices, FIFOs and entries that resolve outside the target, and applies
 * stored modes through FileModes. The isDirectory flag given to extract must match how the archive
 * was made: a directory archive holds many entries, a single-file archive exactly one.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.WillClose;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

import com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation.CancellationToken;
import com.torronix.enterprise.testdistribution.agent.obfuscated.cancellation.CancelledException;

public class ArchiveExtractor {
    /**
     * Closes outputStream in all cases, since closing the tar stream closes the gzip and
     * underlying streams. Returns 1 for a single file; for a directory, the count of subdirectory
     * and regular-file entries written, not counting the root.
     */
    public static int writeTarGz(Path source, @WillClose OutputStream outputStream) throws IOException {
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new GzipCompressorOutputStream(outputStream));) {
            // POSIX modes let names longer than the classic tar name field and sizes beyond the
            // octal size field be stored instead of failing.
            out.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            out.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);

            if (Files.isDirectory(source)) {
                return addDirectory(source, out);
            }
            addFile(source, out);
            return 1;
        }
    }

    public static ArchiveResult writeTarGzWithDigest(Path source, Path archiveFile, String algorithm) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        int entryCount;
        try (DigestOutputStream out = new DigestOutputStream(Files.newOutputStream(archiveFile), digest)) {
            // The digest covers the compressed bytes exactly as they reach archiveFile.
            entryCount = writeTarGz(source, out);
        }
        // Finishing the digest only after the stream is closed includes the gzip trailer that is
        // written on close.
        return new ArchiveResult(entryCount, ContentDigest.create(algorithm, digest.digest()), archiveFile);
    }

    public static ContentDigest digestFile(Path file, String algorithm) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        byte[] buffer = new byte[1024];

        // The read loop only drains the file; DigestInputStream feeds every byte read into the
        // digest, and the buffer contents are discarded.
        try (DigestInputStream in = new DigestInputStream(Files.newInputStream(file), digest)) {
            while (in.read(buffer) != -1);
        }
        return ContentDigest.create(algorithm, digest.digest());
    }

    private static int addDirectory(Path source, TarArchiveOutputStream out) throws IOException {
        ArchiveTreeVisitor visitor = new ArchiveTreeVisitor(source, out);
        Files.walkFileTree(source, visitor);
        return visitor.getCount();
    }

    private static void addFile(Path source, TarArchiveOutputStream out) throws IOException {
        addEntry(source, source.getFileName().toString(), Files.readAttributes(source, BasicFileAttributes.class), out);
    }

    /**
     * The size must be set before putArchiveEntry and must equal the bytes Files.copy writes,
     * because the tar stream checks this when the entry is closed.
     */
    private static void addEntry(Path path, String entryName, BasicFileAttributes attributes, TarArchiveOutputStream out) throws IOException {
        TarArchiveEntry entry = new TarArchiveEntry(entryName);
        entry.setMode(FileModes.getMode(path.toFile()));
        entry.setSize(attributes.size());
        entry.setModTime(attributes.lastModifiedTime().toMillis());
        out.putArchiveEntry(entry);
        Files.copy(path, out);
        out.closeArchiveEntry();
    }

    public static void extract(InputStream selectedSourceStream, boolean isDirectory, Path localcacheFileId, CancellationToken cancellationToken) throws IOException, CancelledException {
        // Normalizing to an absolute path here lets the startsWith containment check in
        // extractDirectory compare like with like.
        extractContent(selectedSourceStream, isDirectory, localcacheFileId.toAbsolutePath().normalize(), cancellationToken);
    }

    private static void extractContent(InputStream in, boolean isDirectory, Path target, CancellationToken cancellationToken) throws IOException {
        // Cancellation is checked once before anything is created. For directories it is checked
        // again before every entry, while a single file is copied without further checks.
        cancellationToken.throwIfCancelled();
        if (isDirectory) {
            Files.createDirectories(target);
            extractDirectory(in, target, cancellationToken);
        } else {
            Files.createDirectories(target.getParent());
            extractSingleFile(in, target);
        }
    }

    private static void extractDirectory(InputStream in, Path dest, CancellationToken cancellationToken) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            List<Path> dirs = new ArrayList<>();
            List<Integer> dirModes = new ArrayList<>();
            TarArchiveEntry entry;
            while ((entry = tar.getNextEntry()) != null) {
                cancellationToken.throwIfCancelled();
                if (isUnsupportedEntry(entry)) {
                    throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
                }
                // Containment check: with dest /cache/a, the entry ../b resolves to /cache/b and
                // is rejected. startsWith compares whole name elements, so /cache/ab does not
                // count as inside /cache/a.
                Path file = dest.resolve(entry.getName()).normalize().toAbsolutePath();
                if (!file.startsWith(dest)) {
                    throw new IOException("Compressed content contains illegal entry that refers to a file outside the target directory: " + entry.getName());
                }
                if (entry.isFile()) {
                    Files.createDirectories(file.getParent());
                    // The tar stream yields only the current entry's bytes here. Files.copy
                    // without REPLACE_EXISTING fails if the file already exists, so a duplicate
                    // entry or a leftover file aborts extraction.
                    Files.copy(tar, file);
                } else if (entry.isDirectory()) {
                    Files.createDirectories(file);
                    // Directory modes are applied once all entries are written.
                    dirs.add(file);
                    dirModes.add(entry.getMode());
                    continue;
                }
                // Applied to files as soon as each entry is written.
                FileModes.applyMode(file.toFile(), entry.getMode());
            }
            // Reverse order so nested directories are handled before their parents.
            for (int i = dirs.size() - 1; i >= 0; i--) {
                FileModes.applyMode(dirs.get(i).toFile(), dirModes.get(i));
            }
        }
    }

    /**
     * Hard links, symbolic links, devices and FIFOs are refused, so extraction creates only
     * regular files and directories.
     */
    private static boolean isUnsupportedEntry(TarArchiveEntry entry) {
        return entry.isLink() || entry.isSymbolicLink()
            || entry.isCharacterDevice() || entry.isBlockDevice()
            || entry.isFIFO();
    }

    private static void extractSingleFile(InputStream in, Path file) throws IOException {
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
            // The entry's name is ignored; its content goes to the given path.
            TarArchiveEntry entry = tar.getNextEntry();
            if (entry == null || entry.isDirectory()) {
                throw new IOException("Compressed content does not contain a file");
            }
            if (isUnsupportedEntry(entry)) {
                throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
            }
            Files.createDirectories(file.getParent());
            Files.copy(tar, file);
            FileModes.applyMode(file.toFile(), entry.getMode());
            // This check runs after the first file is written, so when it fails that file stays on
            // disk.
            if (tar.getNextEntry() != null) {
                throw new IOException("Compressed content contains more than one file");
            }
        }
    }

    /**
     * Immutable result of writeTarGzWithDigest: entries written, digest of the compressed bytes,
     * and the archive file path.
     */
    public static class ArchiveResult {
        private final int entryCount;
        private final ContentDigest digest;
        private final Path path;

        ArchiveResult(int entryCount, ContentDigest digest, Path path) {
            this.entryCount = entryCount;
            this.digest = digest;
            this.path = path;
        }

        public int getEntryCount() {
            return entryCount;
        }

        public ContentDigest getDigest() {
            return digest;
        }

        public Path getPath() {
            return path;
        }
    }

    /**
     * Entry names are relative to the root, so the archive unpacks under whatever target extract
     * is given.
     */
    private static class ArchiveTreeVisitor implements FileVisitor<Path> {
        private final Path root;
        private final TarArchiveOutputStream archive;
        private int count;

        private ArchiveTreeVisitor(Path root, TarArchiveOutputStream archive) {
            this.root = root;
            this.archive = archive;
        }

        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
            // Only regular files are added; walkFileTree does not follow symbolic links by
            // default, so links and special files are left out and not counted.
            if (attrs.isRegularFile()) {
                addEntry(file, root.relativize(file).toString(), attrs, archive);
                count++;
            }
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
            // The root gets no entry. Each subdirectory gets a name ending in "/", marking it as a
            // directory in tar, with size zero, which keeps empty directories in the archive.
            if (!dir.equals(root)) {
                String entryName = root.relativize(dir) + "/";
                TarArchiveEntry entry = new TarArchiveEntry(entryName);
                entry.setMode(FileModes.getMode(dir.toFile()));
                entry.setModTime(attrs.lastModifiedTime().toMillis());
                entry.setSize(0);
                archive.putArchiveEntry(entry);
                archive.closeArchiveEntry();
                count++;
            }
            return FileVisitResult.CONTINUE;
        }

        /**
         * Files that cannot be read are skipped without an entry instead of stopping the walk.
         */
        public FileVisitResult visitFileFailed(Path file, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        private int getCount() {
            return count;
        }
    }
}

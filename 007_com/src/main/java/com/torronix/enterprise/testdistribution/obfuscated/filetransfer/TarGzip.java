/*
 * archive writes either one file or a whole directory tree into a tar stream wrapped in gzip, and
 * returns how many entries it wrote. extract reverses this, but the caller must say whether a
 * directory or a single file is expected, because the mode is chosen from that flag and not from
 * the archive. Directory trees are walked by TarDirectoryVisitor, which adds an entry for each
 * subdirectory and each regular file; file entries go through writeEntry and take their modes from
 * FilePermissions. On extraction, each entry path is checked against the target directory, file
 * modes are applied as each file is written, and directory modes are applied only after the last
 * entry.
 */
package com.torronix.enterprise.testdistribution.obfuscated.filetransfer;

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
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Archives a file or directory into a gzip compressed tarball, and extracts such a tarball into a directory,
 * or a tarball containing a single entry into a file.
 */
public class TarGzip {
    /**
     * Returns 1 for a single file. For a directory it returns the number of subdirectories plus
     * regular files below the root, not counting the root itself, so a root holding a/ and a/x.txt
     * gives 2. The try-with-resources close finishes the archive and also closes the gzip layer
     * and the caller's stream.
     */
    public static int archive(Path file, OutputStream outputStream) throws IOException {
        try (TarArchiveOutputStream tarStream =
                     new TarArchiveOutputStream(new GzipCompressorOutputStream(outputStream))) {
            // Use the POSIX extensions for long file names and big numbers instead of failing.
            tarStream.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            tarStream.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
            if (Files.isDirectory(file)) {
                return archiveDirectory(file, tarStream);
            } else {
                // A single file is stored under its bare file name, with no parent path.
                archiveFile(file, tarStream);
                return 1;
            }
        }
    }

    private static int archiveDirectory(Path root, TarArchiveOutputStream tarStream) throws IOException {
        TarDirectoryVisitor tarDirectoryVisitor = new TarDirectoryVisitor(root, tarStream);
        // walkFileTree visits the root first, so enterDirectory receives it and leaves it out.
        Files.walkFileTree(root, tarDirectoryVisitor);
        return tarDirectoryVisitor.getCount();
    }

    private static void archiveFile(Path file, TarArchiveOutputStream tarStream) throws IOException {
        String filename = file.getFileName().toString();
        BasicFileAttributes attributes = Files.readAttributes(file, BasicFileAttributes.class);
        writeEntry(file, filename, attributes, tarStream);
    }

    /**
     * In directory mode targetPath itself is created and entries land beneath it. In file mode
     * only its parent is created, and the single entry is written at targetPath.
     */
    public static void extract(InputStream inputStream, boolean directory, Path targetPath) throws IOException {
        if (directory) {
            Files.createDirectories(targetPath);
            extractDirectory(inputStream, targetPath);
        } else {
            Files.createDirectories(targetPath.getParent());
            extractFile(inputStream, targetPath);
        }
    }

    private static void extractDirectory(InputStream inputStream, Path targetDir) throws IOException {
        try(TarArchiveInputStream tarStream =
                    new TarArchiveInputStream(new GzipCompressorInputStream(inputStream))) {
            Map<Path, Integer> directoryModes = new LinkedHashMap<>();
            TarArchiveEntry entry;
            // getNextTarEntry returns null at the end of the archive, which ends the loop.
            while ((entry = tarStream.getNextTarEntry()) != null) {
                // Entry names resolve against the target. For example, target /t with entry ../x
                // resolves to /t/../x, which normalizes to /x and is rejected below.
                Path target = targetDir.resolve(entry.getName());
                // Reject entries that would be written outside the target directory
                if (!target.normalize().startsWith(targetDir.normalize())) {
                    throw new IOException("Compressed content contains an entry outside of the target directory: " + entry.getName());
                }
                // Every entry that is not a file is handled as a directory.
                if (entry.isFile()) {
                    Files.createDirectories(target.getParent());
                    // Files.copy reads only the current entry's bytes from tarStream. It fails if
                    // target already exists, because no replace option is given.
                    Files.copy(tarStream, target);
                    // applyMode looks only at the nine permission bits on POSIX, or only the owner
                    // write bit on DOS, so any other bits in the entry mode are ignored.
                    FilePermissions.applyMode(target.toFile(), entry.getMode());
                } else {
                    Files.createDirectories(target);
                    // Directory modes are applied after all entries are extracted.
                    directoryModes.put(target, entry.getMode());
                }
            }
            // Applying modes only now lets files be created inside a directory whose stored mode,
            // such as 0555, forbids writing. LinkedHashMap keeps the directories in archive order.
            for (Map.Entry<Path, Integer> directoryMode : directoryModes.entrySet()) {
                FilePermissions.applyMode(directoryMode.getKey().toFile(), directoryMode.getValue());
            }
        }
    }

    private static void extractFile(InputStream inputStream, Path targetFile) throws IOException {
        try (TarArchiveInputStream tarStream =
                     new TarArchiveInputStream(new GzipCompressorInputStream(inputStream))) {
            // The first entry must be a regular file; an empty archive yields null here and fails.
            TarArchiveEntry entry = tarStream.getNextTarEntry();
            if (entry == null || !entry.isFile()) {
                throw new IOException("Compressed content does not contain a file");
            }
            Files.createDirectories(targetFile.getParent());
            Files.copy(tarStream, targetFile);
            FilePermissions.applyMode(targetFile.toFile(), entry.getMode());

            // A second entry of any kind makes extraction fail, but the first file has already
            // been written at targetFile by then.
            if (tarStream.getNextEntry() != null) {
                throw new IOException("Compressed content contains more than one file");
            }
        }
    }

    /**
     * Implements the raw FileVisitor type, so each callback casts its Object argument to Path and
     * hands off to a typed method. count grows across callbacks and is read once the walk ends.
     */
    private static class TarDirectoryVisitor implements FileVisitor {
        private final Path root;
        private final TarArchiveOutputStream tarStream;
        private int count;

        private TarDirectoryVisitor(Path root, TarArchiveOutputStream tarStream) {
            this.root = root;
            this.tarStream = tarStream;
        }

        /**
         * Errors while iterating a directory are ignored and the walk continues, so unreadable
         * parts are left out of both the archive and the count.
         */
        @Override
        public FileVisitResult postVisitDirectory(Object dir, IOException exc) throws IOException {
            return onDirectoryError((Path) dir, exc);
        }

        /**
         * A file whose attributes cannot be read is skipped the same way and is not counted.
         */
        @Override
        public FileVisitResult visitFileFailed(Object file, IOException exc) throws IOException {
            return onFileError((Path) file, exc);
        }

        @Override
        public FileVisitResult visitFile(Object file, BasicFileAttributes attrs) throws IOException {
            return addFile((Path) file, attrs);
        }

        @Override
        public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
            return enterDirectory((Path) dir, attrs);
        }

        /**
         * Entry names are relative to the root: root /r with dir /r/a/b gives entry a/b/. The
         * trailing slash marks a directory entry, which has only a header, so its size is 0.
         */
        public FileVisitResult enterDirectory(Path dir, BasicFileAttributes attrs) throws IOException{
            if(!dir.equals(root)) {
                TarArchiveEntry tarEntry = new TarArchiveEntry(root.relativize(dir) + "/");
                tarEntry.setMode(FilePermissions.getMode(dir.toFile()));
                tarEntry.setModTime(attrs.lastModifiedTime().toMillis());
                tarEntry.setSize(0);
                tarStream.putArchiveEntry(tarEntry);
                tarStream.closeArchiveEntry();
                ++count;
            }
            return FileVisitResult.CONTINUE;
        }

        /**
         * walkFileTree is not told to follow links here, so a symbolic link reports non-regular
         * attributes and is skipped without being counted, like other special files.
         */
        public FileVisitResult addFile(Path file, BasicFileAttributes attrs) throws IOException{
            if (attrs.isRegularFile()) {
                String filename = root.relativize(file).toString();
                writeEntry(file, filename, attrs, tarStream);
                ++count;
            }
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult onFileError(Path file, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        public FileVisitResult onDirectoryError(Path dir, IOException exc) {
            return FileVisitResult.CONTINUE;
        }

        private int getCount() {
            return count;
        }
    }

    /**
     * The header's size comes from attributes read before the copy, so closeArchiveEntry only
     * succeeds if the copy writes exactly that many bytes.
     */
    private static void writeEntry(Path file, String filename, BasicFileAttributes attributes, TarArchiveOutputStream tarStream) throws IOException {
        TarArchiveEntry tarEntry = new TarArchiveEntry(filename);
        // getMode throws IllegalArgumentException if the file no longer exists when its entry is
        // written.
        tarEntry.setMode(FilePermissions.getMode(file.toFile()));
        tarEntry.setSize(attributes.size());
        tarEntry.setModTime(attributes.lastModifiedTime().toMillis());
        tarStream.putArchiveEntry(tarEntry);
        Files.copy(file, tarStream);
        tarStream.closeArchiveEntry();
    }

}

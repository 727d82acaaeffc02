/*
 * Packs a file or a directory tree into a gzip-compressed tar stream, and unpacks such a stream
 * into a file or a directory. compressPath hands directories to TarTreeVisitor, which writes one
 * entry for each subdirectory and regular file, and returns the number of entries written. extract
 * normalizes the target and then reads entries through either extractDirectory or extractFile.
 * Both paths reject hard links, symbolic links, device entries and FIFOs; the directory path also
 * rejects any entry whose resolved path leaves the target. Entry modes are read and applied
 * through FilePermissions.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.permissions;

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
   * Returns the entry count: 1 for a plain file, otherwise the number of directories and regular
   * files below the root. For example, a directory holding sub/, sub/a.txt and b.txt gives 3.
   * Closing the archive at the end of the try block finishes the tar and gzip data and closes out.
   */
  public static int compressPath(Path path, OutputStream out) throws IOException {
    try (TarArchiveOutputStream archive = new TarArchiveOutputStream(new GzipCompressorOutputStream(out))) {
      // POSIX mode stores names longer than the 100 characters a plain tar header holds in PAX
      // headers instead of failing.
      archive.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
      // Numbers too large for the octal header fields, such as sizes of 8 GiB or more, also go
      // into PAX headers.
      archive.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
      if (Files.isDirectory(path)) {
        return TarArchiver.archiveDirectory(path, archive);
      }
      else {
        TarArchiver.archiveFile(path, archive);
        return 1;
      }
    }
  }

  private static int archiveDirectory(Path path, TarArchiveOutputStream archive) throws IOException {
    TarTreeVisitor visitor = new TarTreeVisitor(path, archive);
    Files.walkFileTree(path, visitor);
    return visitor.getCount();
  }

  private static void archiveFile(Path path, TarArchiveOutputStream archive) throws IOException {
    // A single file is stored under its bare file name, with no parent directories.
    String fileName = path.getFileName().toString();
    BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class);
    writeEntry(path, fileName, attributes, archive);
  }

  /**
   * directory selects between unpacking a whole tree into target and unpacking exactly one file to
   * the path target.
   */
  public static void extract(InputStream in, boolean directory, Path target) throws IOException {
    // Making the path absolute before normalizing means the startsWith check in extractDirectory
    // compares against a path without ".." segments.
    Path destination = target.toAbsolutePath().normalize();
    extractTo(in, directory, destination);
  }

  private static void extractTo(InputStream in, boolean directory, Path target) throws IOException {
    if(directory) {
      // The target directory is created even when the archive turns out to be empty.
      Files.createDirectories(target);
      extractDirectory(in, target);
    }
    else {
      // Only the parent directories are created here; Files.copy in extractFile runs without
      // REPLACE_EXISTING, so an existing file at target makes it throw.
      Files.createDirectories(target.getParent());
      extractFile(in, target);
    }
  }

  private static void extractDirectory(InputStream in, Path target) throws IOException {
    try (TarArchiveInputStream archive = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
      List<Path> dirs = new ArrayList<>();
      List<Integer> dirModes = new ArrayList<>();
      TarArchiveEntry entry;
      while ((entry = archive.getNextTarEntry()) != null) {
        // Unsupported types are rejected before any path is resolved, so links never reach the
        // file system.
        if (isUnsupportedEntry(entry)) {
          throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
        }
        // For example, with target /t, an entry named ../x normalizes to /x, and an absolute name
        // /etc/x resolves to itself; neither starts with /t, so both are rejected. An entry a/../b
        // becomes /t/b and passes. startsWith compares whole path segments, so /tx does not count
        // as inside /t.
        Path file = target.resolve(entry.getName()).normalize().toAbsolutePath();
        if (!file.startsWith(target)) {
          throw new IOException("Compressed content contains illegal entry that refers to a file outside the target directory: " + entry.getName());
        }
        if (entry.isFile()) {
          Files.createDirectories(file.getParent());
          // Reads only the current entry's bytes, because the tar stream reports end of input at
          // the entry's end; an existing file at that path makes the copy throw.
          Files.copy(archive, file);
        }
        else if (entry.isDirectory()) {
          // Modes are deferred because a directory mode without write permission would otherwise
          // block creating the entries that follow inside it.
          Files.createDirectories(file);
          // Directory modes are applied once all entries are written.
          dirs.add(file);
          dirModes.add(entry.getMode());
          // Skips the file setMode below, so the directory keeps its current mode until the final
          // loop.
          continue;
        }
        // The mode is applied after the content is written, so a read-only mode cannot block it.
        FilePermissions.setMode(file.toFile(), entry.getMode());
      }
      // Reverse order so nested directories are handled before their parents.
      for (int i = dirs.size() - 1; i >= 0; i--) {
        // Indices of dirs and dirModes line up because both lists are appended together for each
        // directory entry.
        FilePermissions.setMode(dirs.get(i).toFile(), dirModes.get(i));
      }
    }
  }

  private static boolean isUnsupportedEntry(TarArchiveEntry entry) {
    // isLink covers hard links; all five kinds are refused by both extract paths.
    return entry.isLink() || entry.isSymbolicLink() || entry.isCharacterDevice() || entry.isBlockDevice() || entry.isFIFO();
  }

  private static void extractFile(InputStream in, Path target) throws IOException {
    try (TarArchiveInputStream archive = new TarArchiveInputStream(new GzipCompressorInputStream(in))) {
      // Only the first entry is read; an empty archive or a leading directory entry fails before
      // anything is written.
      TarArchiveEntry entry = archive.getNextTarEntry();
      if (entry == null || entry.isDirectory()) {
        throw new IOException("Compressed content does not contain a file");
      }
      if (isUnsupportedEntry(entry)) {
        throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
      }
      Files.createDirectories(target.getParent());
      Files.copy(archive, target);
      FilePermissions.setMode(target.toFile(), entry.getMode());

      // A second entry of any kind fails the call, after the first file has already been written
      // and given its mode.
      if (archive.getNextEntry() != null) {
        throw new IOException("Compressed content contains more than one file");
      }
    }
  }

  /**
   * walkFileTree calls preVisitDirectory before a directory's contents, so each directory entry
   * precedes its files in the archive.
   */
  private static class TarTreeVisitor implements FileVisitor {

    private final Path root;
    private final TarArchiveOutputStream archive;
    /**
     * Number of entries written so far; archiveDirectory reads it once the walk ends.
     */
    private int count;

    private TarTreeVisitor(Path root, TarArchiveOutputStream archive) {
      this.root = root;
      this.archive = archive;
    }

    public FileVisitResult addDirectoryEntry(Path path, BasicFileAttributes attributes) throws IOException {
      // The root itself gets no entry, and names are relative to it, so root/a/b becomes a/b/.
      if (!path.equals(root)) {
        // The trailing slash makes commons-compress mark the entry as a directory.
        TarArchiveEntry entry = new TarArchiveEntry(root.relativize(path).toString() + "/");
        entry.setMode(FilePermissions.getMode(path.toFile()));
        entry.setModTime(attributes.lastModifiedTime().toMillis());
        // Directories carry no data, so the size is 0 and the entry is closed right after its
        // header.
        entry.setSize(0);
        archive.putArchiveEntry(entry);
        archive.closeArchiveEntry();
        count++;
      }
      return FileVisitResult.CONTINUE;
    }

    public FileVisitResult addFileEntry(Path path, BasicFileAttributes attributes) throws IOException {
      // walkFileTree does not follow symbolic links by default, so links arrive here with
      // non-regular attributes and, like other non-regular files, are skipped and not counted.
      if (attributes.isRegularFile()) {
        String name = root.relativize(path).toString();
        TarArchiver.writeEntry(path, name, attributes, archive);
        count++;
      }
      return FileVisitResult.CONTINUE;
    }

    /**
     * A file or directory that cannot be visited is left out, and the walk continues without
     * raising an error.
     */
    public FileVisitResult onFileFailed(Path path, IOException exc) {
      return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onDirectoryFailed(Path path, IOException exc) {
      return FileVisitResult.CONTINUE;
    }

    private int getCount() {
      return count;
    }

    @Override
    public FileVisitResult postVisitDirectory(Object dir, IOException exc) throws IOException {
      return onDirectoryFailed((Path) dir, exc);
    }

    @Override
    public FileVisitResult visitFileFailed(Object file, IOException exc) throws IOException {
      return onFileFailed((Path) file, exc);
    }

    @Override
    public FileVisitResult visitFile(Object file, BasicFileAttributes attributes) throws IOException {
      return addFileEntry((Path) file, attributes);
    }

    @Override
    public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attributes) throws IOException {
      return addDirectoryEntry((Path) dir, attributes);
    }
  }

  /**
   * Shared by single-file and tree archiving. The header size comes from attributes read before
   * copying, and commons-compress throws if the number of bytes copied differs from that size, for
   * example when the file changes in between.
   */
  private static void writeEntry(Path path, String name, BasicFileAttributes attributes, TarArchiveOutputStream archive) throws IOException {
    TarArchiveEntry entry = new TarArchiveEntry(name);
    entry.setMode(FilePermissions.getMode(path.toFile()));
    entry.setSize(attributes.size());
    entry.setModTime(attributes.lastModifiedTime().toMillis());
    archive.putArchiveEntry(entry);
    // The entry must be closed after its bytes are written and before the next putArchiveEntry.
    Files.copy(path, archive);
    archive.closeArchiveEntry();
  }

}

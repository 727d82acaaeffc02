/*
 * Packs a file or directory tree into a gzip-compressed tar stream, optionally recording a digest
 * of the compressed bytes. It also digests existing files and unpacks such archives either into a
 * directory or as a single file. Packing walks the tree with ArchiveWalker, which adds each
 * directory entry before the entries inside it. Unpacking relies on that order when it applies
 * directory modes last, innermost first. Extraction checks the cancellation token, rejects link,
 * device and FIFO entries, and refuses any entry resolving outside the target; FileModes reads and
 * applies the modes.
 */
package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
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
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.annotation.WillClose;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

public class TarGzArchives {

  private static final String ENCODING = StandardCharsets.UTF_8.name();

  /**
   * Writes {@code root} as a gzip-compressed tar archive to {@code out} and closes it.
   *
   * @param root The path to compute the relative path from. E.g. If you have {root}/inner/file1.txt - you will get
   *     inner/file1.txt
   * @return The number of entries created
   */
  public static int writeArchive(Path root, @WillClose OutputStream out) throws IOException {
    // Closing the tar stream also finishes the gzip trailer and closes out. POSIX long-file and
    // big-number modes store names over 100 characters and oversized numeric fields in PAX headers
    // instead of failing.
    try (TarArchiveOutputStream stream = new TarArchiveOutputStream(new GZIPOutputStream(out), ENCODING)) {
      stream.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
      stream.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
      if (Files.isDirectory(root)) {
        // Counts every entry written below the root, both directories and regular files; the root
        // itself gets no entry.
        return addDirectory(root, stream);
      } else {
        // A lone file is stored under its bare file name, without any parent directories.
        addFile(root, stream);
        return 1;
      }
    }
  }

  /**
   * The algorithm must be accepted both by MessageDigest.getInstance and by ContentDigest.create's
   * supported-algorithm check.
   */
  public static ArchiveResult createArchiveWithDigest(Path root, Path target, String hashAlgorithm) throws IOException, NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
    int count;
    try (DigestOutputStream stream = new DigestOutputStream(Files.newOutputStream(target), digest)) {
      count = writeArchive(root, stream);
    }
    // The digest is read only after the try block has closed the stream, so it covers the whole
    // compressed file, including the gzip trailer.
    return new ArchiveResult(count, ContentDigest.create(hashAlgorithm, digest.digest()), target);
  }

  public static ContentDigest digestFile(Path file, String hashAlgorithm) throws IOException, NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
    byte[] buffer = new byte[1024];
    try (DigestInputStream stream = new DigestInputStream(Files.newInputStream(file), digest)) {
      // The loop reads only so that every byte passes through the digest.
      while (stream.read(buffer) != -1) {
        // just read through the stream
      }
    }
    return ContentDigest.create(hashAlgorithm, digest.digest());
  }

  private static int addDirectory(Path dir, TarArchiveOutputStream out) throws IOException {
    ArchiveWalker walker = new ArchiveWalker(dir, out);
    Files.walkFileTree(dir, walker);
    return walker.getCount();
  }

  private static void addFile(Path file, TarArchiveOutputStream out) throws IOException {
    addEntry(file, file.getFileName().toString(), Files.readAttributes(file, BasicFileAttributes.class), out);
  }

  public static void extract(
    InputStream in,
    boolean directory,
    Path targetPath,
    CancellationToken cancellationToken) throws IOException, CancelledException {
    // The normalized absolute form is needed because extractDirectory checks each resolved entry
    // against it with startsWith.
    extractTo(in, directory, targetPath.toAbsolutePath().normalize(), cancellationToken);
  }

  private static void extractTo(
    InputStream in,
    boolean directory,
    Path targetPath,
    CancellationToken cancellationToken) throws IOException {
    // Cancellation is checked once here, before anything is created. Single-file extraction checks
    // no further; directory extraction checks again for each entry.
    cancellationToken.throwIfCancelled();
    if (directory) {
      Files.createDirectories(targetPath);
      extractDirectory(in, targetPath, cancellationToken);
    } else {
      Files.createDirectories(targetPath.getParent());
      extractSingleFile(in, targetPath);
    }
  }

  private static void extractDirectory(
    InputStream in,
    Path dir,
    CancellationToken cancellationToken) throws IOException {
    try (TarArchiveInputStream stream = new TarArchiveInputStream(new GZIPInputStream(in), ENCODING)) {
      List<Path> dirs = new ArrayList<>();
      List<Integer> dirModes = new ArrayList<>();
      TarArchiveEntry entry;
      while ((entry = stream.getNextEntry()) != null) {
        cancellationToken.throwIfCancelled();
        if (isUnsupportedEntry(entry)) {
          throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
        }
        // Example: with dir /t, the entry ../etc/x normalizes to /etc/x, fails the startsWith test
        // and aborts extraction. An absolute entry name replaces dir in resolve and is caught the
        // same way.
        Path entryFile = dir.resolve(entry.getName()).normalize().toAbsolutePath();
        if (!entryFile.startsWith(dir)) {
          throw new IOException("Compressed content contains illegal entry that refers to a file outside the target directory: " + entry.getName());
        }
        if (entry.isFile()) {
          Files.createDirectories(entryFile.getParent());
          // TarArchiveInputStream yields only the current entry's bytes. Without REPLACE_EXISTING
          // the copy fails if the file already exists, e.g. for a repeated entry name.
          Files.copy(stream, entryFile);
        } else if (entry.isDirectory()) {
          Files.createDirectories(entryFile);
          // Directory modes are applied once all entries are written.
          dirs.add(entryFile);
          dirModes.add(entry.getMode());
          continue;
        }
        // The mode is applied right after the entry's content is written.
        FileModes.applyMode(entryFile.toFile(), entry.getMode());
      }
      // Reverse order so nested directories are handled before their parents.
      for (int i = dirs.size() - 1; i >= 0; i--) {
        // dirs and dirModes are filled together, so index i pairs a directory with its own mode.
        // For example, with entries a/ then a/b/, b's mode is set before a's.
        FileModes.applyMode(dirs.get(i).toFile(), dirModes.get(i));
      }
    }
  }

  private static boolean isUnsupportedEntry(TarArchiveEntry entry) {
    // Hard links, symbolic links, character and block devices and FIFOs each make extraction fail
    // with an IOException.
    return entry.isLink() || entry.isSymbolicLink() || entry.isCharacterDevice() || entry.isBlockDevice() || entry.isFIFO();
  }

  private static void extractSingleFile(InputStream in, Path target) throws IOException {
    try (TarArchiveInputStream stream = new TarArchiveInputStream(new GZIPInputStream(in), ENCODING)) {
      TarArchiveEntry entry = stream.getNextEntry();
      // An empty archive and an archive whose first entry is a directory are both treated as
      // containing no file.
      if (entry == null || entry.isDirectory()) {
        throw new IOException("Compressed content does not contain a file");
      }
      if (isUnsupportedEntry(entry)) {
        throw new IOException("Compressed content contains unsupported entry type: " + entry.getName());
      }
      Files.createDirectories(target.getParent());
      Files.copy(stream, target);
      FileModes.applyMode(target.toFile(), entry.getMode());
      // This check runs after copying, so the target file has already been written when this
      // exception is thrown.
      if (stream.getNextEntry() != null) {
        throw new IOException("Compressed content contains more than one file");
      }
    }
  }

  /**
   * A raw FileVisitor whose four callbacks cast to Path and delegate. Directories (before their
   * contents) and regular files get entries, while failures and directory exits just continue. A
   * file that cannot be visited is therefore left out of both the archive and the count.
   */
  static class ArchiveWalker implements FileVisitor {

    private final Path root;
    private final TarArchiveOutputStream out;

    private int count;

    private ArchiveWalker(
      Path root,
      TarArchiveOutputStream out) {
      this.root = root;
      this.out = out;
    }

    public FileVisitResult addDirectoryEntry(
      Path dir, BasicFileAttributes dirAttr) throws IOException {
      if (!dir.equals(root)) {
        // Example: root /r and dir /r/a/b give the entry name a/b/; the trailing slash and size 0
        // make it a directory entry.
        TarArchiveEntry entry = new TarArchiveEntry(root.relativize(dir) + "/");
        entry.setMode(FileModes.getMode(dir.toFile()));
        entry.setModTime(dirAttr.lastModifiedTime().toMillis());
        entry.setSize(0);
        out.putArchiveEntry(entry);
        out.closeArchiveEntry();
        count++;
      }

      return FileVisitResult.CONTINUE;
    }

    public FileVisitResult addFileEntry(
      Path file, BasicFileAttributes fileAttr) throws IOException {
      // walkFileTree is not told to follow symbolic links here, so links and other non-regular
      // files are skipped without an entry.
      if (fileAttr.isRegularFile()) {
        addEntry(file, root.relativize(file).toString(), fileAttr, out);
        count++;
      }

      return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onFileFailed(Path file, IOException e) {
      return FileVisitResult.CONTINUE;
    }

    public FileVisitResult onPostVisit(Path dir, IOException e) {
      return FileVisitResult.CONTINUE;
    }

    private int getCount() {
      return count;
    }

    @Override
    public FileVisitResult postVisitDirectory(Object dir, IOException e) throws IOException {
      return this.onPostVisit((Path) dir, e);
    }

    @Override
    public FileVisitResult visitFileFailed(Object file, IOException e) throws IOException {
      return this.onFileFailed((Path) file, e);
    }

    @Override
    public FileVisitResult visitFile(Object file, BasicFileAttributes attrs) throws IOException {
      return this.addFileEntry((Path) file, attrs);
    }

    @Override
    public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) throws IOException {
      return this.addDirectoryEntry((Path) dir, attrs);
    }
  }

  private static void addEntry(
    Path file,
    String name,
    BasicFileAttributes attrs,
    TarArchiveOutputStream out) throws IOException {
    // The size in the header comes from attributes read earlier. Files.copy must write exactly
    // that many bytes, or commons-compress fails the write or closeArchiveEntry, e.g. when the
    // file changes during archiving.
    TarArchiveEntry entry = new TarArchiveEntry(name);
    entry.setMode(FileModes.getMode(file.toFile()));
    entry.setSize(attrs.size());
    entry.setModTime(attrs.lastModifiedTime().toMillis());
    out.putArchiveEntry(entry);
    Files.copy(file, out);
    out.closeArchiveEntry();
  }

  /**
   * Holds the outcome of createArchiveWithDigest: the number of entries written, the digest of the
   * compressed file, and the file's location.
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

}

package com.torronix.enterprise.testdistribution.obfuscated.filetransfer;

import com.torronix.enterprise.testdistribution.obfuscated.serialization.ByteChunk;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

// Represents a file or directory transfer.
//
// This represents a temporary file holding the content of the transfer as it is uploaded/downloaded. The caller is
// responsible for closing the transfer to remove the temporary file.
public abstract class Transfer implements Closeable {
  // Whether the transferred content is a directory.
  private final boolean directory;

  // Tracks if the transfer is complete and the temporary file can be read.
  private boolean completed;

  // The temporary file the transferred content is written to
  protected final Path path;

  @SuppressFBWarnings(value = "SECPTI", justification = "File location is controlled")
  Transfer(String tempFilePrefix, boolean directory) {
    this.directory = directory;
    try {
      // The temporary file exists from construction on, so close() must be called even if the
      // transfer never completes.
      this.path = Files.createTempFile(tempFilePrefix, ".download");
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public boolean isDirectory() {
    return directory;
  }

  public Path getPath() {
    // The path is readable only after the most recent append was called with last set to true.
    if (!completed) {
      throw new IllegalStateException("Transfer has not been completed.");
    }
    return path;
  }

  public void append(ByteChunk content, boolean last) {
    try {
      Files.write(path, content.getBytes(), StandardOpenOption.APPEND);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // This reflects only the latest chunk. A further append with last false makes getPath throw
    // again.
    completed = last;
  }

  /*
   * Remove temporary file associated with the transfer.
   */
  @Override
  public void close() {
    try {
      // deleteIfExists lets close run more than once without failing.
      Files.deleteIfExists(path);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static class ExistingFileTransfer extends Transfer {
    private final Path file;
    public ExistingFileTransfer(Path filePath, boolean directory) {
      // A path with no file name, such as a root, makes getFileName return null, so this throws
      // NullPointerException.
      super(filePath.getFileName().toString(), directory);
      this.file = filePath;
    }
  }

}

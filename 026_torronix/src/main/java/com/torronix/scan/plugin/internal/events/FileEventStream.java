/*
 * Exposes a file with a caller-supplied checksum as an event stream and deletes the file on close.
 * After close, reading or copying throws IllegalStateException, while size and checksum still
 * answer.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileEventStream implements EventStream {

  private final File file;
  private final byte[] sha512Checksum;
  private final BuildLogger logger;

  private boolean closed;

  public FileEventStream(File tmpFile, byte[] sha512Checksum, BuildLogger logger) {
    this.file = tmpFile;
    this.sha512Checksum = sha512Checksum;
    this.logger = logger;
  }

  @Override
  public int size() {
    return (int) file.length();
  }

  @Override
  public byte[] checksum() {
    // Returns the array given to the constructor, not a copy.
    return this.sha512Checksum;
  }

  @Override
  public InputStream openStream() throws IOException {
    checkOpen();
    return new BufferedInputStream(Files.newInputStream(file.toPath()));
  }

  @Override
  public void moveTo(File f) throws IOException {
    checkOpen();
    // Copies rather than moves, replacing any existing target; the source stays until close
    // deletes it.
    Files.copy(file.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  private void checkOpen() {
    if (closed) {
      throw new IllegalStateException("Attempt to use closed event stream.");
    }
  }

  @Override
  public void close() {
    if (!closed) {
      closed = true;
      // Warns only if deletion fails and the file still exists, so an already missing file stays
      // silent; repeated close calls do nothing.
      if (!file.delete() && file.exists()) {
        logger.warn("Failed to delete event stream file: " + file.getAbsolutePath());
      }
    }
  }

}

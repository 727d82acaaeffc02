/*
 * Serializes event envelopes into a newly created file while computing a SHA-512 digest of every
 * byte written, then hands the file and its digest on as an event stream. The constructor stacks
 * the serializer over a digesting stream, over a buffer, over the file stream; append feeds the
 * serializer, and finish closes it and reads the digest. One closed flag ends the spooler after
 * either finish or a failed append, and a failure on either path deletes the partial file.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.events.EventEnvelope;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;
import com.torronix.scan.agent.serialization.scan.serializer.SerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.FileEventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileBackedEventSpooler implements EventSpooler {

  private final File file;
  private final BuildLogger logger;
  private final EventSerializer serializer;
  private final DigestOutputStream digestStream;

  /**
   * Set by finish or by a failed append; after that, append does nothing and finish returns null.
   */
  private boolean closed;

  public FileBackedEventSpooler(BuildAgentToolVersion producer, File eventFile, BuildLogger logger, SerializerFactory serializerFactory) throws IOException {
    this.file = eventFile;
    this.logger = logger;

    // Refusing an existing file keeps an earlier spool from being overwritten; createNewFile below
    // also returns false if the file appears in the meantime.
    if (eventFile.exists()) {
      throw new IOException(String.format("Event file '%s' already exists.", eventFile.getAbsolutePath()));
    }

    File directory = eventFile.getParentFile();
    // mkdirs returns false when the directory already exists, so isDirectory tells that case apart
    // from a real failure.
    if (!directory.mkdirs() && !directory.isDirectory()) {
      throw new IOException(String.format("Could not create directory '%s'.", directory.getAbsolutePath()));
    }

    boolean created;
    try {
      created = eventFile.createNewFile();
    } catch (IOException e) {
      throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()), e);
    }
    if (!created) {
      throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()));
    }

    FileOutputStream fos;
    try {
      fos = new FileOutputStream(eventFile);
    } catch (FileNotFoundException e) {
      throw new IOException(String.format("Failed to open event file '%s' for writing.", eventFile.getAbsolutePath()), e);
    }

    this.digestStream = createDigestStream(fos, fos.getFD());
    this.serializer = serializerFactory.create(producer, digestStream);
  }

  private static DigestOutputStream createDigestStream(FileOutputStream fos, FileDescriptor fileDescriptor) {
    try {
      // The buffer holds 512 * 1024 = 524288 bytes; the digest sits above it, so bytes are hashed
      // as they are written, not when the buffer is flushed.
      return new DigestingFileStream(new BufferedOutputStream(fos, 512 * 1024), fileDescriptor);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  // Syncs the file to disk before closing.
  private static class DigestingFileStream extends java.security.DigestOutputStream {

    private final FileDescriptor descriptor;

    private DigestingFileStream(OutputStream out, FileDescriptor fileDescriptor) throws NoSuchAlgorithmException {
      super(out, MessageDigest.getInstance("SHA-512"));
      this.descriptor = fileDescriptor;
    }

    @Override
    public void close() throws IOException {
      // Flushing first pushes the buffered bytes into the file so the sync covers all of them; the
      // finally still closes the stream if the flush or sync fails.
      try {
        super.flush();
        descriptor.sync();
      } finally {
        super.close();
      }
    }
  }

  @Override
  public void append(EventEnvelope<? extends EventData> event) {
    if (!closed) {
      try {
        if (isFailureInjected()) {
          throw new IllegalStateException("forced failure");
        }
        try {
          serializer.serialize(event);
        } catch (Exception e) {
          throw new RuntimeException("Could not serialize event class '" + event.getClass().getName() + "'.", e);
        }
      } catch (Exception e) {
        // Marking closed before cleanup makes later appends no-ops and makes finish return null,
        // so a broken spool is not handed on.
        closed = true;
        discardSpool();
        throw e;
      }
    }
  }

  @Override
  public EventStream finish() {
    if (closed) {
      return null;
    }
    // Closed is set before the serializer is closed, so a repeated call returns null even when
    // this close throws.
    closed = true;

    try {
      serializer.close();
    } catch (Exception e) {
      discardSpool();
      throw CollectionUtils.unchecked(e);
    }

    // digest() completes and resets the hash, so it is read only once, after everything has been
    // written.
    return new FileEventStream(file, digestStream.getMessageDigest().digest(), logger);
  }

  private void discardSpool() {
    CollectionUtils.closeQuietly(serializer);
    //noinspection ResultOfMethodCallIgnored
    file.delete();
  }

  private static boolean isFailureInjected() {
    return Boolean.getBoolean("FileBackedEventStreamSpooler.fail");
  }

}

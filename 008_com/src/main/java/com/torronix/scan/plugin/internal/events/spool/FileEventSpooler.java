/*
 * Writes events into a newly created file through a serializer, computing a SHA-512 digest of
 * every byte the serializer writes. Bytes pass from the serializer to the digest stream, then to a
 * 512 KiB buffer, then to the file stream. Closing the digest stream flushes the buffer and syncs
 * the file descriptor before the file is closed. One closed flag guards both append and finish:
 * any append failure closes and deletes the spool, and later appends do nothing. finish closes the
 * serializer and returns a stream over the file together with the digest, or null if the spooler
 * is already closed.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;
import com.torronix.scan.agent.serialization.scan.serializer.SerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.TempEventStream;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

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

public final class FileEventSpooler implements EventSpooler {

    /**
     * 512 * 1024 = 524288 bytes are buffered between the digest stream and the file.
     */
    private static final int BUFFER_SIZE = 512 * 1024;
    /**
     * Read through Boolean.getBoolean on every append, so setting the system property to "true"
     * makes the next append fail as if serialization had failed.
     */
    public static final String FAIL_PROPERTY = "FileBackedEventStreamSpooler.fail";

    private final File eventFile;
    private final ScanLogger logger;
    private final EventSerializer serializer;
    private final DigestOutputStream digestStream;

    /**
     * Set by the first failed append or by finish, and never reset, so each spooler yields at most
     * one stream.
     */
    private boolean closed;

    public FileEventSpooler(
        BuildAgentToolVersion producer,
        File eventFile,
        ScanLogger logger,
        SerializerFactory serializerFactory
    ) throws IOException {
        this.eventFile = eventFile;
        this.logger = logger;

        // Refusing an existing file keeps the spool from writing over earlier data.
        if (eventFile.exists()) {
            throw new IOException(
                String.format("Event file '%s' already exists.", eventFile.getAbsolutePath()));
        }

        File dir = eventFile.getParentFile();
        // mkdirs returns false both when creation fails and when the directory already exists, so
        // isDirectory tells the two cases apart.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException(String.format("Could not create directory '%s'.", dir.getAbsolutePath()));
        }

        boolean success;
        try {
            // createNewFile returns false if the file appeared after the exists check above; that
            // case is treated as a failure as well.
            success = eventFile.createNewFile();
        } catch (IOException e) {
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()), e);
        }
        if (!success) {
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()));
        }

        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(eventFile);
        } catch (FileNotFoundException e) {
            throw new IOException(String.format("Failed to open event file '%s' for writing.", eventFile.getAbsolutePath()), e);
        }
        // The descriptor is kept so the stream can force the written data to the device when it
        // closes.
        FileDescriptor fileDescriptor = fileOutputStream.getFD();
        this.digestStream = createDigestStream(fileOutputStream, fileDescriptor);
        this.serializer = serializerFactory.create(producer, digestStream);
    }

    private static DigestOutputStream createDigestStream(FileOutputStream fileOutputStream, FileDescriptor fileDescriptor) {
        try {
            return new SyncingDigestOutputStream(
                new BufferedOutputStream(fileOutputStream, BUFFER_SIZE),
                fileDescriptor
            );
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static class SyncingDigestOutputStream extends DigestOutputStream {

        private final FileDescriptor fileDescriptor;

        private SyncingDigestOutputStream(OutputStream out, FileDescriptor fileDescriptor) throws NoSuchAlgorithmException {
            super(out, MessageDigest.getInstance("SHA-512"));
            this.fileDescriptor = fileDescriptor;
        }

        @Override
        public void close() throws IOException {
            // Flush and sync the stream to disk before closing it
            try {
                // The flush pushes buffered bytes to the operating system before sync forces them
                // to the device. close runs in finally, so the file handle is released even if
                // sync throws.
                super.flush();
                fileDescriptor.sync();
            } finally {
                super.close();
            }
        }
    }

    @Override
    public void append(Event<? extends EventData> event) {
        if (!closed) {
            try {
                // Checked before writing, so a forced failure takes the same discard path as a
                // real serializer error.
                if (isForcedFailure()) {
                    throw new IllegalStateException("forced failure");
                }
                try {
                    serializer.write(event);
                } catch (Exception e) {
                    // Adds the event's class name to the error; the outer catch then handles this
                    // wrapped form.
                    throw new RuntimeException("Could not serialize event class '" + event.getClass().getName() + "'.", e);
                }
            } catch (Exception e) {
                // On any failure the spooler is marked closed and the partial file is deleted
                // before the error is rethrown. A later finish then returns null instead of a
                // truncated stream.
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
        // Set before the serializer is closed, so a second finish returns null even if this one
        // throws.
        closed = true;

        // if closing the serializer fails, discard the spool and rethrow
        try {
            serializer.close();
        } catch (Exception e) {
            // A failed close also deletes the file, so no stream is returned that points at a
            // partly written spool.
            discardSpool();
            throw CollectionUtils.rethrowUnchecked(e);
        }

        // The digest is read only after the close, when every byte has passed through the digest
        // stream. digest() also resets the digest, so it is read only once.
        return new TempEventStream(this.eventFile, digestStream.getMessageDigest().digest(), logger);
    }

    private void discardSpool() {
        // The close is quiet so that a failing close does not replace the error that led to the
        // discard.
        CollectionUtils.closeQuietly(serializer);
        eventFile.delete();
    }

    private static boolean isForcedFailure() {
        return Boolean.getBoolean(FAIL_PROPERTY);
    }

}

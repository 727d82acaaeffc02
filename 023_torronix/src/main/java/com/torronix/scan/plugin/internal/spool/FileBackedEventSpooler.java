/*
 * Serializes events into a newly created file through a 512 KiB buffer, wrapped by a stream that
 * computes a SHA-512 digest of every byte written. The closed flag is shared by spool and finish.
 * After a spool failure or a first finish, spool calls do nothing and finish returns null. finish
 * closes the serializer and returns a FileEventStream built from the file and its digest. If
 * writing or closing fails, the partial file is deleted.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.event.Event;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.IoUtils;
import com.torronix.scan.plugin.internal.event.EventStream;
import com.torronix.scan.plugin.internal.event.FileEventStream;
import com.torronix.scan.plugin.internal.logging.PluginLogger;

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

    private final File eventFile;
    private final DigestOutputStream digestStream;
    private final EventSerializer serializer;
    private final PluginLogger logger;

    private boolean closed;

    public FileBackedEventSpooler(BuildAgentToolVersion buildAgentVersion, File eventFile, PluginLogger logger, EventSerializerFactory serializerFactory) throws IOException {
        this.eventFile = eventFile;
        this.logger = logger;

        // The constructor refuses an existing file, so it never writes into another spooler's
        // data.
        if (eventFile.exists()) {
            throw new IOException(String.format("Event file '%s' already exists.", eventFile.getAbsolutePath()));
        }

        File dir = eventFile.getParentFile();
        // mkdirs returns false when the directory already exists, so the isDirectory check
        // separates "already there" from a real failure.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException(String.format("Could not create directory '%s'.", dir.getAbsolutePath()));
        }

        boolean success;
        try {
            success = eventFile.createNewFile();
        } catch (IOException e) {
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()), e);
        }

        // createNewFile returns false if the file appeared after the exists check above.
        if (!success) {
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()));
        }

        final FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(eventFile);
        } catch (FileNotFoundException e) {
            throw new IOException(String.format("Failed to open event file '%s' for writing.", eventFile.getAbsolutePath()), e);
        }

        // The descriptor is kept so that closing can force the written bytes to disk.
        final FileDescriptor fileDescriptor = fileOutputStream.getFD();

        digestStream = createDigestStream(fileOutputStream, fileDescriptor);
        serializer = serializerFactory.create(buildAgentVersion, this.digestStream);
    }

    private static DigestOutputStream createDigestStream(FileOutputStream fileOutputStream, FileDescriptor fileDescriptor) {
        try {
            // The digest sits outside the buffer, so it sees bytes in the order the serializer
            // writes them, independent of when the buffer flushes (512 * 1024 = 524,288 bytes).
            return new SyncingDigestStream(new BufferedOutputStream(fileOutputStream, 512 * 1024), fileDescriptor);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    // Syncs the underlying file to disk before closing.
    private static class SyncingDigestStream extends DigestOutputStream {

        private final FileDescriptor fileDescriptor;

        private SyncingDigestStream(OutputStream out, FileDescriptor fileDescriptor) throws NoSuchAlgorithmException {
            super(out, MessageDigest.getInstance("SHA-512"));
            this.fileDescriptor = fileDescriptor;
        }

        @Override
        public void close() throws IOException {
            try {
                // Flushing first pushes the buffered bytes into the file before sync. The finally
                // block still closes the stream if sync throws.
                super.flush();
                fileDescriptor.sync();
            } finally {
                super.close();
            }
        }

    }

    @Override
    public void spool(final Event<? extends EventData> event) {
        if (!closed) {
            try {
                // When the system property FileBackedEventStreamSpooler.fail is set to true, spool
                // fails along the same path as a serialization error.
                if (isForcedFailure()) {
                    throw new IllegalStateException("forced failure");
                }

                try {
                    serializer.write(event);
                } catch (Exception e) {
                    throw new RuntimeException("Could not serialize event class '" + event.getClass().getName() + "'.", e);
                }
            } catch (Exception e) {
                // closed is set before the spool is discarded, so later spool calls are ignored
                // and finish returns null.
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

        // Marking the spooler closed before closing the serializer means a second finish returns
        // null even when this close throws.
        this.closed = true;

        try {
            serializer.close();
        } catch (Exception e) {
            discardSpool();
            throw IoUtils.unchecked(e);
        }

        // The digest is read only after the serializer has been closed, and digest() also resets
        // the MessageDigest.
        return new FileEventStream(
            eventFile,
            digestStream.getMessageDigest().digest(),
            logger
        );
    }

    private void discardSpool() {
        // The serializer is closed before the file is deleted. The boolean result of delete is
        // ignored.
        IoUtils.closeSafely(serializer);
        //noinspection ResultOfMethodCallIgnored
        eventFile.delete();
    }

    private static boolean isForcedFailure() {
        return Boolean.getBoolean("FileBackedEventStreamSpooler.fail");
    }
}

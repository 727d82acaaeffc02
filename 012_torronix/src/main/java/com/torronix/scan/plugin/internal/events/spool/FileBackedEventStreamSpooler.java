/*
 * Spools events into a new file by serializing each one through a buffered stream that also
 * computes a SHA-512 digest and syncs the file to storage on close. appendEvent writes until the
 * spooler is finished; any failure marks it finished, closes the serializer, deletes the file and
 * rethrows. finish closes the serializer once and returns a FileEventStream over the file with its
 * digest, or null if the spooler already finished or failed. After either path, later appends are
 * dropped silently.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.eventversion.VersionedEvent;
import com.torronix.scan.agent.serialization.scan.serializer.ScanSerializer;
import com.torronix.scan.agent.serialization.scan.serializer.ScanSerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.events.FileEventStream;
import com.torronix.scan.plugin.internal.reporting.LoggingController;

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

import org.gradle.internal.classpath.Instrumented;

public final class FileBackedEventStreamSpooler implements EventStreamSpool {
    private final File eventFile;
    private final LoggingController logger;
    private final ScanSerializer serializer;
    private final DigestOutputStream digestStream;
    private boolean finished;

    public FileBackedEventStreamSpooler(BuildAgentToolVersion producer, File eventFile, LoggingController logger, ScanSerializerFactory serializerFactory) throws IOException {
        this.eventFile = eventFile;
        this.logger = logger;

        // An existing file is refused, so earlier data is never overwritten.
        if (eventFile.exists()) {
            throw new IOException(String.format("Event file '%s' already exists.", eventFile.getAbsolutePath()));
        }

        File parentFile = eventFile.getParentFile();
        // mkdirs returns false when the directory already exists, so isDirectory accepts that
        // case.
        if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
            throw new IOException(String.format("Could not create directory '%s'.", parentFile.getAbsolutePath()));
        }

        boolean created;
        try {
            created = eventFile.createNewFile();
        } catch (IOException e) {
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()), e);
        }
        // createNewFile returns false if the file appeared after the exists check.
        if (!created) {
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()));
        }

        FileOutputStream stream;
        try {
            stream = new FileOutputStream(eventFile);
        } catch (FileNotFoundException e) {
            throw new IOException(String.format("Failed to open event file '%s' for writing.", eventFile.getAbsolutePath()), e);
        }
        // The descriptor is kept so close can force written bytes to storage.
        this.digestStream = createDigestStream(stream, stream.getFD());
        this.serializer = serializerFactory.create(producer, digestStream);
    }

    /**
     * On close the buffered bytes are flushed through the digest to the file and synced, and the
     * stream is closed even when the flush or sync throws.
     */
    private static class SyncingDigestOutputStream extends DigestOutputStream {
        private final FileDescriptor fileDescriptor;

        private SyncingDigestOutputStream(OutputStream out, FileDescriptor fileDescriptor) throws NoSuchAlgorithmException {
            super(out, MessageDigest.getInstance("SHA-512"));
            this.fileDescriptor = fileDescriptor;
        }

        @Override
        public void close() throws IOException {
            try {
                super.flush();
                fileDescriptor.sync();
            } finally {
                super.close();
            }
        }
    }

    private static DigestOutputStream createDigestStream(FileOutputStream fileOutputStream, FileDescriptor fileDescriptor) {
        try {
            // The digest wraps the 512 KiB (524288 byte) buffer, so it sees every byte before
            // buffering.
            return new SyncingDigestOutputStream(new BufferedOutputStream(fileOutputStream, 512 * 1024), fileDescriptor);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void appendEvent(VersionedEvent<? extends EventData> event) {
        // After finish or a failure, events are dropped without error.
        if (finished) {
            return;
        }
        try {
            // A forced failure takes the same abort path as a serialization error.
            if (isFailureInjected()) {
                throw new IllegalStateException("forced failure");
            }
            try {
                serializer.write(event);
            } catch (Exception e) {
                throw new RuntimeException("Could not serialize event class '" + event.getClass().getName() + "'.", e);
            }
        } catch (Exception e) {
            // Marking finished before abort makes later appends no-ops and finish return null.
            finished = true;
            abort();
            throw e;
        }
    }

    @Override
    public EventStream finish() {
        if (finished) {
            return null;
        }
        // Set before closing, so a failed close is never retried; abort then deletes the file.
        finished = true;
        try {
            serializer.close();
        } catch (Exception e) {
            abort();
            throw MessageFormatter.rethrow(e);
        }
        // The digest is read after close, so it covers every byte written; digest() resets it,
        // which is why it is taken only once.
        return new FileEventStream(eventFile, digestStream.getMessageDigest().digest(), logger);
    }

    private void abort() {
        // The result of deleting the file is ignored.
        MessageFormatter.closeQuietly(serializer);
        //noinspection ResultOfMethodCallIgnored
        eventFile.delete();
    }

    private static boolean isFailureInjected() {
        return Instrumented.getBoolean("FileBackedEventStreamSpooler.fail", "com.torronix.scan.plugin.internal.h.c.c");
    }
}

/*
 * Serializes events into a newly created file while computing a SHA-512 digest over every byte
 * written. `finish` returns a file-backed stream that carries that digest. The constructor creates
 * the parent directory and the file, refusing an existing file, and opens a buffered digest stream
 * that syncs to disk on close. The `closed` flag links `writeEvent` and `finish`: after a failed
 * write, later writes are dropped and `finish` throws. A second `finish` also throws.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.scan.agent.serialization.scan.events.EventRecord;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.EventStreamUtils;
import com.torronix.scan.plugin.internal.events.BuildEventStream;
import com.torronix.scan.plugin.internal.events.FileBuildEventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.tool.version.BuildAgentToolVersion;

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
import java.util.function.Supplier;

public final class FileEventSpooler implements EventSpooler {

    private final DigestOutputStream digestStream;
    private final EventSerializer serializer;
    private final File eventFile;
    private final Supplier<BuildLogger> loggerSupplier;

    private boolean closed;

    public FileEventSpooler(BuildAgentToolVersion buildToolVersion, File eventFile, Supplier<BuildLogger> loggerSupplier, EventSerializerFactory serializerFactory) throws IOException {
        this.eventFile = eventFile;
        this.loggerSupplier = loggerSupplier;

        // Refusing an existing file keeps another spool from being overwritten.
        if (eventFile.exists()) {
            // extremely unlikely to happen
            throw new IOException(String.format("Event file '%s' already exists.", eventFile.getAbsolutePath()));
        }

        File dir = eventFile.getParentFile();
        // `mkdirs` returns false when the directory already exists, so the `isDirectory` check
        // accepts an existing directory.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException(String.format("Could not create directory '%s'.", dir.getAbsolutePath()));
        }

        boolean success;
        try {
            success = eventFile.createNewFile();
        } catch (IOException e) {
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()), e);
        }

        // `createNewFile` returns false when the file appeared after the existence check above.
        if (!success) {
            // extremely unlikely to happen
            throw new IOException(String.format("Failed to create event file '%s'.", eventFile.getAbsolutePath()));
        }

        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(eventFile);
        } catch (FileNotFoundException e) {
            throw new IOException(String.format("Failed to open event file '%s' for writing.", eventFile.getAbsolutePath()), e);
        }

        // The descriptor is kept so that `close` can force the data to disk.
        FileDescriptor fileDescriptor = fileOutputStream.getFD();
        digestStream = createDigestStream(fileOutputStream, fileDescriptor);
        serializer = serializerFactory.create(buildToolVersion, digestStream);
    }

    private static DigestOutputStream createDigestStream(FileOutputStream fileOutputStream, FileDescriptor fileDescriptor) {
        try {
            // The digest wraps the buffer, so it is updated with bytes as the serializer hands
            // them over, before the 512 * 1024 = 524288-byte buffer delays the file write.
            return new DigestingFileOutputStream(new BufferedOutputStream(fileOutputStream, 512 * 1024), fileDescriptor);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e); // this should never happen...
        }
    }

    private static class DigestingFileOutputStream extends DigestOutputStream {

        private final FileDescriptor fileDescriptor;

        private DigestingFileOutputStream(OutputStream out, FileDescriptor fileDescriptor) throws NoSuchAlgorithmException {
            super(out, MessageDigest.getInstance("SHA-512"));
            this.fileDescriptor = fileDescriptor;
        }

        /**
         * Order matters: flush the buffer, sync the descriptor so the bytes reach the device, then
         * close; `finally` still closes if the sync fails.
         */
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

    @Override
    public void writeEvent(EventRecord<? extends EventData> ev) {
        // After an earlier failure, or once `finish` has run, events are silently dropped.
        if (!closed) {
            try {
                serializer.write(ev);
            } catch (Exception e) {
                String error = String.format("Could not serialize event class '%s'.", ev.getClass().getName());
                // Set before logging and rethrowing, so later writes are skipped and `finish`
                // reports the earlier error.
                closed = true;
                loggerSupplier.get().error(error, e);
                throw new RuntimeException(error, e);
            }
        }
    }

    @Override
    public BuildEventStream finish() {
        if (closed) {
            throw new IllegalStateException("Could not close the event spooler due to previous errors.");
        }
        // Set before closing the serializer, so a second `finish` throws even if this one fails.
        closed = true;
        try {
            serializer.close();
        } catch (Exception e) {
            // A failed close deletes the partial file, and no stream is returned.
            discardSpool();
            throw EventStreamUtils.wrap(e);
        }

        // `digest()` completes the hash over all bytes written; it is read only after the
        // serializer has been closed.
        return new FileBuildEventStream(eventFile, digestStream.getMessageDigest().digest(), loggerSupplier.get());
    }

    private void discardSpool() {
        EventStreamUtils.close(serializer);
        eventFile.delete();
    }

}

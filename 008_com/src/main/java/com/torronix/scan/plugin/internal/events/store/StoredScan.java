/*
 * Holds one scan loaded from the store: its directory, the timestamp parsed from the directory
 * name, an event stream, and the build tool version and invocation id read from its properties.
 * Closing it closes the stream and then deletes the whole directory, which removes the scan from
 * the store.
 */
package com.torronix.scan.plugin.internal.events.store;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.EventStream;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class StoredScan implements Closeable {
    private final File directory;

    public final long timestamp;
    public final EventStream eventStream;

    public final BuildToolVersion buildToolVersion;
    public final String buildInvocationId;

    public StoredScan(FileScanStore.TimestampedFile storageDirectory, EventStream eventStream, BuildToolVersion buildToolVersion, String buildInvocationId) {
        // Creates the directory if it no longer exists, so close has a directory to delete.
        this.directory = ensureDirectory(storageDirectory.file);
        this.timestamp = storageDirectory.timestamp;
        this.eventStream = ObjectSerializer.checkNotNull(eventStream);
        this.buildToolVersion = buildToolVersion;
        this.buildInvocationId = buildInvocationId;
    }

    private static File ensureDirectory(File dir) {
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IllegalStateException(String.format("Could not create persistent store directory '%s'.", dir.getAbsolutePath()));
        }
        return dir;
    }

    @Override
    public void close() throws IOException {
        // The stream is closed before the directory is deleted, so the scan file is no longer held
        // open when it is removed.
        eventStream.close();
        FileScanStore.deleteRecursively(directory);
    }
}

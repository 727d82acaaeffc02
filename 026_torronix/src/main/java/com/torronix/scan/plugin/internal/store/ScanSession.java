/*
 * Holds one restored scan's event stream, tool versions and build id together with its storage
 * folder. Closing the session closes the stream and then deletes the folder, so a later loadLatest
 * no longer finds this scan.
 */
package com.torronix.scan.plugin.internal.store;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.enterprise.files.RecursiveDeleter;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.events.EventStream;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

public final class ScanSession implements Closeable {
    private final File directory;
    public final long timestamp;
    public final EventStream eventStream;
    public final BuildAgentToolVersion buildAgentToolVersion;
    public final String buildInvocationId;

    public ScanSession(FileScanStore.StoredScan storageDirectory, EventStream eventStream, BuildAgentToolVersion buildAgentToolVersion, String buildInvocationId) {
        // If the folder is missing, it is recreated so that close still has a directory to delete.
        this.directory = ensureDirectory(storageDirectory.directory);
        this.timestamp = storageDirectory.timestamp;
        // Only the event stream is required to be non-null; the version and build id are stored as
        // given.
        this.eventStream = Preconditions.requireNonNull(eventStream);
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.buildInvocationId = buildInvocationId;
    }

    private static File ensureDirectory(File dir) {
        if (dir.mkdirs() || dir.isDirectory()) {
            return dir;
        }
        throw new IllegalStateException(String.format("Could not create persistent store directory '%s'.", dir.getAbsolutePath()));
    }

    @Override
    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "This would allow deleting files, but not reading the content")
    public void close() throws IOException {
        // The stream is closed before deletion so its file is no longer held open when the folder
        // is removed.
        eventStream.close();
        RecursiveDeleter.deleteRecursively(Paths.get(directory.toURI()));
    }
}

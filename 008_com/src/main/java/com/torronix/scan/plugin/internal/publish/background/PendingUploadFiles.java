package com.torronix.scan.plugin.internal.publish.background;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Describes a location of a pending upload on the file system.
 */
@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class PendingUploadFiles {
    final File dir;
    final String baseName;

    private PendingUploadFiles(File dir, String baseName) {
        this.dir = dir;
        this.baseName = baseName;
    }

    /**
     * The timestamp and random UUID prefix keep names of concurrent pending uploads apart in the
     * shared directory.
     */
    public static PendingUploadFiles createInDataDir(File dataDir) throws IOException {
        // format: [millis time]-[random UUID]-[specific filename]
        long timestamp = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();
        String baseName = timestamp + "-" + uuid + "-";
        return ofDirectory(new File(dataDir, "pending-uploads"), baseName);
    }

    /**
     * The directory is created if missing, so callers can resolve files at once.
     */
    public static PendingUploadFiles ofDirectory(File dir, String baseName) throws IOException {
        Files.createDirectories(dir.toPath());
        return new PendingUploadFiles(dir, baseName);
    }

    /**
     * A file that we create immediately before beginning on our upload attempt
     */
    File uploadingFile() {
        return resolve("uploading");
    }

    public File scanFile() {
        return resolve("upload.scan");
    }

    public File lockFile() {
        return resolve("upload.scan.lock");
    }

    /**
     * A log file for this upload
     */
    File logFile() {
        return resolve("upload.log");
    }

    private File resolve(String name) {
        return new File(dir, baseName + name);
    }
}

/*
 * Derives the file names used by one upload from a shared directory and name prefix. create builds
 * the prefix from the current epoch millis and a random UUID, so files of different uploads in
 * pending-uploads do not clash. open reuses a given directory and prefix, creating the directory
 * if needed, and every file accessor appends a fixed suffix to that prefix.
 */
package com.torronix.scan.plugin.internal.publish.upload;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class UploadFiles {
    final File directory;
    final String namePrefix;

    private UploadFiles(File directory, String namePrefix) {
        this.directory = directory;
        this.namePrefix = namePrefix;
    }

    public static UploadFiles create(File dataDir) throws IOException {
        long epochMillis = System.currentTimeMillis();
        String nonce = UUID.randomUUID().toString();
        // For example, the prefix is "<millis>-<uuid>-", so scanFile() names
        // "<millis>-<uuid>-upload.scan".
        String namePrefix = epochMillis + "-" + nonce + "-";
        return open(new File(dataDir, "pending-uploads"), namePrefix);
    }

    public static UploadFiles open(File directory, String namePrefix) throws IOException {
        Files.createDirectories(directory.toPath());
        return new UploadFiles(directory, namePrefix);
    }

    File uploadingFile() {
        return resolve("uploading");
    }

    public File scanFile() {
        return resolve("upload.scan");
    }

    public File scanLockFile() {
        return resolve("upload.scan.lock");
    }

    File logFile() {
        return resolve("upload.log");
    }

    private File resolve(String suffix) {
        return new File(directory, namePrefix + suffix);
    }
}

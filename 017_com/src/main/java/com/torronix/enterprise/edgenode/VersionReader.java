/*
 * Reads version.txt from the given directory and returns its UTF-8 text with surrounding
 * whitespace trimmed.
 */
package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class VersionReader {

    public static String readVersion(Path path) {
        Path versionFile = path.resolve("version.txt");
        // A missing file fails with IllegalStateException naming the path; read errors are
        // rethrown as UncheckedIOException.
        if (!Files.exists(versionFile)) {
            throw new IllegalStateException("%s does not exist".formatted(versionFile));
        }

        byte[] bytes;

        try {
            bytes = Files.readAllBytes(versionFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }

}

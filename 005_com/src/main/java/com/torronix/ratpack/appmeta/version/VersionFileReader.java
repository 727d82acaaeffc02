/*
 * Reads the application version as the trimmed UTF-8 text of version.txt under the given
 * directory. A missing file becomes `IllegalStateException` and a read failure becomes
 * `UncheckedIOException`.
 */
package com.torronix.ratpack.appmeta.version;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class VersionFileReader {

    public static String readVersion(Path basePath) {
        Path file = basePath.resolve("version.txt");
        if (!Files.exists(file)) {
            throw new IllegalStateException(file + " does not exist");
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Trimming drops surrounding whitespace, so a file holding "abc\n" yields "abc".
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }
}

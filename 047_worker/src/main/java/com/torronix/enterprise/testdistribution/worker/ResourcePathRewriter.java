/*
 * Rewrites every regular file under a directory tree in place, passing its text through a string
 * mapper supplied by the caller. processTree walks the tree, and processFile opens one buffered
 * stream per file. detectStrategy then picks a strategy from the file name or from the file's
 * first bytes, and the chosen strategy reads that same stream and writes the result back to the
 * file. Properties files are mapped one value at a time, manifests one attribute value at a time,
 * and any other file one line at a time through a temporary file. I/O failures are rethrown
 * unchecked, with the file or tree named in the message.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.text.TextLines;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.Function;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.stream.Stream;

/**
 * This class rewrites client paths in resource files.
 */
class ResourcePathRewriter {

    /**
     * "Manifest-Version" is the only mandatory property in the JAR manifest.
     */
    private static final String MANIFEST_VERSION_PREFIX = Attributes.Name.MANIFEST_VERSION + ":";

    /**
     * Receives each text line, property value or manifest attribute value, and returns the text
     * written in its place.
     */
    private final Function<String, String> pathMapper;

    ResourcePathRewriter(Function<String, String> pathMapper) {
        this.pathMapper = pathMapper;
    }

    /**
     * Rewrites paths recursively in regular text, Java Properties and Java MANIFEST files.
     */
    public void processTree(Path targetPath, Charset charset) {
        // Files.walk includes targetPath itself, so a single regular file passed as the target is
        // also rewritten. Only IOException from the walk is caught here; an UncheckedIOException
        // from processFile propagates and stops processing of the remaining files.
        try (Stream<Path> paths = Files.walk(targetPath)) {
            paths
                .filter(Files::isRegularFile)
                .forEach(file -> processFile(file, charset));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to process resources in " + targetPath, e);
        }
    }

    private void processFile(Path file, Charset charset) {
        // The buffered wrapper is needed because startsWithManifestVersion peeks at the content
        // with mark/reset before the strategy reads it.
        try (BufferedInputStream inputStream = new BufferedInputStream(Files.newInputStream(file))) {
            RewriteStrategy strategy = detectStrategy(file, inputStream, charset);
            strategy.rewrite(pathMapper, inputStream, file, charset);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to replace paths in " + file, e);
        }
    }

    private static RewriteStrategy detectStrategy(Path file, BufferedInputStream inputStream, Charset charset) throws IOException {
        // The name is checked before the content, so a .properties file that begins with the
        // manifest prefix is still handled as properties.
        if (file.getFileName().toString().endsWith(".properties")) {
            return RewriteStrategy.PROPERTIES_FILE;
        } else if (startsWithManifestVersion(inputStream, charset)) {
            return RewriteStrategy.MANIFEST_FILE;
        } else {
            return RewriteStrategy.REGULAR_TEXT_FILE;
        }
    }

    private static boolean startsWithManifestVersion(BufferedInputStream inputStream, Charset charset) throws IOException {
        // The prefix is encoded in the resource's charset so the bytes can be compared directly;
        // in UTF-8, "Manifest-Version:" is 17 bytes.
        byte[] expectedBytes = MANIFEST_VERSION_PREFIX.getBytes(charset);
        // The read limit equals the number of bytes read next, so the reset below remains valid.
        inputStream.mark(expectedBytes.length);
        try {
            byte[] bytes = new byte[expectedBytes.length];
            // A file shorter than the prefix, or a read that returns fewer bytes, gives false, and
            // the file falls back to plain-text handling.
            return inputStream.read(bytes) == expectedBytes.length && Arrays.equals(expectedBytes, bytes);
        } finally {
            // Rewinds in every case, so the chosen strategy reads the file from its first byte,
            // including the prefix.
            inputStream.reset();
        }
    }

    private enum RewriteStrategy {
        REGULAR_TEXT_FILE {
            @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
            @Override
            void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // Output goes to a temporary file because the original is still being read. The
                // temporary file is created in the target's own directory and is named after the
                // target.
                Path tempFile = Files.createTempFile(targetFile.getParent(), targetFile.getFileName().toString(), "");
                try {
                    writeRewritten(pathMapper, inputStream, tempFile, charset);
                    Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    // After a successful move the temporary file is gone, so this only removes
                    // leftovers when writing or moving fails.
                    Files.deleteIfExists(tempFile);
                }
            }

            private void writeRewritten(Function<String, String> pathMapper, InputStream inputStream, Path target, Charset charset) throws IOException {
                try (BufferedWriter writer = Files.newBufferedWriter(target, charset)) {
                    // No line separator is added here. Write failures are wrapped unchecked
                    // because the lambda cannot throw IOException.
                    TextLines.forEachLine(inputStream, charset, line -> {
                                try {
                                    writer.write(pathMapper.apply(line));
                                } catch (IOException e) {
                                    throw new UncheckedIOException("Failed while writing to " + target, e);
                                }
                            }
                    );
                }
            }
        },
        PROPERTIES_FILE {
            @Override
            void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // The whole file is loaded and its stream closed before targetFile is reopened for
                // writing, which truncates it. The round trip through Properties does not keep the
                // original comments or key order.
                Properties properties = new Properties();
                try (InputStreamReader reader = new InputStreamReader(inputStream, charset)) {
                    properties.load(reader);
                }
                properties
                    .stringPropertyNames()
                    .forEach(key -> {
                        String newValue = pathMapper.apply(properties.getProperty(key));
                        properties.setProperty(key, newValue);
                    });
                try (BufferedWriter writer = Files.newBufferedWriter(targetFile, charset)) {
                    properties.store(writer, null);
                }
            }
        },
        MANIFEST_FILE {
            @Override
            void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                Manifest manifest = new Manifest();
                // Manifest reads and writes UTF-8 by itself, so in this strategy the charset only
                // matters for detection.
                try (InputStream stream = inputStream) {
                    manifest.read(inputStream);
                }
                rewriteAttributes(pathMapper, manifest.getMainAttributes());
                // Named per-entry sections are rewritten in the same way as the main section.
                manifest.getEntries().values().forEach((attributes) -> rewriteAttributes(pathMapper, attributes));
                try (OutputStream outputStream = Files.newOutputStream(targetFile)) {
                    manifest.write(outputStream);
                }
            }

            private void rewriteAttributes(Function<String, String> pathMapper, Attributes attributes) {
                // Each put replaces the value of an existing key, so the map's size does not
                // change during forEach. Attribute values are strings, which is why the cast is
                // made.
                attributes.forEach((key, value) -> {
                    String newValue = pathMapper.apply((String) value);
                    attributes.put(key, newValue);
                });
            }
        },
        ;

        /**
         * Receives the stream positioned at the file's first byte and overwrites targetFile with
         * the rewritten content.
         */
        abstract void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException;
    }

}

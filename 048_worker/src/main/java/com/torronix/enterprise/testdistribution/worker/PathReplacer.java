/*
 * Rewrites path strings inside every regular file under a file or directory, using a mapping
 * function the caller supplies. replacePaths walks the tree and hands each file to replaceInFile.
 * That method opens one buffered stream and peeks at its first bytes to pick a strategy. It then
 * passes the same stream, rewound to the start, to that strategy. The strategy reads the whole
 * content and writes the mapped result back over the file. Properties files are re-stored with
 * each value mapped. Manifests are parsed and each attribute value is mapped. Any other file is
 * mapped line by line.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.io.LineReader;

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

class PathReplacer {

    /**
     * Encoded in the file's charset, this text is compared with a file's first bytes to spot a
     * manifest.
     */
    private static final String MANIFEST_VERSION_PREFIX = Attributes.Name.MANIFEST_VERSION + ":";

    private final Function<String, String> pathMapper;

    PathReplacer(Function<String, String> pathMapper) {
        this.pathMapper = pathMapper;
    }

    /**
     * Files.walk includes the start path itself, so targetPath may also be a single file. An
     * UncheckedIOException thrown for one file is not caught here and stops the walk at that file.
     */
    public void replacePaths(Path targetPath, Charset charset) {
        try (Stream<Path> paths = Files.walk(targetPath)) {
            paths
                    .filter(Files::isRegularFile)
                    .forEach(file -> replaceInFile(file, charset));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to process resources in " + targetPath, e);
        }
    }

    private void replaceInFile(Path file, Charset charset) {
        try (BufferedInputStream inputStream = new BufferedInputStream(Files.newInputStream(file))) {
            // Selection peeks at the stream and resets it, so the strategy still reads the file
            // from its first byte.
            Strategy strategy = selectStrategy(file, inputStream, charset);
            strategy.replace(pathMapper, inputStream, file, charset);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to replace paths in " + file, e);
        }
    }

    /**
     * The name check comes first, so a ".properties" file is never treated as a manifest, even
     * when it begins with the manifest prefix.
     */
    private static Strategy selectStrategy(Path file, BufferedInputStream inputStream, Charset charset) throws IOException {
        if (file.getFileName().toString().endsWith(".properties")) {
            return Strategy.PROPERTIES_FILE;
        }
        if (startsWithManifestVersion(inputStream, charset)) {
            return Strategy.MANIFEST_FILE;
        }
        return Strategy.REGULAR_TEXT_FILE;
    }

    private static boolean startsWithManifestVersion(BufferedInputStream inputStream, Charset charset) throws IOException {
        byte[] expectedBytes = MANIFEST_VERSION_PREFIX.getBytes(charset);
        // Marking with the prefix length lets reset rewind after the peek. If the file is empty or
        // shorter than the prefix, or a single read returns fewer bytes, the result is false and
        // the file is handled as plain text.
        inputStream.mark(expectedBytes.length);
        try {
            byte[] bytes = new byte[expectedBytes.length];
            return inputStream.read(bytes) == expectedBytes.length
                    && Arrays.equals(expectedBytes, bytes);
        } finally {
            inputStream.reset();
        }
    }

    private enum Strategy {
        REGULAR_TEXT_FILE {
            @Override
            void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // The temp file sits beside the target, named after it. If the move succeeds,
                // deleteIfExists finds nothing. If writing fails, the partial temp file is removed
                // and the original stays untouched.
                Path tempFile = Files.createTempFile(targetFile.getParent(), targetFile.getFileName().toString(), "");
                try {
                    writeMapped(pathMapper, inputStream, tempFile, charset);
                    Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(tempFile);
                }
            }

            private void writeMapped(Function<String, String> pathMapper, InputStream inputStream, Path target, Charset charset) throws IOException {
                try (BufferedWriter writer = Files.newBufferedWriter(target, charset)) {
                    // Each line is mapped and written exactly as delivered; no separator is added
                    // here.
                    LineReader.readLines(inputStream, charset, line -> {
                        try {
                            writer.write(pathMapper.apply(line));
                        } catch (IOException e) {
                            // The callback cannot throw a checked IOException, so write failures
                            // are wrapped and leave through readLines.
                            throw new UncheckedIOException("Failed while writing to " + target, e);
                        }
                    });
                }
            }
        },

        PROPERTIES_FILE {
            @Override
            void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // Loading and storing rewrites the whole file: original comments and ordering are
                // lost, store adds its own date comment line, and values are escaped in properties
                // format.
                Properties properties = new Properties();
                try (InputStreamReader reader = new InputStreamReader(inputStream, charset)) {
                    properties.load(reader);
                }
                properties.stringPropertyNames().forEach(key -> {
                    String newValue = pathMapper.apply(properties.getProperty(key));
                    properties.setProperty(key, newValue);
                });
                // The input was fully read by the block above, so truncating the same file for
                // writing is possible now.
                try (BufferedWriter writer = Files.newBufferedWriter(targetFile, charset)) {
                    properties.store(writer, null);
                }
            }
        },

        MANIFEST_FILE {
            @Override
            void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                Manifest manifest = new Manifest();
                // The manifest is read completely before newOutputStream truncates the same file.
                try (InputStream stream = inputStream) {
                    manifest.read(inputStream);
                }
                // Main attributes and each per-entry section are mapped in the same way.
                replaceAttributes(pathMapper, manifest.getMainAttributes());
                manifest.getEntries().values().forEach(attributes -> replaceAttributes(pathMapper, attributes));
                try (OutputStream outputStream = Files.newOutputStream(targetFile)) {
                    manifest.write(outputStream);
                }
            }

            private void replaceAttributes(Function<String, String> pathMapper, Attributes attributes) {
                // Each put replaces the value of a key that is already present, so the number of
                // entries stays the same while the map is iterated.
                attributes.forEach((key, value) -> {
                    String newValue = pathMapper.apply((String) value);
                    attributes.put(key, newValue);
                });
            }
        };

        /**
         * Each strategy gets the stream at the start of the file, consumes it, and writes
         * targetFile itself.
         */
        abstract void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException;
    }

}

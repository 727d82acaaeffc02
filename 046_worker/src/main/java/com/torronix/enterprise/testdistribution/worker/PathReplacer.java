/*
 * Rewrites client paths, in place and through a string mapping function, inside every regular file
 * under a directory tree. Each file is opened once through a buffered stream. Its type is chosen
 * by name (.properties) or by peeking at its first bytes for a manifest header. The matching
 * strategy then reads that same stream and overwrites the file. Properties and manifests are
 * parsed so that only values are mapped, while any other file is mapped line by line.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.fork.LineProcessor;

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
     * Applied to each text line, property value or manifest attribute value; the workspace
     * supplies its client-to-worker path mapping here.
     */
    private final Function<String, String> pathMapper;

    PathReplacer(Function<String, String> pathMapper) {
        this.pathMapper = pathMapper;
    }

    public void replacePaths(Path targetPath, Charset charset) {
        // Files.walk includes the start path itself, so a single regular file can be passed as
        // well as a directory. A missing start path fails here with an IOException that is
        // rethrown unchecked, while errors raised inside forEach are already unchecked and
        // propagate as they are.
        try (Stream<Path> paths = Files.walk(targetPath)) {
            paths
                .filter(Files::isRegularFile)
                .forEach(file -> replacePathsIn(file, charset));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to process resources in " + targetPath, e);
        }
    }

    private void replacePathsIn(Path file, Charset charset) {
        try (BufferedInputStream inputStream = new BufferedInputStream(Files.newInputStream(file))) {
            FileType strategy = detectFileType(file, inputStream, charset);
            strategy.replace(pathMapper, inputStream, file, charset);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to replace paths in " + file, e);
        }
    }

    /**
     * The extension check runs first, so a .properties file is never tested for a manifest header;
     * the header test leaves the stream where it found it.
     */
    private static FileType detectFileType(Path file, BufferedInputStream inputStream, Charset charset) throws IOException {
        if (file.getFileName().toString().endsWith(".properties")) {
            return FileType.PROPERTIES_FILE;
        }
        if (startsWithManifestHeader(inputStream, charset)) {
            return FileType.MANIFEST_FILE;
        }
        return FileType.REGULAR_TEXT_FILE;
    }

    private static final String MANIFEST_VERSION_PREFIX = Attributes.Name.MANIFEST_VERSION + ":";

    /**
     * Marks the stream, reads up to as many bytes as the encoded Manifest-Version: prefix, and
     * resets, so the chosen strategy still reads the file from its first byte. A file shorter than
     * the prefix gives a short read and counts as not a manifest.
     */
    private static boolean startsWithManifestHeader(BufferedInputStream inputStream, Charset charset) throws IOException {
        byte[] expectedBytes = MANIFEST_VERSION_PREFIX.getBytes(charset);
        inputStream.mark(expectedBytes.length);
        try {
            byte[] bytes = new byte[expectedBytes.length];
            return inputStream.read(bytes) == expectedBytes.length
                && Arrays.equals(expectedBytes, bytes);
        } finally {
            inputStream.reset();
        }
    }

    private enum FileType {

        REGULAR_TEXT_FILE {
            @Override
            void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // The temp file sits in the target's own directory and is named after it, so the
                // final move stays on the same file system, and the original stays intact until
                // the rewrite has completed.
                Path tempFile = Files.createTempFile(targetFile.getParent(), targetFile.getFileName().toString(), "");
                try {
                    writeWithReplacedPaths(pathMapper, inputStream, tempFile, charset);
                    Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    // After a successful move the temp file no longer exists and this does
                    // nothing; after a failure it removes the partial output.
                    Files.deleteIfExists(tempFile);
                }
            }

            private void writeWithReplacedPaths(Function<String, String> pathMapper, InputStream inputStream, Path target, Charset charset) throws IOException {
                try (BufferedWriter writer = Files.newBufferedWriter(target, charset)) {
                    // Every line read from the input is passed through the mapper and written out;
                    // the writer is closed, and so flushed, before the caller moves the file into
                    // place.
                    LineProcessor.readLines(inputStream, charset, line -> {
                        try {
                            writer.write(pathMapper.apply(line));
                        } catch (IOException e) {
                            // The line consumer cannot throw checked exceptions, so write failures
                            // are wrapped and leave replacePathsIn unchecked.
                            throw new UncheckedIOException("Failed while writing to " + target, e);
                        }
                    });
                }
            }
        },
        PROPERTIES_FILE {
            @Override
            void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // Loading into Properties keeps only keys and values, so comments and layout of
                // the original file are not written back; store writes its own header comment and
                // escaping.
                Properties properties = new Properties();
                try (InputStreamReader reader = new InputStreamReader(inputStream, charset)) {
                    properties.load(reader);
                }
                // Only values go through the mapper; keys are left untouched.
                properties.stringPropertyNames().forEach(key -> {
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
            void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                Manifest manifest = new Manifest();
                // Read from the buffered stream that the header peek reset; the charset parameter
                // is not used by this strategy, since manifests are read and written in their own
                // encoding.
                try (InputStream stream = inputStream) {
                    manifest.read(inputStream);
                }
                replaceAttributes(pathMapper, manifest.getMainAttributes());
                // Main attributes and every per-entry section are mapped, so paths in named
                // sections are rewritten too.
                manifest.getEntries().values().forEach(attributes -> replaceAttributes(pathMapper, attributes));
                try (OutputStream outputStream = Files.newOutputStream(targetFile)) {
                    manifest.write(outputStream);
                }
            }

            private void replaceAttributes(Function<String, String> pathMapper, Attributes attributes) {
                // Each value is mapped and written back under the same key, so only values change;
                // values are cast to String because manifest attributes hold text.
                attributes.forEach((key, value) -> {
                    String newValue = pathMapper.apply((String) value);
                    attributes.put(key, newValue);
                });
            }
        };

        /**
         * Each strategy reads the stream from the file's first byte and replaces the contents of
         * targetFile.
         */
        abstract void replace(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException;
    }

}

/*
 * Rewrites, in place, every regular file under a given path by passing the path strings it
 * contains through a mapping function. rewriteFiles walks the tree and rewriteFile opens each file
 * as a buffered stream. chooseStrategy then picks a handling: properties files by their file-name
 * suffix, manifests by peeking at the leading bytes, and everything else as plain text. The chosen
 * enum constant consumes that same stream and writes the result back to the same file. The peek
 * relies on mark/reset, so the strategy still starts reading from the first byte.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.text.LineStreamer;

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
 * Rewrites paths listed in processed resources.
 * <p>
 * The implementation is limited to:
 * - simple text files (where each line is mapped)
 * - .properties files (where the path is the value of the key-value pair)
 * - manifest files (where the paths are the manifest attribute values)
 * <p>
 * All other files are processed line by line like simple text files.
 */
class ResourcePathRewriter {

    /**
     * Each constant reads the whole source stream and writes rewritten content to the target path,
     * which rewriteFile sets to the very file the stream is reading.
     */
    private enum ReplacementStrategy {
        REGULAR_TEXT_FILE {
            @Override
            @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
            void rewrite(
                Function<String, String> pathMapper,
                InputStream sourceFile,
                Path targetFile,
                java.nio.charset.Charset charset
            ) throws IOException {
                // The temp file sits in the target's own directory and is named after it, because
                // the source stream is still reading the original; writing straight to the target
                // would truncate bytes not yet read.
                Path tempFile = Files.createTempFile(targetFile.getParent(), targetFile.getFileName().toString(), "");
                try {
                    writeRewrittenLines(pathMapper, sourceFile, tempFile, charset);
                    // REPLACE_EXISTING is required because the target is the original file being
                    // rewritten.
                    Files.move(tempFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    // After a successful move the temp file is gone, so this only removes it when
                    // writing or moving failed.
                    Files.deleteIfExists(tempFile);
                }
            }

            private void writeRewrittenLines(
                Function<String, String> pathMapper,
                InputStream sourceFile,
                Path target,
                java.nio.charset.Charset charset
            ) throws IOException {

                try (BufferedWriter writer = Files.newBufferedWriter(target, charset)) {
                    // The writer's IOException cannot leave the lambda, so it is wrapped as
                    // UncheckedIOException and passes through rewriteFile's IOException catch
                    // unchanged.
                    LineStreamer.forEachLine(sourceFile, charset, line -> {
                        try {
                            writer.write(pathMapper.apply(line));
                        } catch (IOException e) {
                            throw new UncheckedIOException("Failed while writing to " + target, e);
                        }
                    });
                }
            }
        },
        PROPERTIES_FILE {
            @Override
            void rewrite(
                Function<String, String> pathMapper,
                InputStream sourceFile,
                Path targetFile,
                java.nio.charset.Charset charset
            ) throws IOException {
                // The whole file is loaded and the reader closed before the target is opened for
                // writing, so truncating the original loses nothing.
                Properties properties = new Properties();
                try (InputStreamReader reader = new InputStreamReader(sourceFile, charset)) {
                    properties.load(reader);
                }
                // Every string-valued entry's value is mapped and the file is rewritten by store,
                // so original comments and entry order are not kept.
                properties.stringPropertyNames().forEach(key -> {
                    String newValue = pathMapper.apply(properties.getProperty(key));
                    properties.setProperty(key, newValue);
                });
                // Write the replacements
                try (BufferedWriter writer = Files.newBufferedWriter(targetFile, charset)) {
                    // A null comment means store writes only its own timestamp comment line before
                    // the entries.
                    properties.store(writer, null);
                }
            }
        },
        MANIFEST_FILE {
            @Override
            void rewrite(
                Function<String, String> pathMapper,
                InputStream sourceFile,
                Path targetFile,
                java.nio.charset.Charset charset
            ) throws IOException {
                // As with properties, the manifest is read completely before the target is
                // overwritten.
                Manifest manifest = new Manifest();
                // The try closes the same stream object that read consumes.
                try (InputStream stream = sourceFile) {
                    manifest.read(sourceFile);
                }
                // Both the main section and every per-entry section are rewritten.
                rewriteAttributes(pathMapper, manifest.getMainAttributes());
                manifest.getEntries()
                        .values()
                        .forEach(attributes -> rewriteAttributes(pathMapper, attributes));
                // Manifest.write produces the bytes itself, so the charset argument is not used
                // here.
                try (OutputStream outputStream = Files.newOutputStream(targetFile)) {
                    manifest.write(outputStream);
                }
            }

            // Replacing the value of an existing key during forEach does not change the map's
            // structure, so iteration continues. The cast holds because Manifest stores attribute
            // values as strings.
            private void rewriteAttributes(Function<String, String> pathMapper, Attributes attributes) {
                attributes.forEach((key, value) -> {
                    String newValue = pathMapper.apply((String) value);
                    attributes.put(key, newValue);
                });
            }
        };

        abstract void rewrite(
            Function<String, String> pathMapper,
            InputStream sourceFile,
            Path targetFile,
            java.nio.charset.Charset charset
        ) throws IOException;
    }

    /**
     * Evaluates to "Manifest-Version:"; a file is treated as a manifest only if its first bytes
     * equal this text encoded in the file's charset.
     */
    private static final String manifestVersionPrefix =
        Attributes.Name.MANIFEST_VERSION + ":";

    private final Function<String, String> pathMapper;

    /**
     * The mapper is applied to each text line, properties value or manifest attribute value.
     */
    ResourcePathRewriter(Function<String, String> pathMapper) {
        this.pathMapper = pathMapper;
    }

    /**
     * targetPath may be a single file or a directory, since Files.walk yields the start path
     * itself. An UncheckedIOException from any file stops the walk and propagates.
     */
    public void rewriteFiles(Path targetPath, java.nio.charset.Charset charset) {
        try (Stream<Path> paths = Files.walk(targetPath)) {
            paths
                .filter(path -> Files.isRegularFile(path))
                .forEach(file -> rewriteFile(file, charset));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to process resources in " + targetPath, e);
        }
    }

    /**
     * The stream must be buffered because isManifest needs mark/reset support.
     */
    private void rewriteFile(Path file, java.nio.charset.Charset charset) {
        try (BufferedInputStream inputStream = new BufferedInputStream(Files.newInputStream(file))) {
            ReplacementStrategy strategy = chooseStrategy(file, inputStream, charset);
            strategy.rewrite(pathMapper, inputStream, file, charset);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to replace paths in " + file, e);
        }
    }

    /**
     * The name check comes first, so a .properties file is never probed for a manifest header;
     * anything unmatched falls back to line-by-line text.
     */
    private static ReplacementStrategy chooseStrategy(
        Path file,
        BufferedInputStream inputStream,
        java.nio.charset.Charset charset
    ) throws IOException {
        if (file.getFileName().toString().endsWith(".properties")) {
            return ReplacementStrategy.PROPERTIES_FILE;
        }
        if (isManifest(inputStream, charset)) {
            return ReplacementStrategy.MANIFEST_FILE;
        }
        return ReplacementStrategy.REGULAR_TEXT_FILE;
    }

    /**
     * Marks with a read limit equal to the prefix length, reads that many bytes and compares them;
     * the reset in finally rewinds the stream whatever the outcome. For example, a 10-byte file
     * returns 10 from read against the 17 bytes of "Manifest-Version:" in UTF-8, so it counts as
     * text. An empty file returns -1 and also fails the check.
     */
    private static boolean isManifest(BufferedInputStream inputStream, java.nio.charset.Charset charset)
        throws IOException {
        final byte[] expectedBytes = manifestVersionPrefix.getBytes(charset);
        inputStream.mark(expectedBytes.length);
        try {
            byte[] bytes = new byte[expectedBytes.length];
            return inputStream.read(bytes) == expectedBytes.length && Arrays.equals(expectedBytes, bytes);
        } finally {
            inputStream.reset();
        }
    }

}

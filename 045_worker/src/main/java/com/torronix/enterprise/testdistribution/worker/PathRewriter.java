/*
 * Rewrites paths in place in every regular file under a directory, passing text through a
 * caller-supplied mapping function. Each file is opened once as a buffered stream, and its kind is
 * chosen by name or by peeking at its first bytes. The matching RewriteMode then consumes the
 * stream and writes the result back to the same path. Properties files and manifests are parsed so
 * only their values are mapped; any other file is mapped as the strings TextReader hands out. An
 * IOException stops the walk as an UncheckedIOException naming the path.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.text.TextReader;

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

class PathRewriter {

    /**
     * Encoded in the file's charset and compared byte for byte with the file start, so a manifest
     * is recognised by content rather than by name.
     */
    private static final String manifestVersionPrefix = Attributes.Name.MANIFEST_VERSION + ":";

    private final Function<String, String> pathMapper;

    PathRewriter(Function<String, String> pathMapper) {
        this.pathMapper = pathMapper;
    }

    public void rewritePaths(Path targetPath, Charset charset) {
        // Files.walk includes targetPath itself, so a single file path is rewritten on its own;
        // directories are skipped.
        try (Stream<Path> paths = Files.walk(targetPath)) {
            paths
                .filter(path -> Files.isRegularFile(path))
                .forEach(path -> rewriteFile(path, charset));
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to process resources in " + targetPath, e);
        }
    }

    private void rewriteFile(Path file, Charset charset) {
        try (BufferedInputStream stream = new BufferedInputStream(Files.newInputStream(file))) {
            // Detection peeks and resets, so the rewrite still reads the file from its first byte.
            RewriteMode mode = detectRewriteMode(file, stream, charset);
            mode.rewrite(pathMapper, stream, file, charset);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to replace paths in " + file, e);
        }
    }

    private static RewriteMode detectRewriteMode(Path file, BufferedInputStream inputStream, Charset charset) throws IOException {
        // The name check comes first, so a .properties file is parsed as properties even if it
        // starts like a manifest.
        if (file.getFileName().toString().endsWith(".properties")) {
            return RewriteMode.PROPERTIES_FILE;
        }
        if (startsWithManifestVersion(inputStream, charset)) {
            return RewriteMode.MANIFEST_FILE;
        }
        return RewriteMode.REGULAR_TEXT_FILE;
    }

    // peeks at the start of the stream and resets it afterwards
    private static boolean startsWithManifestVersion(BufferedInputStream inputStream, Charset charset) throws IOException {
        byte[] bytes = manifestVersionPrefix.getBytes(charset);
        // The mark limit equals the prefix length, so reset stays valid after reading exactly that
        // many bytes. A file shorter than the prefix (17 bytes in UTF-8) returns fewer bytes and
        // is not a manifest.
        inputStream.mark(bytes.length);
        try {
            byte[] bs = new byte[bytes.length];
            return inputStream.read(bs) == bytes.length && Arrays.equals(bytes, bs);
        } finally {
            inputStream.reset();
        }
    }

    private enum RewriteMode {
        REGULAR_TEXT_FILE {
            @Override
            @SuppressFBWarnings(value = "SECPTI", justification = "Reading user-defined files is intentional")
            void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // Output goes to a temp file in the same directory because the target is still
                // being read while writing. The finally delete removes the temp file only when the
                // move did not happen.
                Path path = Files.createTempFile(targetFile.getParent(), targetFile.getFileName().toString(), "");
                try {
                    writeReplacedText(pathMapper, inputStream, path, charset);
                    Files.move(path, targetFile, StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    Files.deleteIfExists(path);
                }
            }

            private void writeReplacedText(Function<String, String> pathMapper, InputStream inputStream, Path target, Charset charset) throws IOException {
                try (BufferedWriter writer = Files.newBufferedWriter(target, charset)) {
                    TextReader.readText(inputStream, charset, s -> {
                        try {
                            writer.write(pathMapper.apply(s));
                        } catch (IOException e) {
                            throw new UncheckedIOException("Failed while writing to " + target, e);
                        }
                    });
                }
            }
        },
        PROPERTIES_FILE {
            @Override
            void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                Properties properties = new Properties();
                // The file is fully loaded and its stream closed before the target is opened for
                // writing, so overwriting it directly is possible. Storing does not keep the
                // original comments or key order.
                try (InputStreamReader reader = new InputStreamReader(inputStream, charset)) {
                    properties.load(reader);
                }
                // Only values are mapped and keys stay the same. stringPropertyNames returns a set
                // not backed by the Properties, so setting values while iterating is allowed.
                properties.stringPropertyNames()
                    .forEach(s -> {
                        properties.setProperty(s, pathMapper.apply(properties.getProperty(s)));
                    });

                try (BufferedWriter writer = Files.newBufferedWriter(targetFile, charset)) {
                    properties.store(writer, null);
                }
            }
        },
        MANIFEST_FILE {
            @Override
            void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException {
                // As with properties, the manifest is read completely before the target is
                // truncated and rewritten.
                Manifest manifest = new Manifest();
                try (InputStream stream = inputStream) {
                    manifest.read(inputStream);
                }
                replacePaths(pathMapper, manifest.getMainAttributes());
                manifest.getEntries()
                    .values()
                    .forEach(attributes -> replacePaths(pathMapper, attributes));
                try (OutputStream stream = Files.newOutputStream(targetFile)) {
                    manifest.write(stream);
                }
            }

            private void replacePaths(Function<String, String> pathMapper, Attributes attributes) {
                // Attribute names are kept and each value is cast to String before mapping.
                attributes.forEach((o, o1) -> attributes.put(o, pathMapper.apply((String) o1)));
            }
        };

        /**
         * Each mode consumes inputStream and writes the rewritten content to targetFile.
         */
        abstract void rewrite(Function<String, String> pathMapper, InputStream inputStream, Path targetFile, Charset charset) throws IOException;
    }

}

/*
 * Collects the fully qualified processor class names that each classpath entry declares in its
 * javax.annotation.processing.Processor service file. For a directory entry, the file under that
 * directory is read. For a regular file entry, the archive is opened as a zip and the matching
 * entry is read. Any other entry, such as a path that does not exist, is skipped. Names keep
 * first-seen order, and a name declared by several entries appears once.
 */
package com.torronix.maven.compiler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Singleton;

/**
 * Finds the annotation processors a classpath declares through the service file that javac reads,
 * in class directories and in jars.
 */
@Singleton
class AnnotationProcessorDetector {

    private static final String SERVICE_FILE = "META-INF/services/javax.annotation.processing.Processor";

    Set<String> detect(List<File> classpath) {
        Set<String> processors = new LinkedHashSet<>();
        for (File entry : classpath) {
            try {
                if (entry.isDirectory()) {
                    File services = new File(entry, SERVICE_FILE);
                    if (services.isFile()) {
                        try (InputStream in = Files.newInputStream(services.toPath())) {
                            read(in, processors);
                        }
                    }
                } else if (entry.isFile()) {
                    // Any existing regular file is opened as a zip. A file that is not a zip makes
                    // ZipFile throw, and that failure ends the whole scan through the catch below.
                    try (ZipFile jar = new ZipFile(entry)) {
                        ZipEntry services = jar.getEntry(SERVICE_FILE);
                        if (services != null) {
                            try (InputStream in = jar.getInputStream(services)) {
                                read(in, processors);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // The first unreadable entry stops the scan, and no partial set is returned.
                throw new UncheckedIOException("Could not read annotation processors from " + entry, e);
            }
        }
        return processors;
    }

    private static void read(InputStream in, Set<String> processors) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // A '#' starts a comment, as in any service file.
            String name = line.replaceFirst("#.*", "").trim();
            if (!name.isEmpty()) {
                processors.add(name);
            }
        }
    }
}

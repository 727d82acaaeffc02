/*
 * Writes a jar holding only a manifest whose Class-Path attribute lists every classpath entry as a
 * URI, separated by spaces. A JVM given this one jar with -cp then loads the full classpath.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

class ManifestJarWriter {

    static void writeManifestJar(Path classpathManifestJar, Classpath classpath) throws IOException {
        try (
            FileOutputStream fileOutputStream = new FileOutputStream(classpathManifestJar.toFile());
            JarOutputStream jarOutputStream = new JarOutputStream(fileOutputStream, createManifest(classpath))) {
            // JarOutputStream writes the manifest from its constructor argument; this line adds
            // the META-INF/ directory entry.
            jarOutputStream.putNextEntry(new ZipEntry("META-INF/"));
        }
    }

    private static Manifest createManifest(Classpath classpath) {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        attributes.putValue("Class-Path", classpath.getPaths().stream()
            .map(Path::toUri)
            .map(URI::toString)
            .collect(Collectors.joining(" ")));
        return manifest;
    }
}

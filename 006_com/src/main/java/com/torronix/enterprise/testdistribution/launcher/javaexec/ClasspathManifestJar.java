/*
 * Writes a jar that contains nothing but a manifest whose Class-Path attribute lists every
 * classpath entry, so a JVM given this one jar on -cp still loads the whole classpath without
 * those entries appearing on the command line.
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

class ClasspathManifestJar {
    static void write(Path classpathManifestJar, ModulePath classpath) throws IOException {
        try (FileOutputStream fileOutputStream = new FileOutputStream(classpathManifestJar.toFile());
             JarOutputStream jarOutputStream = new JarOutputStream(fileOutputStream, buildManifest(classpath))
        ) {
            // Write an empty META-INF directory entry
            jarOutputStream.putNextEntry(new ZipEntry("META-INF/"));
        }
    }

    private static Manifest buildManifest(ModulePath classpath) {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Entries become file URIs separated by single spaces, as the manifest Class-Path format
        // expects, and URI form percent-encodes any spaces inside a path.
        attributes.putValue("Class-Path", classpath.elements().stream()
            .map(Path::toUri)
            .map(URI::toString)
            .collect(Collectors.joining(" "))
        );
        return manifest;
    }
}

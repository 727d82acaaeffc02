/*
 * Supplies the command-line version by reading the classpath resource version.txt, decoding it as
 * UTF-8 and trimming surrounding whitespace so that a trailing newline does not show in the
 * version output.
 */
package com.torronix.enterprise.cli;

import com.torronix.obfuscation.ReflectivelyInstantiated;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import picocli.CommandLine;

/**
 * Version provider that supplies versions from a classpath file.
 */
@ReflectivelyInstantiated
public final class ClassPathFileVersionProvider implements CommandLine.IVersionProvider {

    @Override
    public String[] getVersion() throws Exception {
        // getResource returns null for a missing resource, so openStream then throws and the
        // exception leaves getVersion.
        try (InputStream stream = ClassPathFileVersionProvider.class.getResource("/version.txt").openStream()) {
            byte[] versionBytes = stream.readAllBytes();
            return new String[]{new String(versionBytes, StandardCharsets.UTF_8).trim()};
        }
    }
}

/*
 * Reads the version of the running Maven from the pom.properties file inside the maven-core jar
 * and parses it into a BuildToolVersion.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.apache.maven.execution.MavenSession;

/**
 * The version of the Maven that runs the build, as maven-core records it in its Maven properties.
 */
public final class CurrentMavenVersion {

    private CurrentMavenVersion() {
    }

    public static BuildToolVersion get() {
        Properties properties = new Properties();
        // Looking the resource up through MavenSession's class finds the maven-core jar actually
        // loaded in this build.
        try (InputStream in = MavenSession.class.getResourceAsStream("/META-INF/maven/org.apache.maven/maven-core/pom.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A missing resource leaves the properties empty, so the version falls back to 0.0; a read
        // error is rethrown unchecked instead.
        return BuildToolVersion.parse(properties.getProperty("version", "0.0"));
    }
}

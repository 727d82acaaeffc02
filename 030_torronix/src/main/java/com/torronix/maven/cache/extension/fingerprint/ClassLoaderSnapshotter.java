/*
 * Builds an implementation fingerprint for a Maven mojo from three parts: a version hash, the
 * mojo's class name and a fingerprint of the mojo's class path. The version hash covers the Maven
 * version, which is read once when the class loads. For release agents it also covers the agent's
 * version string; for other agents it covers a fingerprint of this class's own class path instead.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.maven.cache.extension.model.ImplementationFingerprint;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.fingerprinting.spec.FingerprintSpec;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.maven.Maven;
import org.apache.maven.plugin.Mojo;
import org.gradle.internal.fingerprint.CurrentFileCollectionFingerprint;
import org.gradle.internal.fingerprint.impl.DefaultCurrentFileCollectionFingerprint;
import org.gradle.internal.hash.HashCode;
import org.gradle.internal.hash.Hasher;
import org.gradle.internal.hash.Hashing;
import org.gradle.internal.snapshot.CompositeFileSystemSnapshot;

class ClassLoaderSnapshotter {

    /**
     * Computed during class initialization, so a missing resource or version makes the first use
     * of this class fail with ExceptionInInitializerError rather than failing later.
     */
    private static final String mavenVersion = readMavenVersion();
    private static final BuildAgentVersion buildAgentVersion = CurrentBuildAgentVersion.get();

    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final FingerprinterRegistry fingerprinterRegistry;

    /**
     * Loads the properties resource through the class loader of Maven's own classes, so it reports
     * the running Maven. A missing resource, a missing "version" key or a read error all end in
     * IllegalStateException.
     */
    static String readMavenVersion() {
        try (InputStream resourceAsStream = Maven.class.getClassLoader().getResourceAsStream("org/apache/maven/messages/build.properties")) {
            if (resourceAsStream == null) {
                throw new IllegalStateException("Unable to determine Maven version.");
            }
            Properties properties = new Properties();
            properties.load(resourceAsStream);
            String version = properties.getProperty("version");
            if (version == null) {
                throw new IllegalStateException("Unable to determine Maven version.");
            }
            return version;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to determine Maven version.", e);
        }
    }

    @Inject
    public ClassLoaderSnapshotter(FileSystemSnapshotter fileSystemSnapshotter, FingerprinterRegistry fingerprinterRegistry) {
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.fingerprinterRegistry = fingerprinterRegistry;
    }

    /**
     * Recomputes the version hash on every call. For non-release agents this means the extension
     * class path is snapshotted again for each mojo.
     */
    public ImplementationFingerprint fingerprintMojo(Class<? extends Mojo> mojoClass) {
        HashCode versionHash = computeVersionHash();
        ClassLoader classLoader = mojoClass.getClassLoader();
        return ImplementationFingerprint.of(versionHash, mojoClass.getName(), fingerprintClassLoader(classLoader));
    }

    HashCode computeVersionHash() {
        Hasher hasher = Hashing.newHasher();
        hasher.putString("maven-" + mavenVersion);

        // The agent string is the chosen base name, a dash and the version. Which base name is
        // used depends only on whether the agent version is at least
        // KnownVersions.DEVELOCITY_RENAME.
        if (buildAgentVersion.isFinal() || buildAgentVersion.isReleaseCandidate()) {
            String baseName = buildAgentVersion.isAtLeast(com.torronix.enterprise.version.release.KnownVersions.DEVELOCITY_RENAME) ? "develocity-maven-extension" : "gradle-enterprise-maven-extension-";
            hasher.putString(baseName + "-" + buildAgentVersion.asString());
        } else {
            // Non-release builds hash the extension's own class path instead of its version
            hasher.putHash(fingerprintClassLoader(ClassLoaderSnapshotter.class.getClassLoader()).getHash());
        }
        return hasher.hash();
    }

    /**
     * Expects a URLClassLoader; any other loader fails the cast with ClassCastException. URLs
     * whose file part is empty are skipped, and each remaining entry is snapshotted and
     * fingerprinted with the strategy for a default FingerprintSpec.
     */
    private CurrentFileCollectionFingerprint fingerprintClassLoader(ClassLoader classLoader) {
        return DefaultCurrentFileCollectionFingerprint.from(
                CompositeFileSystemSnapshot.of(
                        Arrays.stream(((URLClassLoader) classLoader).getURLs())
                                .map(URL::getFile)
                                .filter(file -> !file.isEmpty())
                                .map(File::new)
                                .map(fileSystemSnapshotter::snapshot)
                                .collect(Collectors.toList())
                ),
                fingerprinterRegistry.getStrategy(FingerprintSpec.builder().build()),
                null
        );
    }
}

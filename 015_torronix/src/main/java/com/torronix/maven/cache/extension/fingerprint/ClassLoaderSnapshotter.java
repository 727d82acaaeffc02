/*
 * Builds an implementation fingerprint for a mojo. The fingerprint combines the Maven version,
 * either the build agent's release version or the contents of the agent's own class loader, the
 * mojo class name, and a fingerprint of every file on the mojo's class loader. The Maven and agent
 * versions are read once, when the class initializes, and are shared by all instances. Classpath
 * files go through the injected snapshotter and are fingerprinted with the registry's strategy for
 * default normalization settings.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagentversions.BuildAgentVersions;
import com.torronix.maven.cache.extension.model.ImplementationFingerprint;
import com.torronix.maven.cache.extension.snapshot.FileSystemSnapshotter;
import com.torronix.maven.common.input.normalization.NormalizationSettings;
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
import org.gradle.internal.fingerprint.FingerprintingStrategy;
import org.gradle.internal.fingerprint.impl.DefaultCurrentFileCollectionFingerprint;
import org.gradle.internal.hash.HashCode;
import org.gradle.internal.hash.Hasher;
import org.gradle.internal.hash.Hashing;
import org.gradle.internal.snapshot.CompositeFileSystemSnapshot;
import org.gradle.internal.snapshot.FileSystemSnapshot;

@SuppressWarnings("WeakerAccess")
class ClassLoaderSnapshotter {

    /**
     * Reads the "version" key from Maven's build.properties through Maven's class loader. A
     * missing resource, a missing key or a read error each become an IllegalStateException; raised
     * from the static field below, this makes class initialization fail.
     */
    @SuppressWarnings("deprecation")
    static String readMavenVersion() {
        try (InputStream buildProperties = Maven.class.getClassLoader().getResourceAsStream("org/apache/maven/messages/build.properties")) {
            if (buildProperties == null) {
                throw new IllegalStateException("Unable to determine Maven version.");
            }
            Properties mavenProperties = new Properties();
            mavenProperties.load(buildProperties);
            final String version = mavenProperties.getProperty("version");
            if (version == null) {
                throw new IllegalStateException("Unable to determine Maven version.");
            }
            return version;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to determine Maven version.", e);
        }
    }

    /**
     * Evaluated once per class load, so every fingerprint in the same JVM uses the same Maven and
     * agent versions.
     */
    private static final String mavenVersion = readMavenVersion();
    private static final BuildAgentVersion buildAgentVersion = CurrentBuildAgentVersion.get();

    private final FileSystemSnapshotter fileSystemSnapshotter;
    private final FingerprinterRegistry fingerprinterRegistry;


    @Inject
    public ClassLoaderSnapshotter(FileSystemSnapshotter fileSystemSnapshotter, FingerprinterRegistry fingerprinterRegistry) {
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.fingerprinterRegistry = fingerprinterRegistry;
    }

    public ImplementationFingerprint fingerprintMojo(Class<? extends Mojo> mojoImplementation) {
        ClassLoader classLoader = mojoImplementation.getClassLoader();
        return ImplementationFingerprint.create(buildVersionHash(), mojoImplementation.getName(), fingerprintClassLoader(classLoader));
    }

    /**
     * Final and release-candidate agents contribute only a name-and-version string, so two
     * installs of the same release give equal hashes. Any other agent build hashes its own
     * classpath contents instead, so rebuilding the agent jars changes every cache key.
     */
    HashCode buildVersionHash() {
        final Hasher hasher = Hashing.newHasher();
        hasher.putString(String.format("maven-%s", mavenVersion));
        if (buildAgentVersion.isFinal() || buildAgentVersion.isReleaseCandidate()) {
            // we don't hash the build-agent classpath for public releases
            String extensionName = buildAgentVersion.isAtLeast(BuildAgentVersions.FIRST_DEVELOCITY_VERSION)
                ? "develocity-maven-extension"
                : "gradle-enterprise-maven-extension-";
            hasher.putString(String.format("%s-%s", extensionName, buildAgentVersion.asString()));
        } else {
            // Goes through fingerprintClassLoader, so the agent's class loader must also be a
            // URLClassLoader.
            hasher.putHash(fingerprintClassLoader(ClassLoaderSnapshotter.class.getClassLoader()).getHash());
        }
        return hasher.hash();
    }

    /**
     * The cast requires a URLClassLoader; any other loader throws ClassCastException. URLs keep
     * their class loader order, and entries whose file part is empty are dropped before
     * snapshotting.
     */
    private CurrentFileCollectionFingerprint fingerprintClassLoader(ClassLoader classLoader) {
        FileSystemSnapshot result = CompositeFileSystemSnapshot.of(
            Arrays.stream(((URLClassLoader) classLoader).getURLs())
                .map(URL::getFile)
                .filter(url -> !url.isEmpty())
                .map(File::new)
                .map(fileSystemSnapshotter::snapshot)
                .collect(Collectors.toList())
        );
        // Builds default normalization settings on each call, so classpath files use the
        // registry's default strategy rather than a per-input one.
        FingerprintingStrategy strategy = fingerprinterRegistry.getStrategy(NormalizationSettings.builder().build());
        return DefaultCurrentFileCollectionFingerprint.from(result, strategy, null);
    }

}

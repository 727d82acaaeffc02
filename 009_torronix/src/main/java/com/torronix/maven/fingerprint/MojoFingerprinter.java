/*
 * Builds a mojo's implementation fingerprint from three parts: a hash of the build environment,
 * the mojo's class name, and a fingerprint of every file on the class loader's URL classpath. The
 * environment hash mixes the JVM specification version and vendor, the Maven version, and either
 * the extension's version string or a fingerprint of the extension's own classpath. Classpath
 * entries are snapshotted through the injected snapshotter. The snapshots are then composed with
 * the fingerprinter registered for classpath normalization.
 */
package com.torronix.maven.fingerprint;

import com.torronix.maven.caching.goal.ImplementationFingerprint;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.snapshot.SnapshotLifecycleParticipant;
import com.torronix.scan.agent.version.BuildAgentVersion;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.maven.Maven;
import org.apache.maven.plugin.Mojo;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;
import org.snapshotting.core.fingerprint.impl.FingerprintCompositor;
import org.snapshotting.core.hash.HashCode;
import org.snapshotting.core.hash.Hasher;
import org.snapshotting.core.hash.Hashing;
import org.snapshotting.core.snapshot.FileSystemSnapshot;

/**
 * Fingerprints a mojo's implementation from the build environment and the classpath of the mojo's class loader.
 */
class MojoFingerprinter {

    /**
     * Computed once per class load, so every fingerprint in a JVM shares the same environment
     * values.
     */
    private static final String javaVmDescriptor = System.getProperty("java.vm.specification.version") + "-" + System.getProperty("java.vm.vendor");
    /**
     * If the version cannot be read, class initialization fails, and the class cannot be used in
     * that JVM.
     */
    private static final String mavenVersion = readMavenVersion();
    private static final BuildAgentVersion buildAgentVersion = BuildAgentVersion.of(CurrentBuildAgentVersion.get());

    /**
     * Reads the "version" property from Maven's build.properties resource. A missing resource, a
     * missing key, or a read error each throws IllegalStateException.
     */
    private static String readMavenVersion() {
        try (InputStream messagesPropertyStream = Maven.class.getClassLoader().getResourceAsStream("org/apache/maven/messages/build.properties")) {
            if (messagesPropertyStream == null) {
                throw new IllegalStateException("Unable to determine Maven version.");
            }
            Properties messagesProperties = new Properties();
            messagesProperties.load(messagesPropertyStream);
            String mavenVersion = messagesProperties.getProperty("version");
            if (mavenVersion == null) {
                throw new IllegalStateException("Unable to determine Maven version.");
            }
            return mavenVersion;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to determine Maven version.", e);
        }
    }

    private final SnapshotLifecycleParticipant fileSystemSnapshotter;
    private final FingerprinterRegistry fingerprinterRegistry;

    @Inject
    public MojoFingerprinter(SnapshotLifecycleParticipant fileSystemSnapshotter, FingerprinterRegistry fingerprinterRegistry) {
        this.fileSystemSnapshotter = fileSystemSnapshotter;
        this.fingerprinterRegistry = fingerprinterRegistry;
    }

    public ImplementationFingerprint fingerprintMojo(Class<? extends Mojo> mojoClass) {
        // Two mojos with the same class name differ here when their environment or their classpath
        // jars differ.
        return ImplementationFingerprint.create(buildEnvironmentHash(), mojoClass.getName(), classpathFingerprint(mojoClass.getClassLoader()));
    }

    private HashCode buildEnvironmentHash() {
        Hasher hasher = Hashing.newHasher();

        // The prefixes keep the three environment values in separate namespaces within one hash
        // stream.
        hasher.putString("java-" + javaVmDescriptor);
        hasher.putString("maven-" + mavenVersion);
        // Supported, non-custom agent versions are identified by their version string alone. Any
        // other build, custom ones included, hashes the extension's own classpath instead, so changed
        // jars under the same version still change the hash.
        if (!buildAgentVersion.isCustom() && buildAgentVersion.isSupported()) {
            hasher.putString("gradle-enterprise-maven-extension-" + buildAgentVersion.getVersion());
        } else {
            ClassLoader extensionClassLoader = MojoFingerprinter.class.getClassLoader();
            FileCollectionFingerprint classpathFingerprint = classpathFingerprint(extensionClassLoader);
            hasher.putHash(classpathFingerprint.getHash());
        }

        return hasher.hash();
    }

    /**
     * Requires a URLClassLoader; any other loader type fails the cast with ClassCastException.
     */
    private FileCollectionFingerprint classpathFingerprint(ClassLoader classLoader) {
        URL[] urls = ((URLClassLoader) classLoader).getURLs();
        List<FileSystemSnapshot> snapshots = Arrays.stream(urls)
            .map(URL::getFile)
            .filter(it -> !it.isEmpty())
            .map(File::new)
            .map(fileSystemSnapshotter::snapshot)
            .collect(Collectors.toList());
        return FingerprintCompositor.compose(snapshots, fingerprinterRegistry.getFingerprinter(PredefinedNormalization.CLASSPATH));
    }
}

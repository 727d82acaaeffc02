/*
 * Builds a fixed table from path normalization type ids to the fingerprinter for each type, and
 * answers lookups against it. Construction reads the project's configuration to extend the runtime
 * classpath ignore list. One cache service, backed by the injected fingerprint cache, and one
 * string interner are shared among the fingerprinters that take them.
 */
package com.torronix.maven.fingerprint;

import com.torronix.maven.caching.internal.normalization.FingerprinterId;
import com.torronix.maven.caching.internal.normalization.PathNormalizationType;
import com.torronix.maven.common.configuration.ConfigurationReader;
import com.torronix.maven.common.configuration.model.GradleEnterpriseProjectConfiguration;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;

import java.util.Map;

import javax.inject.Inject;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;
import org.tooling.execution.fingerprint.Fingerprinter;
import org.tooling.execution.fingerprint.classpath.impl.ClasspathFingerprinters;
import org.tooling.execution.fingerprint.impl.AbsolutePathFingerprinter;
import org.tooling.execution.fingerprint.impl.IgnoredPathFingerprinter;
import org.tooling.execution.fingerprint.impl.NameOnlyFingerprinter;
import org.tooling.execution.fingerprint.impl.RelativePathFingerprinter;
import org.tooling.internal.fingerprint.classpath.impl.ApiClassHasher;
import org.tooling.internal.fingerprint.classpath.impl.CompileClasspathResourceHasher;
import org.tooling.internal.fingerprint.classpath.impl.FingerprintCache;
import org.tooling.internal.fingerprint.classpath.impl.IgnoringResourceFilter;
import org.tooling.internal.fingerprint.classpath.impl.ManifestAttributeFilter;
import org.tooling.internal.fingerprint.classpath.impl.PropertyFileFilter;
import org.tooling.internal.fingerprint.classpath.impl.ResourceFilter;
import org.tooling.internal.fingerprint.classpath.impl.ResourceHasher;
import org.tooling.internal.fingerprint.classpath.impl.RuntimeClasspathResourceHasher;

@SuppressWarnings("NullabilityAnnotations")
class FingerprinterRegistry {

    private final Map<String, Fingerprinter> fingerprintersById;

    @Inject
    public FingerprinterRegistry(FingerprintCache fingerprintCache, Interner<String> stringInterner, MavenSession session, MavenProject project) {
        // The same cache service goes to the compile classpath hasher and to both classpath
        // fingerprinters, so all of them consult the injected cache.
        FingerprintCacheService cacheService = new FingerprintCacheService(fingerprintCache);
        RuntimeClasspathResourceHasher runtimeClasspathResourceHasher = new RuntimeClasspathResourceHasher();
        ResourceHasher compileClasspathResourceHasher = new CompileClasspathResourceHasher(new ApiClassHasher(), cacheService);

        final ImmutableSet.Builder<String> runtimeClassPathIgnores = ImmutableSet.builder();
        // The pom.xml and pom.properties files under META-INF/maven are always ignored on the
        // runtime classpath; configured ignores are added on top, and the set builder drops
        // duplicates.
        runtimeClassPathIgnores.add("META-INF/maven/**/pom.xml");
        runtimeClassPathIgnores.add("META-INF/maven/**/pom.properties");

        GradleEnterpriseProjectConfiguration config = ConfigurationReader.read(project, session);
        // ConfigurationReader.read runs for each registry built, so the given project's own
        // ignoredFiles list applies to its runtime classpath fingerprinter.
        runtimeClassPathIgnores.addAll(config.normalization.runtimeClassPath.ignoredFiles);

        ResourceFilter runtimeClasspathResourceFilter = new IgnoringResourceFilter(runtimeClassPathIgnores.build());
        // The runtime classpath fingerprinter applies resource, manifest attribute and property
        // file filters, while the compile classpath one hashes through the API class hasher.
        // Absolute path and output types both use the absolute path fingerprinter, but different
        // instances of it. The map builder rejects duplicate keys, so two types sharing an id
        // would make construction fail.
        fingerprintersById = ImmutableMap.<String, Fingerprinter>builder()
            .put(PathNormalizationType.IGNORED_PATH.getId(), IgnoredPathFingerprinter.INSTANCE)
            .put(PathNormalizationType.NAME_ONLY.getId(), NameOnlyFingerprinter.INSTANCE)
            .put(PathNormalizationType.RELATIVE_PATH.getId(), new RelativePathFingerprinter(stringInterner))
            .put(PathNormalizationType.ABSOLUTE_PATH.getId(), AbsolutePathFingerprinter.DEFAULT)
            .put(PathNormalizationType.CLASSPATH.getId(),
                ClasspathFingerprinters.runtimeClasspath(runtimeClasspathResourceFilter, ManifestAttributeFilter.INSTANCE, PropertyFileFilter.INSTANCE, runtimeClasspathResourceHasher, cacheService, stringInterner))
            .put(PathNormalizationType.COMPILE_CLASSPATH.getId(),
                ClasspathFingerprinters.compileClasspath(compileClasspathResourceHasher, cacheService, stringInterner))
            .put(PathNormalizationType.OUTPUT.getId(), AbsolutePathFingerprinter.OUTPUT)
            .build();
    }

    public Fingerprinter getFingerprinter(FingerprinterId id) {
        // An id with no entry in the table yields null rather than an exception.
        return fingerprintersById.get(id.getId());
    }

}

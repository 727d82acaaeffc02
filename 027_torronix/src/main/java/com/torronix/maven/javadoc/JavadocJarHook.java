package com.torronix.maven.javadoc;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.Set;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.project.MavenProjectHelper;

/**
 * Configures build caching for the javadoc jar goals, listed under both the older "plugin" and the
 * newer "plugins" package names.
 */
class JavadocJarHook implements MojoConfigurer {

    private static final Set<String> javadocJarMojos = ImmutableSet.of(
        "org.apache.maven.plugin.javadoc.JavadocJar",
        "org.apache.maven.plugins.javadoc.JavadocJar",
        "org.apache.maven.plugin.javadoc.AggregatorJavadocJar",
        "org.apache.maven.plugins.javadoc.AggregatorJavadocJar"
    );

    private final MavenProjectHelper projectHelper;

    @Inject
    JavadocJarHook(MavenProjectHelper projectHelper) {
        this.projectHelper = projectHelper;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getValue().getClass();

        // This match also accepts subclasses of the listed mojos, so they still get inputs and
        // outputs configured below.
        if (javadocJarMojos.stream().noneMatch(className -> ClassNameMatcher.matches(className, mojoClass))) {
            return;
        }
        // An unsupported plugin version is reported and left unconfigured, so caching is never
        // enabled for it.
        if (!SupportedPlugin.JAVADOC.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().unsupported(SupportedPlugin.JAVADOC.getUnsupportedMessage());
            return;
        }

        // Only the exact listed classes enable caching; subclasses are configured but stay
        // uncached.
        if (javadocJarMojos.contains(mojoClass.getName())) {
            ctx.getDiagnostics().enableCaching();
        }

        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        // Inputs
        ctx.getInputs().property("outputTimestamp")
            .property("useDefaultManifestFile")
            .ignore("attach")
            .ignore("classifier")
            .ignore("defaultManifestFile")
            .ignore("jarOutputDirectory")
            .ignore("finalName");

        // Diagnostics
        String classifier = (String) reflector.field("classifier", String.class).get();
        // The archive path is derived the same way as the jar goal names it, e.g. finalName
        // "app-1.0" and classifier "javadoc" give jarOutputDirectory/app-1.0-javadoc.jar.
        File archiveFile = buildArchiveFile(reflector, classifier);

        ctx.getDiagnostics().outputFile("archive", archiveFile);

        // Re-attach the archive to the project once it has been restored
        if (Boolean.TRUE.equals(reflector.rawField("attach").orNull())) {
            // A cache hit skips the mojo, so its own artifact attachment never happens; the
            // existence check avoids attaching a file that was not restored.
            ctx.getDiagnostics().onCacheHit(() -> {
                if (archiveFile.exists()) {
                    projectHelper.attachArtifact(ctx.getProject(), "javadoc", classifier, archiveFile);
                }
            });
        }
    }

    /**
     * A null finalName or classifier is formatted as the text "null" rather than failing.
     */
    private static File buildArchiveFile(MojoReflector reflector, String classifier) {
        String finalName = (String) reflector.field("finalName", String.class).get();
        String jarName = String.format("%s-%s.jar", finalName, classifier);
        String jarOutputDirectory = (String) reflector.field("jarOutputDirectory", String.class).get();
        return new File(jarOutputDirectory, jarName);
    }

}

/*
 * Hooks into executions whose mojo class is, or descends from, one of the listed javadoc jar
 * mojos, and declares the execution's inputs and outputs on the context builders. The hook returns
 * early if the class does not match, and warns and returns if the execution version is not
 * supported by TestFramework.JAVADOC. It then records two inputs and excludes the archive
 * settings. It derives the archive file from the mojo's own fields and requires it as the
 * "archive" value. When attach is on, it registers an onMissing callback that attaches that file
 * to the project again.
 */
package com.torronix.maven.javadoc;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.io.File;
import java.util.Set;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.project.MavenProjectHelper;

class JavadocJarHook implements ExecutionHook {

    /**
     * Each mojo is listed under both the "plugin" and "plugins" packages; the ancestor check below
     * also lets subclasses through, while exact membership decides whether validate runs.
     */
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
    public void apply(MojoContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getMojo().getClass();

        // The hook proceeds if any listed name is the mojo class or one of its ancestors;
        // otherwise it leaves the context untouched.
        if (javadocJarMojos.stream().noneMatch(className -> ClassNameMatcher.hasAncestorNamed(className, mojoClass))) {
            return;
        }
        if (!TestFramework.JAVADOC.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.JAVADOC.describeRequirement());
            return;
        }

        // Only an exact class-name match triggers validate, so subclasses of these mojos are
        // handled without it.
        if (javadocJarMojos.contains(mojoClass.getName())) {
            ctx.propertyBuilder().validate();
        }

        Reflector reflector = Reflector.of(ctx.getMojo());

        // Inputs
        ctx.builder().property("outputTimestamp")
            .property("useDefaultManifestFile")
            .excludes("attach")
            .excludes("classifier")
            .excludes("defaultManifestFile")
            .excludes("jarOutputDirectory")
            .excludes("finalName");

        // Diagnostics
        String classifier = reflector.getProperty("classifier", String.class).getValue();
        // The file is built now, so the callback below sees the same path and classifier that were
        // declared as the archive value.
        File archiveFile = buildArchiveFile(reflector, classifier);

        ctx.propertyBuilder().requireValue("archive", archiveFile);

        // Re-attach the archive to the project once it has been restored
        if (Boolean.TRUE.equals(reflector.getProperty("attach").getValue())) {
            ctx.propertyBuilder().onMissing(() -> {
                // The archive is only attached when it exists on disk at the time the callback
                // runs.
                if (archiveFile.exists()) {
                    projectHelper.attachArtifact(ctx.getProject(), "javadoc", classifier, archiveFile);
                }
            });
        }
    }

    private static File buildArchiveFile(Reflector reflector, String classifier) {
        String finalName = reflector.getProperty("finalName", String.class).getValue();
        // For example, finalName "app-1.0" with classifier "javadoc" gives "app-1.0-javadoc.jar",
        // placed under jarOutputDirectory.
        String jarName = String.format("%s-%s.jar", finalName, classifier);
        String jarOutputDirectory = reflector.getProperty("jarOutputDirectory", String.class).getValue();
        return new File(jarOutputDirectory, jarName);
    }

}

/*
 * Sets the cached-goal inputs of javadoc mojos that descend from either abstract mojo class name,
 * at a supported plugin version. apply records the command-line options and many plain parameters.
 * It normalizes path-valued properties as classpaths or ignored paths and excludes a long list of
 * fields. It then calls helpers for nested properties and for values the mojo itself computes.
 * Several helpers call optional mojo methods reflectively and treat NoSuchMethodException as the
 * method being unavailable. Path strings go through splitPath, which drops empty segments.
 */
package com.torronix.maven.javadoc;

import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.common.javaversion.JavaVersionDetector;
import com.torronix.maven.common.javaversion.JavaVersionDetector.ExecutableType;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.inject.Inject;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.Mojo;

class JavadocMojoConfigurer implements ExecutionHook {

    private static final String ABSTRACT_JAVADOC_MOJO_CLASS_NAME = "org.apache.maven.plugin.javadoc.AbstractJavadocMojo";

    private static final String LEGACY_ABSTRACT_JAVADOC_MOJO_CLASS_NAME = "org.apache.maven.plugins.javadoc.AbstractJavadocMojo";

    private JavaVersionDetector jvmVersionDetector;

    @Inject
    JavadocMojoConfigurer(JavaVersionDetector jvmVersionDetector) {
        this.jvmVersionDetector = jvmVersionDetector;
    }

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        // A mojo matching either base class name is configured; matching neither ends here.
        if (!ClassNameMatcher.hasAncestorNamed(ABSTRACT_JAVADOC_MOJO_CLASS_NAME, ctx.getMojo().getClass())
            && !ClassNameMatcher.hasAncestorNamed(LEGACY_ABSTRACT_JAVADOC_MOJO_CLASS_NAME, ctx.getMojo().getClass())) {
            return;
        }
        if (!TestFramework.JAVADOC.supports(ctx.getExecution().getVersion())) {
            // Unsupported versions warn and contribute nothing further.
            ctx.propertyBuilder().warn(TestFramework.JAVADOC.describeRequirement());
            return;
        }
        Reflector reflector = Reflector.of(ctx.getMojo());

        ctx.ignore("skip");

        // additional javadoc options
        reflector.getProperty("additionalJOption", CommandLine.class).applyTo(ctx.builder());
        reflector.getProperty("additionalJOptions", CommandLine.class).applyTo(ctx.builder());
        reflector.getProperty("additionalOptions", CommandLine.class).applyTo(ctx.builder());
        reflector.getProperty("additionalparam", CommandLine.class).applyTo(ctx.builder());

        // parameters
        ctx.builder().property("aggregate");
        // taglets is recorded as the list the mojo's own addTaglets method builds, which stays
        // empty when that method does not exist.
        ctx.builder()
            .property("applyJavadocSecurityFix")
            .property("author")
            .property("bottom")
            .property("breakiterator")
            .property("charset")
            .property("debug")
            .property("detectLinks")
            .property("detectOfflineLinks")
            .property("docencoding")
            .property("docfilessubdirs")
            .property("doclint")
            .property("doctitle")
            .property("encoding")
            .property("excludePackageNames")
            .property("excludedocfilessubdir")
            .property("failOnError")
            .property("failOnWarnings")
            .property("footer")
            .property("header")
            .property("includeDependencySources")
            .property("javadocVersion")
            .property("keywords")
            .property("links")
            .property("linksource")
            .property("locale")
            .property("maxmemory")
            .property("minmemory")
            .property("nocomment")
            .property("nodeprecated")
            .property("nodeprecatedlist")
            .property("nohelp")
            .property("noindex")
            .property("nonavbar")
            .property("nooverview")
            .property("noqualifier")
            .property("nosince")
            .property("notimestamp")
            .property("notree")
            .property("old")
            .property("packagesheader")
            .property("release")
            .property("show")
            .property("source")
            .property("sourcetab")
            .property("splitindex")
            .property("stylesheet")
            .property("stylesheetfile")
            .property("subpackages")
            .property("taglet")
            .propertyValue("taglets", collectTaglets(reflector))
            .property("top")
            .property("use")
            .property("useStandardDocletOptions")
            .property("validateLinks")
            .property("version")
            .property("windowtitle");

        // pathElements are compared as a classpath, while javadocDirectory and overview use the
        // IGNORED_PATH normalization.
        ctx.builder()
            .includes("pathElements")
            .normalizeWith(PredefinedNormalization.CLASSPATH);
        ctx.builder()
            .includes("javadocDirectory")
            .normalizeWith(PredefinedNormalization.IGNORED_PATH);
        ctx.builder()
            .includes("overview")
            .normalizeWith(PredefinedNormalization.IGNORED_PATH);

        ctx.builder()
            .excludes("additionalDependencies")
            .excludes("destDir")
            .excludes("localRepository")
            .excludes("isOffline")
            .excludes("jdkToolchain")
            .excludes("mojo")
            .excludes("project")
            .excludes("proxyHost")
            .excludes("proxyPort")
            .excludes("quiet")
            .excludes("reactorProjects")
            .excludes("remoteRepositories")
            .excludes("serialwarn")
            .excludes("session")
            .excludes("settings")
            .excludes("skippedModules")
            .excludes("verbose");

        // staleDataPath is registered by name through the value builder rather than as a property.
        ctx.valueBuilder()
            .named("staleDataPath");

        // The include and exclude patterns are not standalone inputs; configureSourcePaths applies
        // them to each source path selection instead.
        PropertyValue<List<String>> sourceIncludes = reflector.getProperty("sourceFileIncludes", new TypeToken<List<String>>() { });
        sourceIncludes.excludeFrom(ctx.builder());
        PropertyValue<List<String>> sourceExcludes = reflector.getProperty("sourceFileExcludes", new TypeToken<List<String>>() { });
        sourceExcludes.excludeFrom(ctx.builder());
        // sourcePaths may hold a List or a Map; configureSourcePaths handles both shapes.
        ctx.withProperty("sourcePaths", nested -> configureSourcePaths(nested, sourceIncludes, sourceExcludes));

        ctx.builder()
            .excludes("dependencySourceExcludes")
            .excludes("dependencySourceIncludes")
            .excludes("includeTransitiveDependencySources")
            .excludes("sourcepath");

        // Only the major version detected from the executable becomes an input, so two executables
        // of the same major version count as equal.
        ctx.withProperty("javadocExecutable", String.class, this::configureJavadocVersion);
        ctx.builder().excludes("javadocExecutable");

        configureClasspath(ctx, reflector);
        // Needs the mojo to have set its Javadoc version and validated its options first, which
        // applyJavadocCompatibility does before defaultJavadocApiLink is read.
        configureDefaultApiLink(ctx, reflector);
        configureTaglets(ctx, reflector);
        configureDoclet(ctx, reflector);
        configureExtdirs(ctx, reflector);
        configureBootclasspath(ctx, reflector);

        configureResourcesArtifacts(ctx, reflector);
        configureGroups(ctx);
        configureHelpFile(ctx, reflector);

        configureOfflineLinks(ctx);
        configureTags(ctx);

        ctx.valueBuilder().named("sourceDependencyCacheDir");
        ctx.valueBuilder().named("javadocOptionsDir");

        // outputDirectory is forbidden as an input, although configureHelpFile still reads it to
        // locate the help file.
        ctx.propertyBuilder().forbid("outputDirectory");
    }

    /**
     * The nested context's mojo is the javadoc executable string; its detected major version is
     * recorded as version.
     */
    private void configureJavadocVersion(MojoContext<String> ctx) {
        String executable = ctx.getMojo();
        ctx.builder()
            .propertyValue("version", jvmVersionDetector.detect(ExecutableType.JAVADOC, executable).getMajorVersion());
    }

    /**
     * classpath is a single string; on Unix, for example, "a.jar:b.jar" splits into two entries
     * that are compared as a classpath.
     */
    private static void configureClasspath(MojoContext<Mojo> ctx, Reflector reflector) {
        reflector.getProperty("classpath", String.class)
            .map(p -> splitPath(p, File.pathSeparator))
            .applyAsList(ctx.builder())
            .normalizeWith(PredefinedNormalization.CLASSPATH);
    }

    private static void configureDefaultApiLink(MojoContext<Mojo> ctx, Reflector reflector) {
        applyJavadocCompatibility(reflector);
        ctx.withProperty("defaultJavadocApiLink", JavadocMojoConfigurer::configureLinkLocation);
        ctx.builder().excludes("detectJavaApiLink").excludes("javaApiLinks");
    }

    /**
     * A String link is recorded directly as url; any other object has its url property recorded
     * and its location compared as a classpath.
     */
    private static void configureLinkLocation(MojoContext<?> ctx) {
        Object link = ctx.getMojo();
        if (link instanceof String) {
            ctx.builder().propertyValue("url", link);
        } else {
            ctx.builder().property("url")
                .includes("location")
                .normalizeWith(PredefinedNormalization.CLASSPATH);
        }
    }

    /**
     * Lets the mojo set up its Javadoc version and validate its standard doclet options,
     * where the plugin version has these methods.
     */
    private static void applyJavadocCompatibility(Reflector reflector) {
        try {
            String javadocExecutable = reflector.getProperty("javadocExecutable", String.class).getRequired();
            // If setFJavadocVersion is missing, the exception skips validateStandardDocletOptions
            // as well.
            reflector.invokeMethod("setFJavadocVersion", Void.class, new File(javadocExecutable));
            reflector.invokeMethod("validateStandardDocletOptions", Void.class);
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
    }

    /**
     * Each collected resources artifact is resolved through the mojo in a nested context; the
     * resourcesArtifacts field itself is excluded.
     */
    private static void configureResourcesArtifacts(MojoContext<Mojo> ctx, Reflector reflector) {
        ctx.withOptionalProperty("collectResourcesArtifacts", Object.class,
            r -> resolveResourcesArtifact(r, reflector));
        ctx.builder().excludes("resourcesArtifacts");
    }

    /**
     * Passes the nested context's object to the mojo's createAndResolveArtifact; a null result or
     * a missing method adds nothing.
     */
    private static void resolveResourcesArtifact(MojoContext<?> ctx, Reflector reflector) {
        try {
            Artifact artifact = reflector.invokeMethod("createAndResolveArtifact", Artifact.class, ctx.getMojo());
            if (artifact != null) {
                ctx.builder().includesValue("resourcesArtifact", artifact.getFile())
                    .normalizeWith(PredefinedNormalization.CLASSPATH);
            }
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
    }

    /**
     * tagletPath is split on the platform separator into classpath entries; the artifact forms and
     * the lower-case tagletpath are excluded.
     */
    private static void configureTaglets(MojoContext<Mojo> ctx, Reflector reflector) {
        reflector.getProperty("tagletPath", String.class)
            .map(p -> splitPath(p, File.pathSeparator))
            .applyAsList(ctx.builder())
            .normalizeWith(PredefinedNormalization.CLASSPATH);
        ctx.builder()
            .excludes("tagletArtifact")
            .excludes("tagletArtifacts")
            .excludes("tagletpath");
    }

    /**
     * Fills a fresh list through the mojo's addTaglets and returns it, left empty when the method
     * is missing.
     */
    private static List<String> collectTaglets(Reflector reflector) {
        List<String> taglets = new ArrayList<>();
        try {
            reflector.invokeMethod("addTaglets", Void.class, taglets);
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
        return taglets;
    }

    /**
     * docletPath counts only when a doclet is set; with no doclet property, or a null value, it is
     * excluded. The doclet itself is applied in both cases.
     */
    private static void configureDoclet(MojoContext<Mojo> ctx, Reflector reflector) {
        PropertyValue<String> doclet = reflector.getProperty("doclet", String.class);
        if (!doclet.isPresent() || doclet.getValue() == null) {
            ctx.builder().excludes("docletPath");
        } else {
            reflector.getProperty("docletPath", String.class)
                .map(p -> splitPath(p, File.pathSeparator))
                .applyAsList(ctx.builder())
                .normalizeWith(PredefinedNormalization.CLASSPATH);
        }
        doclet.applyTo(ctx.builder());
        ctx.builder()
            .excludes("docletArtifact")
            .excludes("docletArtifacts");
    }

    /**
     * Example on Windows: "C:\a;D:\b:x" gives C:\a, D:\b and x. The ':' after each leading drive
     * letter does not split, but the one after "\b" does.
     */
    private static void configureExtdirs(MojoContext<Mojo> ctx, Reflector reflector) {
        // Split on both ':' and ';' whatever the platform, so "lib;ext:more" gives three entries;
        // on Windows a ':' after a drive letter, as in "C:\ext", stays within its entry.
        reflector.getProperty("extdirs", String.class)
            .map(dir -> splitPath(dir, File.pathSeparatorChar == ';' ? ";|(?<!^[A-Za-z])(?<![:;][A-Za-z]):" : "[:;]"))
            .applyAsList(ctx.builder())
            .normalizeWith(PredefinedNormalization.CLASSPATH);
    }

    /**
     * bootclassPath with a capital P is split and recorded; the lower-case bootclasspath and the
     * boot classpath artifacts are excluded.
     */
    private static void configureBootclasspath(MojoContext<Mojo> ctx, Reflector reflector) {
        reflector.getProperty("bootclassPath", String.class)
            .map(path -> splitPath(path, File.pathSeparator))
            .applyAsList(ctx.builder())
            .normalizeWith(PredefinedNormalization.CLASSPATH);
        ctx.builder()
            .excludes("bootclasspath")
            .excludes("bootclasspathArtifacts");
    }

    @SuppressWarnings("unchecked") // nested casts
    private static void configureSourcePaths(MojoContext<?> ctx,
                                             PropertyValue<List<String>> sourceIncludes,
                                             PropertyValue<List<String>> sourceExcludes) {
        // A List value becomes one sourcePaths selection, filtered by the include and exclude
        // patterns.
        if (ctx.getMojo() instanceof List) {
            MojoContext.SelectionBuilder sourcePaths = ctx.builder().includesValue("sourcePaths", ctx.getMojo());
            sourceIncludes.includeListFrom(sourcePaths);
            sourceExcludes.excludeListFrom(sourcePaths);
            sourcePaths.normalizeWith(PredefinedNormalization.CLASSPATH);
        }
        // A Map value gives one selection per key, named by that key; the unchecked cast takes
        // each value to be a collection of Path.
        if (ctx.getMojo() instanceof Map) {
            Map<String, Collection<Path>> sourcePaths = (Map<String, Collection<Path>>) ctx.getMojo();
            for (Map.Entry<String, Collection<Path>> path : sourcePaths.entrySet()) {
                MojoContext.SelectionBuilder sourcePath = ctx.builder().includesValue(path.getKey(), path.getValue());
                sourceIncludes.includeListFrom(sourcePath);
                sourceExcludes.excludeListFrom(sourcePath);
                sourcePath.normalizeWith(PredefinedNormalization.CLASSPATH);
            }
        }
    }

    /**
     * Each group contributes its title and packages, while the groups field itself is excluded.
     */
    private static void configureGroups(MojoContext<Mojo> ctx) {
        ctx.withOptionalProperty("groups", Object.class,
            JavadocMojoConfigurer::configureGroupAttributes);
        ctx.builder().excludes("groups");
    }

    private static void configureGroupAttributes(MojoContext<?> ctx) {
        ctx.builder().property("title").property("packages");
    }

    /**
     * outputDirectory is resolved because the mojo's getHelpFile takes it; when that method is
     * missing, a null help file is recorded.
     */
    private static void configureHelpFile(MojoContext<Mojo> ctx, Reflector reflector) {
        File outputDirectory = reflector.getProperty("outputDirectory", String.class)
            .map(File::new).getRequired();
        String helpfile = resolveHelpFile(reflector, outputDirectory);
        ctx.builder().includesValue("helpfile", helpfile).normalizeWith(PredefinedNormalization.IGNORED_PATH);
    }

    @Nullable
    private static String resolveHelpFile(Reflector reflector, File outputDirectory) {
        try {
            return reflector.invokeMethod("getHelpFile", String.class, outputDirectory);
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
        return null;
    }

    /**
     * Each offline link contributes its url and its location as a classpath, while the raw list is
     * excluded.
     */
    private static void configureOfflineLinks(MojoContext<Mojo> ctx) {
        ctx.withOptionalProperty("offlineLinks", Object.class,
            JavadocMojoConfigurer::configureOfflineLink);
        ctx.builder().excludes("offlineLinks");
    }

    private static void configureOfflineLink(MojoContext<?> ctx) {
        ctx.builder()
            .property("url")
            .includes("location")
            .normalizeWith(PredefinedNormalization.CLASSPATH);
    }

    /**
     * Each collected tag contributes its name, placement and head, while the tags field itself is
     * excluded.
     */
    private static void configureTags(MojoContext<Mojo> ctx) {
        ctx.withOptionalProperty("collectTags", Object.class,
            JavadocMojoConfigurer::configureTagAttributes);
        ctx.builder().excludes("tags");
    }

    private static void configureTagAttributes(MojoContext<?> ctx) {
        ctx.builder().property("name")
            .property("placement")
            .property("head");
    }

    /**
     * The separator is a regular expression; empty segments are dropped and null gives an empty
     * array. Example: "a.jar::b.jar" split on ':' gives a.jar and b.jar.
     */
    private static String[] splitPath(@Nullable String path, String pathSeparator) {
        if (path != null) {
            return filterPaths(path.split(pathSeparator), negate(String::isEmpty));
        } else {
            return new String[]{};
        }
    }

    /**
     * Lets a method reference such as String::isEmpty be negated inline.
     */
    private static <T> Predicate<T> negate(Predicate<T> predicate) {
        return predicate.negate();
    }

    private static String[] filterPaths(String[] array, Predicate<String> filter) {
        return Arrays.stream(array).filter(filter).toArray(String[]::new);
    }
}

/*
 * Tells the caching layer which fields of a Javadoc mojo are inputs, local state or ignored, and
 * declares the output directory as the output. configure first checks that the mojo extends one of
 * two Javadoc base classes, and disables caching for unsupported plugin versions. It then
 * registers plain properties and calls helpers that read fields by reflection or invoke mojo
 * methods to derive file lists and values. Path strings are split into file entries. Source paths
 * may arrive as a plain list, a list of module objects or a map, and each shape is handled
 * separately.
 */
package com.torronix.maven.reporting.javadoc;

import com.torronix.maven.core.caching.mojos.support.ConfigurationContext;
import com.torronix.maven.core.caching.mojos.support.MojoClassChecks;
import com.torronix.maven.core.caching.mojos.support.MojoReportCustomizer;
import com.torronix.maven.core.caching.mojos.support.ReflectedValue;
import com.torronix.maven.core.caching.mojos.support.ReflectiveAccessor;
import com.torronix.maven.core.caching.mojos.support.ReportType;
import com.torronix.maven.core.caching.inputs.ConfigOption;
import com.torronix.maven.core.caching.inputs.JavadocOption;
import com.torronix.maven.common.jvm.JvmVersionDetector;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import javax.inject.Inject;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.Mojo;

class JavadocReportCustomizer implements MojoReportCustomizer {

    private static final String LEGACY_JAVADOC_MOJO_CLASS = "org.apache.maven.plugin.javadoc.AbstractJavadocMojo";
    private static final String JAVADOC_MOJO_CLASS = "org.apache.maven.plugins.javadoc.AbstractJavadocMojo";

    /**
     * Used only by addJavadocVersion to find the major version of the configured javadoc
     * executable.
     */
    private JvmVersionDetector jvmVersionDetector;

    @Inject
    JavadocReportCustomizer(JvmVersionDetector jvmVersionDetector) {
        this.jvmVersionDetector = jvmVersionDetector;
    }

    @Override
    public void configure(ConfigurationContext<Mojo> ctx) {
        if (!MojoClassChecks.isSubtypeOf(LEGACY_JAVADOC_MOJO_CLASS, ctx.getValue().getClass()) &&
            !MojoClassChecks.isSubtypeOf(JAVADOC_MOJO_CLASS, ctx.getValue().getClass())) {
            return;
        }

        if (!ReportType.JAVADOC.isSupported(ctx.getPlugin().getVersion())) {
            ctx.outputs().disableCaching(ReportType.JAVADOC.unsupportedReason());
            return;
        }

        ReflectiveAccessor reflector = ReflectiveAccessor.of(ctx.getValue());

        ctx.skipProperty("skip");

        // These four option fields are wrapped as JavadocOption values rather than registered as
        // plain properties.
        reflector.field("additionalJOption", JavadocOption.class).addTo(ctx.inputs());
        reflector.field("additionalJOptions", JavadocOption.class).addTo(ctx.inputs());
        reflector.field("additionalOptions", JavadocOption.class).addTo(ctx.inputs());
        reflector.field("additionalparam", JavadocOption.class).addTo(ctx.inputs());

        // Each named property becomes an input, and each ignored one is excluded, mostly session,
        // project, repository and logging objects. For taglets, the list that the mojo's
        // addTaglets builds is recorded in place of the raw field, and it is computed when this
        // chain is built.
        ctx.inputs()
            .property("aggregate")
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
            .property("subpackages")
            .property("taglet")
            .propertyValue("taglets", collectTaglets(reflector))
            .property("top")
            .property("use")
            .property("useStandardDocletOptions")
            .property("validateLinks")
            .property("version")
            .property("windowtitle")
            .fileProperty("pathElements").withOption(ConfigOption.DEFAULT)
            .fileProperty("javadocDirectory").withOption(ConfigOption.SINGLE_PATH)
            .fileProperty("overview").withOption(ConfigOption.SINGLE_PATH)
            .ignore("additionalDependencies")
            .ignore("destDir")
            .ignore("localRepository")
            .ignore("isOffline")
            .ignore("jdkToolchain")
            .ignore("mojo")
            .ignore("project")
            .ignore("proxyHost")
            .ignore("proxyPort")
            .ignore("quiet")
            .ignore("reactorProjects")
            .ignore("remoteRepositories")
            .ignore("serialwarn")
            .ignore("session")
            .ignore("settings")
            .ignore("skippedModules")
            .ignore("verbose");

        // staleDataPath is tracked as local state, so it is neither an input nor an output.
        ctx.localState()
            .property("staleDataPath");

        // The include and exclude patterns are not inputs on their own. They are applied as
        // filters on each source path entry inside addSourcePaths.
        ReflectedValue<List<String>> sourceIncludes = reflector.genericField("sourceFileIncludes", new TypeToken<List<String>>() {});
        sourceIncludes.ignoreIn(ctx.inputs());
        ReflectedValue<List<String>> sourceExcludes = reflector.genericField("sourceFileExcludes", new TypeToken<List<String>>() {});
        sourceExcludes.ignoreIn(ctx.inputs());
        ctx.nested("sourcePaths", nested ->
            addSourcePaths(nested, sourceIncludes, sourceExcludes));

        ctx.inputs()
            .ignore("dependencySourceExcludes")
            .ignore("dependencySourceIncludes")
            .ignore("includeTransitiveDependencySources")
            .ignore("sourcepath");

        // Only the detected major version of the javadoc tool becomes an input, and the executable
        // path itself is ignored, so relocating the tool does not change the recorded value.
        ctx.nestedOfType("javadocExecutable", String.class, this::addJavadocVersion);
        ctx.inputs().ignore("javadocExecutable");

        addClasspath(ctx, reflector);
        addJavaApiLinks(ctx, reflector);
        addTagletPath(ctx, reflector);
        addDocletPath(ctx, reflector);
        addExtDirs(ctx, reflector);
        addBootClassPath(ctx, reflector);
        addResourcesArtifacts(ctx, reflector);
        addGroups(ctx);
        addDependencyLinks(ctx);
        addOfflineLinks(ctx);
        addTags(ctx);
        // The output directory is stored as a String on the mojo and converted to a File here. The
        // help file and stylesheet lookups below resolve against it.
        File outputDirectory = reflector.field("outputDirectory", String.class).map(File::new).get();
        addHelpFile(ctx, reflector, outputDirectory);
        addStylesheets(ctx, reflector, outputDirectory);

        ctx.localState()
            .property("sourceDependencyCacheDir")
            .property("javadocOptionsDir");

        // outputDirectory is the only output this customizer declares.
        ctx.outputs().directory("outputDirectory");
    }

    /**
     * Runs the configured executable through the version detector and records its major version
     * under "version".
     */
    private void addJavadocVersion(ConfigurationContext<String> ctx) {
        String executable = ctx.getValue();
        ctx.inputs().propertyValue("version", jvmVersionDetector.detect(JvmVersionDetector.JvmToolType.JAVADOC, executable).getMajorVersion());
    }

    /**
     * Splits the classpath string on the platform path separator and drops empty segments. For
     * example, "a.jar::b.jar" on Unix gives a.jar and b.jar as file inputs.
     */
    private static void addClasspath(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector) {
        reflector.field("classpath", String.class)
            .map(path -> splitPath(path, File.pathSeparator))
            .addFilesTo(ctx.inputs())
            .withOption(ConfigOption.DEFAULT);
    }

    /**
     * applyDocletSettings runs first so the mojo sets up its javadoc version and doclet options
     * before defaultJavadocApiLink is read as a nested value.
     */
    private static void addJavaApiLinks(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector) {
        applyDocletSettings(reflector);
        ctx.nested("defaultJavadocApiLink", JavadocReportCustomizer::addUrlOrLocation);
        ctx.inputs().ignore("detectJavaApiLink").ignore("javaApiLinks");
    }

    /**
     * A String link is recorded directly as the url. Any other object has its url property and its
     * location read as file input.
     */
    private static void addUrlOrLocation(ConfigurationContext<?> ctx) {
        Object link = ctx.getValue();
        if (link instanceof String) {
            ctx.inputs().propertyValue("url", link);
        } else {
            ctx.inputs().property("url").fileProperty("location").withOption(ConfigOption.DEFAULT);
        }
    }

    // Lets the mojo set up its javadoc version and doclet options where these methods exist
    private static void applyDocletSettings(ReflectiveAccessor reflector) {
        // A NoSuchMethodException from either call ends this step silently. If setFJavadocVersion
        // is missing, validateStandardDocletOptions is not attempted either.
        try {
            // The javadoc version is set only when an executable is configured.
            String javadocExecutable = reflector.field("javadocExecutable", String.class).get();
            if (javadocExecutable != null) {
                reflector.invoke("setFJavadocVersion", Void.class, new File(javadocExecutable));
            }
            reflector.invoke("validateStandardDocletOptions", Void.class);
        } catch (NoSuchMethodException ignore) {
        }
    }

    /**
     * Each value produced by collectResourcesArtifacts is resolved through the mojo's own
     * createAndResolveArtifact, and the resolved file becomes the input in place of the raw
     * resourcesArtifacts field.
     */
    private static void addResourcesArtifacts(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector) {
        ctx.forEachNested("collectResourcesArtifacts", Object.class, value -> addResourcesArtifact(value, reflector));
        ctx.inputs().ignore("resourcesArtifacts");
    }

    private static void addResourcesArtifact(ConfigurationContext<?> ctx, ReflectiveAccessor reflector) {
        try {
            Artifact artifact = reflector.invoke("createAndResolveArtifact", Artifact.class, ctx.getValue());

            // An artifact that resolves to null adds no input.
            if (artifact != null) {
                ctx.inputs()
                    .fileValue("resourcesArtifact", artifact.getFile())
                    .withOption(ConfigOption.DEFAULT);
            }
        } catch (NoSuchMethodException ignore) {
        }
    }

    /**
     * tagletPath is split like the classpath. The artifact-based taglet fields and the lowercase
     * tagletpath are ignored.
     */
    private static void addTagletPath(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector) {
        reflector.field("tagletPath", String.class)
            .map(path -> splitPath(path, File.pathSeparator))
            .addFilesTo(ctx.inputs())
            .withOption(ConfigOption.DEFAULT);

        ctx.inputs().ignore("tagletArtifact").ignore("tagletArtifacts").ignore("tagletpath");
    }

    /**
     * The mojo fills the list itself through addTaglets. If that method does not exist, an empty
     * list is returned and recorded.
     */
    private static List<String> collectTaglets(ReflectiveAccessor reflector) {
        List<String> taglets = new ArrayList<>();
        try {
            reflector.invoke("addTaglets", Void.class, taglets);
        } catch (NoSuchMethodException ignore) {
        }
        return taglets;
    }

    private static void addDocletPath(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector) {
        ReflectedValue<String> doclet = reflector.field("doclet", String.class);
        // docletPath counts only when the doclet field exists and is non-null. Otherwise it is
        // ignored, while the doclet field itself is still added below.
        if (doclet.isPresent() && doclet.getOrNull() != null) {
            reflector.field("docletPath", String.class)
                .map(path -> splitPath(path, File.pathSeparator))
                .addFilesTo(ctx.inputs())
                .withOption(ConfigOption.DEFAULT);
        } else {
            // No need to consider docletPath if no doclet is set
            ctx.inputs().ignore("docletPath");
        }

        // Add input for doclet
        doclet.addTo(ctx.inputs());

        ctx.inputs().ignore("docletArtifact").ignore("docletArtifacts");
    }

    /**
     * extdirs is split on both ':' and ';' whatever the platform. For example, "a;b:c" gives a, b
     * and c.
     */
    private static void addExtDirs(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector) {
        reflector.field("extdirs", String.class)
            .map(dir -> splitPath(dir, "[:;]"))
            .addFilesTo(ctx.inputs())
            .withOption(ConfigOption.DEFAULT);
    }

    /**
     * bootclassPath is split on the platform separator. The lowercase bootclasspath and the
     * artifact list are ignored.
     */
    private static void addBootClassPath(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector) {
        reflector.field("bootclassPath", String.class)
            .map(path -> splitPath(path, File.pathSeparator))
            .addFilesTo(ctx.inputs())
            .withOption(ConfigOption.DEFAULT);

        ctx.inputs().ignore("bootclasspath").ignore("bootclasspathArtifacts");
    }

    /**
     * Handles the three shapes sourcePaths can take. A list of JavadocModule objects gives one
     * entry per module, keyed by its ga field. Any other list gives a single "sourcePaths" entry.
     * A map gives one entry per key.
     */
    private static void addSourcePaths(ConfigurationContext<?> ctx, ReflectedValue<List<String>> sourceIncludes, ReflectedValue<List<String>> sourceExcludes) {
        if (ctx.getValue() instanceof List<?>) {
            List<?> sourcePaths = ((List<?>) ctx.getValue());
            // The module check looks only at the class simple name of the first element. An empty
            // list skips it and is added as a single empty "sourcePaths" entry.
            if (!sourcePaths.isEmpty() && "JavadocModule".equals(sourcePaths.get(0).getClass().getSimpleName())) {
                for (Object javadocModule : sourcePaths) {
                    ReflectiveAccessor reflector = ReflectiveAccessor.of(javadocModule);
                    String key = reflector.field("ga", String.class).get();
                    Object value = reflector.untypedField("sourcePaths").get();
                    addSourcePath(ctx, key, value, sourceIncludes, sourceExcludes);
                }
            } else {
                addSourcePath(ctx, "sourcePaths", sourcePaths, sourceIncludes, sourceExcludes);
            }
        }

        if (ctx.getValue() instanceof Map<?, ?>) {
            // The map is cast unchecked to String keys and Path collections, and each key names
            // its file entry.
            @SuppressWarnings("unchecked")
            Map<String, Collection<Path>> sourcePaths = (Map<String, Collection<Path>>) ctx.getValue();
            for (Map.Entry<String, Collection<Path>> path : sourcePaths.entrySet()) {
                addSourcePath(ctx, path.getKey(), path.getValue(), sourceIncludes, sourceExcludes);
            }
        }
    }

    /**
     * The include and exclude patterns are applied to the file entry before its option is set.
     */
    private static void addSourcePath(ConfigurationContext<?> ctx, String key, Object value, ReflectedValue<List<String>> sourceIncludes, ReflectedValue<List<String>> sourceExcludes) {
        ConfigurationContext.ConfigurationEntry sourcePath = ctx.inputs().fileValue(key, value);
        sourceIncludes.applyIncludes(sourcePath);
        sourceExcludes.applyExcludes(sourcePath);

        sourcePath.withOption(ConfigOption.DEFAULT);
    }

    /**
     * Each group contributes its title and packages. The raw groups field is ignored in favor of
     * these nested values.
     */
    private static void addGroups(ConfigurationContext<Mojo> ctx) {
        ctx.forEachNested("groups", Object.class, JavadocReportCustomizer::addGroupTitles);
        ctx.inputs().ignore("groups");
    }

    private static void addGroupTitles(ConfigurationContext<?> ctx) {
        ctx.inputs().property("title").property("packages");
    }

    /**
     * The help file is resolved by the mojo's getHelpFile against the output directory, and it is
     * null when that method does not exist.
     */
    private static void addHelpFile(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector, File outputDirectory) {
        ctx.inputs().fileValue("helpfile", readHelpFileProperty(reflector, "getHelpFile", outputDirectory)).withOption(ConfigOption.SINGLE_PATH);
    }

    /**
     * Each dependency link contributes its coordinates and url as inputs.
     */
    private static void addDependencyLinks(ConfigurationContext<Mojo> ctx) {
        ctx.forEachNested("dependencyLinks", Object.class, JavadocReportCustomizer::addDependencyLink);
    }

    private static void addDependencyLink(ConfigurationContext<?> ctx) {
        ctx.inputs()
            .property("groupId")
            .property("artifactId")
            .property("classifier")
            .property("url");
    }

    /**
     * Each offline link contributes its url, and its location as file input.
     */
    private static void addOfflineLinks(ConfigurationContext<Mojo> ctx) {
        ctx.forEachNested("offlineLinks", Object.class, JavadocReportCustomizer::addOfflineLink);
    }

    private static void addOfflineLink(ConfigurationContext<?> ctx) {
        ctx.inputs()
            .property("url")
            .fileProperty("location").withOption(ConfigOption.DEFAULT);
    }

    /**
     * Tags come from the mojo's collectTags, and each contributes its name, placement and head.
     * The raw tags field is ignored.
     */
    private static void addTags(ConfigurationContext<Mojo> ctx) {
        ctx.forEachNested("collectTags", Object.class, JavadocReportCustomizer::addTag);
        ctx.inputs().ignore("tags");
    }

    private static void addTag(ConfigurationContext<?> ctx) {
        ctx.inputs()
            .property("name")
            .property("placement")
            .property("head");
    }

    /**
     * The stylesheet name is ignored, and the resolved stylesheet file is recorded instead. Each
     * added stylesheet is resolved through getAddStylesheet against javadocDirectory. Any
     * exception, including a null result rejected by requireNonNull, skips that entry without
     * adding an input.
     */
    private static void addStylesheets(ConfigurationContext<Mojo> ctx, ReflectiveAccessor reflector, File outputDirectory) {
        ctx.inputs()
            .ignore("stylesheet")
            .fileValue("stylesheetfile", readHelpFileProperty(reflector, "getStylesheetFile", outputDirectory)).withOption(ConfigOption.singlePath(false));

        File javadocDirectory = reflector.field("javadocDirectory", File.class).get();
        ctx.forEachNested("addStylesheets", String.class, subContext -> {
            try {
                Optional<File> stylesheet = Objects.requireNonNull(reflector.invoke("getAddStylesheet", Optional.class, javadocDirectory, subContext.getValue()));
                subContext.inputs().fileValue(subContext.getValue(), stylesheet.orElse(null));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Invokes the named mojo getter with the output directory and unwraps an Optional result to
     * its value or null. A plain result is returned as is, and a missing method gives null.
     */
    @Nullable
    private static Object readHelpFileProperty(ReflectiveAccessor reflector, String propertyName, File outputDirectory) {
        try {
            Object helpFile = reflector.invoke(propertyName, Object.class, outputDirectory);
            if (helpFile instanceof Optional) {
                helpFile = ((Optional<?>) helpFile).orElse(null);
            }
            return helpFile;
        } catch (NoSuchMethodException ignore) {
            return null;
        }
    }

    /**
     * A null path gives an empty array. Otherwise the path is split on the separator regex and
     * empty segments are removed. For example, "a::b" with ":" gives a and b.
     */
    private static String[] splitPath(@Nullable String path, String pathSeparator) {
        if (path != null) {
            return filterArray(path.split(pathSeparator), negatePredicate(String::isEmpty));
        }
        return new String[0];
    }

    /**
     * Gives a method reference such as String::isEmpty a Predicate type so that negate can be
     * called on it.
     */
    private static <T> Predicate<T> negatePredicate(Predicate<T> predicate) {
        return predicate.negate();
    }

    private static String[] filterArray(String[] array, Predicate<String> filter) {
        //noinspection NullableProblems
        return Arrays.stream(array).filter(filter).toArray(String[]::new);
    }
}

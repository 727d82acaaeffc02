/*
 * Tells the build cache how a Javadoc mojo's configuration turns into cache inputs, outputs and
 * local state. configure first checks that the mojo class matches one of two Javadoc mojo class
 * names. It then checks that the plugin version supports the Javadoc feature, and reports an
 * unsupported version if not. After that it declares scalar properties, file inputs normalized as
 * classpath or ignored path, and ignored fields. Nested values such as source paths, API links,
 * resources artifacts, groups, offline links and tags go to small static helpers. Several helpers
 * call mojo methods through one shared reflector and swallow NoSuchMethodException, so plugin
 * versions without those methods still get configured.
 */
package com.torronix.maven.javadoc;

import com.torronix.maven.cache.goal.mojo.api.ClassNameMatcher;
import com.torronix.maven.cache.goal.mojo.api.MojoContext;
import com.torronix.maven.cache.goal.mojo.api.MojoContextConfigurer;
import com.torronix.maven.cache.goal.mojo.api.MojoReflector;
import com.torronix.maven.cache.goal.mojo.api.ReflectedValue;
import com.torronix.maven.cache.goal.mojo.api.ToolFeature;
import com.torronix.maven.cache.goal.normalization.OptionValue;
import com.torronix.maven.common.javaversion.JavaVersionDetector;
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

import static com.torronix.maven.cache.goal.normalization.PathNormalizationType.CLASSPATH;
import static com.torronix.maven.cache.goal.normalization.PathNormalizationType.IGNORED_PATH;

class JavadocMojoConfigurer implements MojoContextConfigurer {

    /**
     * Both package layouts of the abstract Javadoc mojo are accepted, so either class name enables
     * configuration.
     */
    private static final String LEGACY_JAVADOC_MOJO_CLASS = "org.apache.maven.plugin.javadoc.AbstractJavadocMojo";
    private static final String JAVADOC_MOJO_CLASS = "org.apache.maven.plugins.javadoc.AbstractJavadocMojo";

    /**
     * Used only by addExecutableVersion, to turn a javadoc executable path into its major version.
     */
    private JavaVersionDetector versionDetector;

    @Inject
    JavadocMojoConfigurer(JavaVersionDetector versionDetector) {
        this.versionDetector = versionDetector;
    }

    @Override
    public void configure(MojoContext<Mojo> ctx) {
        // A mojo matching neither class name returns here with nothing declared, so this
        // configurer has no effect on it.
        if (!ClassNameMatcher.matches(LEGACY_JAVADOC_MOJO_CLASS, ctx.getTarget().getClass()) &&
            !ClassNameMatcher.matches(JAVADOC_MOJO_CLASS, ctx.getTarget().getClass())) {
            return;
        }
        // The version check comes before any reflection, so unsupported plugins are only reported
        // and their fields are never read.
        if (!ToolFeature.JAVADOC.isSupported(ctx.getPluginDescriptor().getVersion())) {
            ctx.outputs().unsupportedPluginVersion(ToolFeature.JAVADOC.getDescription());
            return;
        }

        // This one reflector is passed to every helper below, so they all read fields from and
        // invoke methods on the same mojo instance.
        MojoReflector reflector = MojoReflector.of(ctx.getTarget());

        ctx.skipProperty("skip");

        // The four extra-option fields are read as OptionValue and added as inputs through the
        // reflector rather than by property name.
        reflector.field("additionalJOption", OptionValue.class).addInput(ctx.inputs());
        reflector.field("additionalJOptions", OptionValue.class).addInput(ctx.inputs());
        reflector.field("additionalOptions", OptionValue.class).addInput(ctx.inputs());
        reflector.field("additionalparam", OptionValue.class).addInput(ctx.inputs());

        // all scalar options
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
            .property("stylesheet")
            .property("stylesheetfile")
            .property("subpackages")
            .property("taglet")
            .valueProperty("taglets", collectTaglets(reflector))
            .property("top")
            .property("use")
            .property("useStandardDocletOptions")
            .property("validateLinks")
            .property("version")
            .property("windowtitle")
            .fileProperty("pathElements").withNormalization(CLASSPATH)
            .fileProperty("javadocDirectory").withNormalization(IGNORED_PATH)
            .fileProperty("overview").withNormalization(IGNORED_PATH)
            // ignored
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
            .ignore("verbose")
        ;

        // Recorded as local state, not as an input, so its contents do not affect the cache key.
        ctx.localState().file("staleDataPath");

        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime. The
        // includes and excludes are ignored as plain inputs and instead applied as filters to each
        // source-path file set in configureSourcePaths.
        ReflectedValue<List<String>> sourceIncludes = reflector.genericField("sourceFileIncludes", new TypeToken<List<String>>() {});
        sourceIncludes.ignoreIn(ctx.inputs());
        ReflectedValue<List<String>> sourceExcludes = reflector.genericField("sourceFileExcludes", new TypeToken<List<String>>() {});
        sourceExcludes.ignoreIn(ctx.inputs());
        ctx.withNested("sourcePaths", nested -> configureSourcePaths(nested, sourceIncludes, sourceExcludes));

        ctx.inputs().ignore("dependencySourceExcludes").ignore("dependencySourceIncludes").ignore("includeTransitiveDependencySources").ignore("sourcepath");
        // The raw executable path is ignored on the next line; only the detected major version of
        // the executable reaches the inputs, through addExecutableVersion.
        ctx.withNestedOfType("javadocExecutable", String.class, this::addExecutableVersion);
        ctx.inputs().ignore("javadocExecutable");

        configureClasspath(ctx, reflector);
        configureDefaultApiLinks(ctx, reflector);
        configureTaglets(ctx, reflector);
        configureDoclet(ctx, reflector);
        configureExtdirs(ctx, reflector);
        configureBootclassPath(ctx, reflector);
        configureResourcesArtifacts(ctx, reflector);
        configureGroups(ctx);
        configureHelpFile(ctx, reflector);
        configureOfflineLinks(ctx);
        configureTags(ctx);

        // These directories are declared local state, while outputDirectory is the only declared
        // output.
        ctx.localState().file("sourceDependencyCacheDir").file("javadocOptionsDir");
        ctx.outputs().directory("outputDirectory");
    }

    private void addExecutableVersion(MojoContext<String> ctx) {
        String executable = ctx.getTarget();
        ctx.inputs().valueProperty("version", versionDetector.detect(JavaVersionDetector.ExecutableType.JAVADOC, executable).getMajorVersion());
    }

    private static void configureClasspath(MojoContext<Mojo> ctx, MojoReflector reflector) {
        // The classpath string is split on the platform separator, for example "a.jar:b.jar" on
        // Unix becomes two file inputs, a.jar and b.jar.
        reflector.field("classpath", String.class)
                .map(value -> splitPath(value, File.pathSeparator))
                .fileInput(ctx.inputs())
                .withNormalization(CLASSPATH);
    }

    private static void configureDefaultApiLinks(MojoContext<Mojo> ctx, MojoReflector reflector) {
        // Runs before defaultJavadocApiLink is read, so anything the invoked mojo methods set is
        // already in place when the nested link is configured.
        setJavadocVersion(reflector);
        ctx.withNested("defaultJavadocApiLink", JavadocMojoConfigurer::configureApiLink);
        ctx.inputs().ignore("detectJavaApiLink").ignore("javaApiLinks");
    }

    /**
     * A String link is recorded as a plain url value. Any other object is read for a url property
     * and a location file.
     */
    private static void configureApiLink(MojoContext<?> ctx) {
        Object link = ctx.getTarget();
        if (link instanceof String) {
            ctx.inputs().valueProperty("url", link);
        } else {
            ctx.inputs().property("url").fileProperty("location").withNormalization(CLASSPATH);
        }
    }

    /**
     * With no javadocExecutable set, only validateStandardDocletOptions runs. If
     * setFJavadocVersion is missing, the exception also skips the validation call.
     */
    private static void setJavadocVersion(MojoReflector reflector) {
        try {
            String javadocExecutable = reflector.field("javadocExecutable", String.class).get();
            if (javadocExecutable != null) {
                reflector.invoke("setFJavadocVersion", Void.class, new File(javadocExecutable));
            }
            reflector.invoke("validateStandardDocletOptions", Void.class);
        } catch (NoSuchMethodException e) {
            // not available in this plugin version
        }
    }

    private static void configureResourcesArtifacts(MojoContext<Mojo> ctx, MojoReflector reflector) {
        // Each value from collectResourcesArtifacts is resolved to an artifact whose file becomes
        // an input. The raw resourcesArtifacts field is then ignored so it is not counted twice.
        ctx.forEachNested("collectResourcesArtifacts", Object.class, resource -> addResourcesArtifact(resource, reflector));
        ctx.inputs().ignore("resourcesArtifacts");
    }

    private static void addResourcesArtifact(MojoContext<?> ctx, MojoReflector reflector) {
        try {
            // A null artifact adds no input for that resource.
            Artifact artifact = reflector.invoke("createAndResolveArtifact", Artifact.class, ctx.getTarget());
            if (artifact != null) {
                ctx.inputs().fileValue("resourcesArtifact", artifact.getFile()).withNormalization(CLASSPATH);
            }
        } catch (NoSuchMethodException e) {
            // not available in this plugin version
        }
    }

    private static void configureTaglets(MojoContext<Mojo> ctx, MojoReflector reflector) {
        // tagletPath is split like the classpath; the artifact-based taglet fields are ignored
        // below.
        reflector.field("tagletPath", String.class).map(value -> splitPath(value, File.pathSeparator))
                .fileInput(ctx.inputs())
                .withNormalization(CLASSPATH);

        ctx.inputs().ignore("tagletArtifact").ignore("tagletArtifacts").ignore("tagletpath");

    }

    /**
     * The mojo's addTaglets fills the passed list. When that method is missing, the result is an
     * empty list, which configure still records as the taglets value.
     */
    private static List<String> collectTaglets(MojoReflector reflector) {
        List<String> taglets = new ArrayList<>();
        try {
            reflector.invoke("addTaglets", Void.class, taglets);
        } catch (NoSuchMethodException e) {
            // not available in this plugin version
        }
        return taglets;
    }

    private static void configureDoclet(MojoContext<Mojo> ctx, MojoReflector reflector) {
        ReflectedValue<String> doclet = reflector.field("doclet", String.class);
        // docletPath counts as a classpath input only when a doclet is actually set; otherwise it
        // is ignored. The doclet name itself is recorded in both cases.
        if (doclet.isPresent() && doclet.orNull() != null) {
            reflector.field("docletPath", String.class).map(value -> splitPath(value, File.pathSeparator))
                    .fileInput(ctx.inputs())
                    .withNormalization(CLASSPATH);
        } else {
            ctx.inputs().ignore("docletPath");
        }
        doclet.addInput(ctx.inputs());

        ctx.inputs().ignore("docletArtifact").ignore("docletArtifacts");
    }

    private static void configureExtdirs(MojoContext<Mojo> ctx, MojoReflector reflector) {
        // Unlike the other paths, extdirs splits on the regex "[:;]" whatever the platform, so
        // "a;b:c" gives the three entries a, b and c.
        reflector.field("extdirs", String.class).map(dir -> splitPath(dir, "[:;]"))
                .fileInput(ctx.inputs())
                .withNormalization(CLASSPATH);
    }

    private static void configureBootclassPath(MojoContext<Mojo> ctx, MojoReflector reflector) {
        reflector.field("bootclassPath", String.class).map(value -> splitPath(value, File.pathSeparator))
                .fileInput(ctx.inputs())
                .withNormalization(CLASSPATH);

        ctx.inputs().ignore("bootclasspath").ignore("bootclasspathArtifacts");
    }

    // source paths are either a plain list or a map of paths keyed by name
    private static void configureSourcePaths(MojoContext<?> ctx, ReflectedValue<List<String>> sourceIncludes, ReflectedValue<List<String>> sourceExcludes) {
        // A List target becomes a single file set named "sourcePaths", while a Map gives one file
        // set per key. A target of any other type adds nothing. Each file set gets the same
        // includes and excludes.
        if (ctx.getTarget() instanceof List) {
            MojoContext.FileSet sourcePaths = ctx.inputs().fileValue("sourcePaths", ctx.getTarget());
            sourceIncludes.applyIncludes(sourcePaths);
            sourceExcludes.applyExcludes(sourcePaths);
            sourcePaths.withNormalization(CLASSPATH);
        }
        if (ctx.getTarget() instanceof Map) {
            // Unchecked cast: the map values are assumed to be collections of Path.
            Map<String,Collection<Path>> sourcePaths = (Map<String, Collection<Path>>)ctx.getTarget();
            for (Map.Entry<String, Collection<Path>> path : sourcePaths.entrySet()) {
                MojoContext.FileSet sourcePath = ctx.inputs().fileValue(path.getKey(), path.getValue());
                sourceIncludes.applyIncludes(sourcePath);
                sourceExcludes.applyExcludes(sourcePath);
                sourcePath.withNormalization(CLASSPATH);
            }
        }
    }

    private static void configureGroups(MojoContext<Mojo> ctx) {
        // The groups field is ignored as a whole, but each group's title and packages are recorded
        // through configureGroup.
        ctx.forEachNested("groups", Object.class, JavadocMojoConfigurer::configureGroup);
        ctx.inputs().ignore("groups");
    }

    private static void configureGroup(MojoContext<?> ctx) {
        ctx.inputs().property("title").property("packages");
    }

    private static void configureHelpFile(MojoContext<Mojo> ctx, MojoReflector reflector) {
        // The helpfile is looked up by the mojo relative to outputDirectory, so that field is read
        // first and turned into a File.
        File outputDirectory = reflector.field("outputDirectory", String.class).map(File::new).get();
        String helpfile = findHelpFile(reflector, outputDirectory);
        ctx.inputs().fileValue("helpfile", helpfile).withNormalization(IGNORED_PATH);
    }

    @Nullable
    private static String findHelpFile(MojoReflector reflector, File outputDirectory) {
        try {
            // Returns null when the plugin has no getHelpFile method.
            return reflector.invoke("getHelpFile", String.class, outputDirectory);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static void configureOfflineLinks(MojoContext<Mojo> ctx) {
        // As with groups, each offline link contributes its url and location file, and the raw
        // list is ignored.
        ctx.forEachNested("offlineLinks", Object.class, JavadocMojoConfigurer::configureOfflineLink);
        ctx.inputs().ignore("offlineLinks");
    }

    private static void configureOfflineLink(MojoContext<?> ctx) {
        ctx.inputs().property("url").fileProperty("location").withNormalization(CLASSPATH);
    }

    private static void configureTags(MojoContext<Mojo> ctx) {
        // Tags come from the nested collectTags value, and the raw tags field is ignored.
        ctx.forEachNested("collectTags", Object.class, JavadocMojoConfigurer::configureTag);
        ctx.inputs().ignore("tags");
    }

    private static void configureTag(MojoContext<?> ctx) {
        ctx.inputs().property("name").property("placement").property("head");
    }

    private static String[] splitPath(@Nullable String path, String pathSeparator) {
        // A null path gives an empty array. Empty entries are dropped, so ":a::b" split on ":"
        // gives ["", "a", "", "b"] and then ["a", "b"]. The separator is used as a regex by
        // String.split.
        return (path != null) ? filterArray(path.split(pathSeparator), negated(String::isEmpty)) : new String[0];
    }

    /**
     * Negates a method reference such as String::isEmpty, which cannot be negated inline without a
     * cast.
     */
    private static <T> Predicate<T> negated(Predicate<T> predicate) {
        return predicate.negate();
    }

    private static String[] filterArray(String[] array, Predicate<String> filter) {
        return Arrays.stream(array).filter(filter).toArray(String[]::new);
    }
}

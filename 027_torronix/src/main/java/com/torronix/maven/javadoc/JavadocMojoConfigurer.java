package com.torronix.maven.javadoc;

import com.torronix.maven.cache.inputs.normalization.CompilerArgs;
import com.torronix.maven.cache.inputs.normalization.ConfigMode;
import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.common.jvm.JavaVersionDetector;
import com.torronix.maven.common.jvm.JavaVersionDetector.JavaExecutableType;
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

/**
 * Configures inputs for javadoc mojos under both the current and legacy package names of the
 * javadoc plugin.
 */
class JavadocMojoConfigurer implements MojoConfigurer {

    private static final String ABSTRACT_JAVADOC_MOJO_CLASS_NAME = "org.apache.maven.plugin.javadoc.AbstractJavadocMojo";

    private static final String LEGACY_ABSTRACT_JAVADOC_MOJO_CLASS_NAME = "org.apache.maven.plugins.javadoc.AbstractJavadocMojo";

    private JavaVersionDetector jvmVersionDetector;

    @Inject
    JavadocMojoConfigurer(JavaVersionDetector jvmVersionDetector) {
        this.jvmVersionDetector = jvmVersionDetector;
    }

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        if (!ClassNameMatcher.matches(ABSTRACT_JAVADOC_MOJO_CLASS_NAME, ctx.getValue().getClass())
            && !ClassNameMatcher.matches(LEGACY_ABSTRACT_JAVADOC_MOJO_CLASS_NAME, ctx.getValue().getClass())) {
            return;
        }
        // Unsupported plugin versions are reported to diagnostics and left unconfigured.
        if (!SupportedPlugin.JAVADOC.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().unsupported(SupportedPlugin.JAVADOC.getUnsupportedMessage());
            return;
        }
        MojoReflector reflector = MojoReflector.of(ctx.getValue());

        ctx.log("skip");

        // additional javadoc options
        reflector.field("additionalJOption", CompilerArgs.class).apply(ctx.getInputs());
        // Each option style is applied as it is, so whichever one the plugin version has gets
        // recorded.
        reflector.field("additionalJOptions", CompilerArgs.class).apply(ctx.getInputs());
        reflector.field("additionalOptions", CompilerArgs.class).apply(ctx.getInputs());
        reflector.field("additionalparam", CompilerArgs.class).apply(ctx.getInputs());

        // parameters
        ctx.getInputs().label("aggregate");
        ctx.getInputs()
            .label("applyJavadocSecurityFix")
            .label("author")
            .label("bottom")
            .label("breakiterator")
            .label("charset")
            .label("debug")
            .label("detectLinks")
            .label("detectOfflineLinks")
            .label("docencoding")
            .label("docfilessubdirs")
            .label("doclint")
            .label("doctitle")
            .label("encoding")
            .label("excludePackageNames")
            .label("excludedocfilessubdir")
            .label("failOnError")
            .label("failOnWarnings")
            .label("footer")
            .label("header")
            .label("includeDependencySources")
            .label("javadocVersion")
            .label("keywords")
            .label("links")
            .label("linksource")
            .label("locale")
            .label("maxmemory")
            .label("minmemory")
            .label("nocomment")
            .label("nodeprecated")
            .label("nodeprecatedlist")
            .label("nohelp")
            .label("noindex")
            .label("nonavbar")
            .label("nooverview")
            .label("noqualifier")
            .label("nosince")
            .label("notimestamp")
            .label("notree")
            .label("old")
            .label("packagesheader")
            .label("release")
            .label("show")
            .label("source")
            .label("sourcetab")
            .label("splitindex")
            .label("stylesheet")
            .label("stylesheetfile")
            .label("subpackages")
            .label("taglet")
            .value("taglets", collectTaglets(reflector))
            .label("top")
            .label("use")
            .label("useStandardDocletOptions")
            .label("validateLinks")
            .label("version")
            .label("windowtitle");

        // Path elements are file inputs; javadocDirectory and overview are single files.
        ctx.getInputs()
            .include("pathElements")
            .withDisposition(ConfigMode.DEFAULT);
        ctx.getInputs()
            .include("javadocDirectory")
            .withDisposition(ConfigMode.FILE);
        ctx.getInputs()
            .include("overview")
            .withDisposition(ConfigMode.FILE);

        ctx.getInputs()
            .exclude("additionalDependencies")
            .exclude("destDir")
            .exclude("localRepository")
            .exclude("isOffline")
            .exclude("jdkToolchain")
            .exclude("mojo")
            .exclude("project")
            .exclude("proxyHost")
            .exclude("proxyPort")
            .exclude("quiet")
            .exclude("reactorProjects")
            .exclude("remoteRepositories")
            .exclude("serialwarn")
            .exclude("session")
            .exclude("settings")
            .exclude("skippedModules")
            .exclude("verbose");

        // staleDataPath is an attribute, so it is tracked without being part of the inputs.
        ctx.getAttributes()
            .add("staleDataPath");

        // Includes and excludes are removed as separate inputs and instead filter each source path
        // below.
        ReflectedValue<List<String>> sourceIncludes = reflector.genericField("sourceFileIncludes", new TypeToken<List<String>>() { });
        sourceIncludes.remove(ctx.getInputs());
        ReflectedValue<List<String>> sourceExcludes = reflector.genericField("sourceFileExcludes", new TypeToken<List<String>>() { });
        sourceExcludes.remove(ctx.getInputs());
        ctx.configure("sourcePaths", nested -> configureSourcePaths(nested, sourceIncludes, sourceExcludes));

        ctx.getInputs()
            .exclude("dependencySourceExcludes")
            .exclude("dependencySourceIncludes")
            .exclude("includeTransitiveDependencySources")
            .exclude("sourcepath");

        // The executable itself is excluded; the version it reports is what gets recorded.
        ctx.configureType("javadocExecutable", String.class, this::configureJavadocVersion);
        ctx.getInputs().exclude("javadocExecutable");

        configureClasspath(ctx, reflector);
        // Calls methods on the mojo first, so the default API link is computed before it is read.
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

        ctx.getAttributes().add("sourceDependencyCacheDir");
        ctx.getAttributes().add("javadocOptionsDir");

        ctx.getDiagnostics().ignore("outputDirectory");
    }

    private void configureJavadocVersion(ConfigContext<String> ctx) {
        String executable = ctx.getValue();
        ctx.getInputs()
            .value("version", jvmVersionDetector.detectVersion(JavaExecutableType.JAVADOC, executable).get());
    }

    private static void configureClasspath(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        // The classpath string is split on the platform separator and empty parts are dropped, so
        // "a::b" gives two entries.
        reflector.field("classpath", String.class)
            .map(p -> splitPath(p, File.pathSeparator))
            .applyTo(ctx.getInputs())
            .withDisposition(ConfigMode.DEFAULT);
    }

    private static void configureDefaultApiLink(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        // Runs before defaultJavadocApiLink is read, since these calls can set up what the link is
        // derived from.
        applyJavadocCompatibility(reflector);
        ctx.configure("defaultJavadocApiLink", JavadocMojoConfigurer::configureLinkLocation);
        ctx.getInputs().exclude("detectJavaApiLink").exclude("javaApiLinks");
    }

    private static void configureLinkLocation(ConfigContext<?> ctx) {
        Object link = ctx.getValue();
        // A plain string link is its URL; any other link object gives a URL label and a location
        // file input.
        if (link instanceof String) {
            ctx.getInputs().value("url", link);
        } else {
            ctx.getInputs().label("url")
                .include("location")
                .withDisposition(ConfigMode.DEFAULT);
        }
    }

    /**
     * Lets the mojo set up its Javadoc version and validate its standard doclet options,
     * where the plugin version has these methods.
     */
    private static void applyJavadocCompatibility(MojoReflector reflector) {
        try {
            String javadocExecutable = reflector.field("javadocExecutable", String.class).getRequired();
            // Throws if javadocExecutable is missing; only a missing method is caught, not a
            // missing field.
            reflector.invoke("setFJavadocVersion", Void.class, new File(javadocExecutable));
            reflector.invoke("validateStandardDocletOptions", Void.class);
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
    }

    private static void configureResourcesArtifacts(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        // Each resources artifact is resolved through the mojo, and its file becomes an input.
        ctx.configureWithClass("collectResourcesArtifacts", Object.class,
            r -> resolveResourcesArtifact(r, reflector));
        ctx.getInputs().exclude("resourcesArtifacts");
    }

    private static void resolveResourcesArtifact(ConfigContext<?> ctx, MojoReflector reflector) {
        try {
            Artifact artifact = reflector.invoke("createAndResolveArtifact", Artifact.class, ctx.getValue());
            // An artifact that did not resolve adds no input.
            if (artifact != null) {
                ctx.getInputs().set("resourcesArtifact", artifact.getFile())
                    .withDisposition(ConfigMode.DEFAULT);
            }
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
    }

    private static void configureTaglets(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        reflector.field("tagletPath", String.class)
            .map(p -> splitPath(p, File.pathSeparator))
            .applyTo(ctx.getInputs())
            .withDisposition(ConfigMode.DEFAULT);
        ctx.getInputs()
            .exclude("tagletArtifact")
            .exclude("tagletArtifacts")
            .exclude("tagletpath");
    }

    /**
     * The mojo fills the list itself; on plugin versions without addTaglets it stays empty.
     */
    private static List<String> collectTaglets(MojoReflector reflector) {
        List<String> taglets = new ArrayList<>();
        try {
            reflector.invoke("addTaglets", Void.class, taglets);
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
        return taglets;
    }

    private static void configureDoclet(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        ReflectedValue<String> doclet = reflector.field("doclet", String.class);
        // Without a doclet, its path can't affect the output and is excluded; otherwise the path
        // is split as a file input.
        if (!doclet.isPresent() || doclet.get() == null) {
            ctx.getInputs().exclude("docletPath");
        } else {
            reflector.field("docletPath", String.class)
                .map(p -> splitPath(p, File.pathSeparator))
                .applyTo(ctx.getInputs())
                .withDisposition(ConfigMode.DEFAULT);
        }
        doclet.apply(ctx.getInputs());
        ctx.getInputs()
            .exclude("docletArtifact")
            .exclude("docletArtifacts");
    }

    private static void configureExtdirs(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        // Split on both ':' and ';' whatever the platform, so "a;b:c" gives three entries.
        reflector.field("extdirs", String.class)
            .map(dir -> splitPath(dir, "[:;]"))
            .applyTo(ctx.getInputs())
            .withDisposition(ConfigMode.DEFAULT);
    }

    private static void configureBootclasspath(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        reflector.field("bootclassPath", String.class)
            .map(path -> splitPath(path, File.pathSeparator))
            .applyTo(ctx.getInputs())
            .withDisposition(ConfigMode.DEFAULT);
        ctx.getInputs()
            .exclude("bootclasspath")
            .exclude("bootclasspathArtifacts");
    }

    @SuppressWarnings("unchecked") // nested casts
    private static void configureSourcePaths(ConfigContext<?> ctx,
                                             ReflectedValue<List<String>> sourceIncludes,
                                             ReflectedValue<List<String>> sourceExcludes) {
        // Source paths may be a list or a map; each map entry becomes its own input, named by its
        // key, with the same filters.
        if (ctx.getValue() instanceof List) {
            ConfigContext.Labels sourcePaths = ctx.getInputs().set("sourcePaths", ctx.getValue());
            sourceIncludes.applyAsIncludes(sourcePaths);
            sourceExcludes.applyAsExcludes(sourcePaths);
            sourcePaths.withDisposition(ConfigMode.DEFAULT);
        }
        if (ctx.getValue() instanceof Map) {
            Map<String, Collection<Path>> sourcePaths = (Map<String, Collection<Path>>) ctx.getValue();
            for (Map.Entry<String, Collection<Path>> path : sourcePaths.entrySet()) {
                ConfigContext.Labels sourcePath = ctx.getInputs().set(path.getKey(), path.getValue());
                sourceIncludes.applyAsIncludes(sourcePath);
                sourceExcludes.applyAsExcludes(sourcePath);
                sourcePath.withDisposition(ConfigMode.DEFAULT);
            }
        }
    }

    private static void configureGroups(ConfigContext<Mojo> ctx) {
        ctx.configureWithClass("groups", Object.class,
            JavadocMojoConfigurer::configureGroupAttributes);
        ctx.getInputs().exclude("groups");
    }

    private static void configureGroupAttributes(ConfigContext<?> ctx) {
        ctx.getInputs().label("title").label("packages");
    }

    private static void configureHelpFile(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        // Read as a required String and turned into a File to look up the help file.
        File outputDirectory = reflector.field("outputDirectory", String.class)
            .map(File::new).getRequired();
        String helpfile = resolveHelpFile(reflector, outputDirectory);
        // The help file may be null when the plugin has no getHelpFile method.
        ctx.getInputs().set("helpfile", helpfile).withDisposition(ConfigMode.FILE);
    }

    @Nullable
    private static String resolveHelpFile(MojoReflector reflector, File outputDirectory) {
        try {
            return reflector.invoke("getHelpFile", String.class, outputDirectory);
        } catch (NoSuchMethodException ignored) {
            // not available in this plugin version
        }
        return null;
    }

    private static void configureOfflineLinks(ConfigContext<Mojo> ctx) {
        ctx.configureWithClass("offlineLinks", Object.class,
            JavadocMojoConfigurer::configureOfflineLink);
        ctx.getInputs().exclude("offlineLinks");
    }

    private static void configureOfflineLink(ConfigContext<?> ctx) {
        ctx.getInputs()
            .label("url")
            .include("location")
            .withDisposition(ConfigMode.DEFAULT);
    }

    private static void configureTags(ConfigContext<Mojo> ctx) {
        ctx.configureWithClass("collectTags", Object.class,
            JavadocMojoConfigurer::configureTagAttributes);
        ctx.getInputs().exclude("tags");
    }

    private static void configureTagAttributes(ConfigContext<?> ctx) {
        ctx.getInputs().label("name")
            .label("placement")
            .label("head");
    }

    /**
     * A null path gives an empty array; empty pieces left by repeated separators are removed.
     */
    private static String[] splitPath(@Nullable String path, String pathSeparator) {
        if (path != null) {
            return filterPaths(path.split(pathSeparator), negate(String::isEmpty));
        } else {
            return new String[]{};
        }
    }

    private static <T> Predicate<T> negate(Predicate<T> predicate) {
        return predicate.negate();
    }

    private static String[] filterPaths(String[] array, Predicate<String> filter) {
        return Arrays.stream(array).filter(filter).toArray(String[]::new);
    }
}

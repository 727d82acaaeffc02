package com.torronix.maven.jaxb;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.ReflectedValue;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.build.cache.inputs.CompilerArgs;
import com.torronix.maven.build.cache.inputs.ConfigMode;
import com.torronix.maven.common.logging.Logger;
import com.torronix.maven.common.logging.Loggers;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.maven.plugin.Mojo;

/**
 * Configures build caching for the JAXB XJC2 goals. It resolves the mojo's schema, binding,
 * catalog and episode files reflectively so they can be fingerprinted as file inputs.
 */
class JaxbXjc2Hook implements MojoConfigurer {

    private static final Logger logger = Loggers.get(JaxbXjc2Hook.class);

    private static final String abstractXjc2MojoClassName = "org.jvnet.jaxb2.maven2.AbstractXJC2Mojo";
    private static final String rawXjc2MojoClassName = "org.jvnet.jaxb2.maven2.RawXJC2Mojo";
    private static final Set<String> xjc2MojoNames = ImmutableSet.of(
        "org.jvnet.mjiip.v_2.XJC2Mojo",
        "org.jvnet.mjiip.v_2_0.XJC20Mojo",
        "org.jvnet.mjiip.v_2_1.XJC21Mojo",
        "org.jvnet.mjiip.v_2_2.XJC22Mojo",
        "org.jvnet.mjiip.v_2_3.XJC23Mojo"
    );

    @Override
    public void configure(ConfigContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getValue().getClass();

        // We target the common ancestor of the versioned XJC2Mojo-s so that
        // subclasses of them are matched as well.
        if (!ClassNameMatcher.matches(abstractXjc2MojoClassName, mojoClass)) {
            return;
        }
        if (!SupportedPlugin.JAXB.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
            ctx.getDiagnostics().unsupported(SupportedPlugin.JAXB.getUnsupportedMessage());
            return;
        }

        // Caching is enabled only for the exact versioned mojos; other subclasses of the abstract
        // mojo are configured but stay uncached.
        if (xjc2MojoNames.contains(mojoClass.getName())) {
            ctx.getDiagnostics().enableCaching();
        }

        // Diagnostics
        ctx.getDiagnostics().outputDirectory("generateDirectory")
            .outputFileProperty("episodeFile");

        // Inputs
        ctx.getInputs().property("encoding")
            .property("locale")
            .property("extension")
            .property("strict")
            .property("debug")
            .property("writeCode")
            .property("generatePackage")
            .property("contentForWildcard")
            .property("packageLevelAnnotations")
            .property("markGenerated")
            .property("noFileHeader")
            .property("enableIntrospection")
            .property("addCompileSourceRoot")
            .property("addTestCompileSourceRoot")
            .property("readOnly")
            .property("schemaLanguage")
            .property("specVersion")
            .property("accessExternalDTD")
            .property("accessExternalSchema")
            .property("disableXmlSecurity")
            .property("enableExternalEntityProcessing")
            .property("disableDefaultExcludes")
            .property("catalogResolver")
            .property("episode")
            .property("addIfExistsToEpisodeSchemaBindings")
            .ignore("project")
            .ignore("settings")
            .ignore("localRepository")
            .ignore("pluginArtifacts")
            .ignore("verbose")
            .ignore("useActiveProxyAsHttpproxy")
            .ignore("proxyHost")
            .ignore("proxyPort")
            .ignore("proxyUsername")
            .ignore("proxyPassword")
            .ignore("forceRegenerate")
            .ignore("removeOldOutput")
            .ignore("produces")
            .ignore("cleanPackageDirectories");

        MojoReflector reflector = MojoReflector.of(ctx.getValue());
        // The compiler argument list is registered through CompilerArgs instead of as a plain
        // property.
        reflector.field("args", CompilerArgs.class)
            .applyTo(ctx.getInputs());

        // The resolution and setup methods invoked below are only looked up on subclasses of the
        // raw mojo.
        if (ClassNameMatcher.matches(rawXjc2MojoClassName, mojoClass)) {
            resolveArtifacts(ctx, reflector);
            configureInputFiles(ctx, reflector);

            // A cache hit skips execution, so the mojo's Maven path setup is run here instead. A
            // missing method fails the build instead of being silently skipped.
            ctx.getDiagnostics().onCacheHit(() -> {
                try {
                    reflector.invoke("setupMavenPaths", Void.class);
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /**
     * Each try block fails independently: a failed episode resolution still lets plugin artifacts
     * resolve. Either failure marks the execution not cacheable.
     */
    private void resolveArtifacts(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        try {
            // The dependency defaults must be injected before episodes resolve; if injection
            // throws, episode resolution is skipped.
            reflector.invoke("injectDependencyDefaults", Void.class);
            reflector.invoke("resolveEpisodeArtifacts", Void.class);
        }
        catch (Exception e) {
            logFailure(ctx, e, "episodes could not be resolved");
        }

        try {
            reflector.invoke("resolveXJCPluginArtifacts", Void.class);
        }
        catch (Exception e) {
            logFailure(ctx, e, "xjc plugin artifacts could not be resolved");
        }

        // The file properties are registered even after a resolution failure; the notCacheable
        // mark already prevents a wrong cache entry.
        ctx.getInputs().fileProperty("episodeFiles")
            .normalizedAs(ConfigMode.ARCHIVE)
            .ignore("episodes")
            .ignore("useDependenciesAsEpisodes")
            .fileProperty("xjcPluginFiles")
            .normalizedAs(ConfigMode.ARCHIVE)
            .ignore("plugins");
    }

    /**
     * The setup methods run in this order, and the final one builds dependsURIs from the earlier
     * results. The first failure skips everything after it and marks the execution not cacheable.
     */
    private void configureInputFiles(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        try {
            reflector.invoke("setupCatalogResolver", Void.class);
            reflector.invoke("setupEntityResolver", Void.class);
            reflector.invoke("setupSchemaFiles", Void.class);
            reflector.invoke("setupBindingFiles", Void.class);
            reflector.invoke("setupSchemas", Void.class);
            reflector.invoke("setupBindings", Void.class);
            reflector.invoke("setupDependsURIs", Void.class);

            // These three lists are collected first so configureDependsUris can drop their URIs
            // and avoid fingerprinting the same file twice.
            List<URI> catalogs = collectCatalogs(ctx);
            List<URI> schemas = collectSchemas(ctx);
            List<URI> bindings = collectBindings(ctx);

            configureDependsUris(ctx, reflector, catalogs, schemas, bindings);
        } catch (Exception e) {
            logFailure(ctx, e, "input files could not be resolved");
        }
    }

    private List<URI> collectCatalogs(ConfigContext<Mojo> ctx) {
        List<URI> result = new ArrayList<>();
        ctx.configureWithClass("resolvedCatalogURIs", URI.class, nestedCtx ->
            handleResourceUri(nestedCtx, "catalogs", result::add));
        ctx.getInputs().ignore("catalog")
            .ignore("catalogs")
            .ignore("catalogDirectory")
            .ignore("catalogIncludes")
            .ignore("catalogExcludes");
        return result;
    }

    private List<URI> collectSchemas(ConfigContext<Mojo> ctx) {
        List<URI> result = new ArrayList<>();
        ctx.configureWithClass("resolvedSchemaURIs", URI.class, nestedCtx ->
            handleResourceUri(nestedCtx, "schemas", result::add));
        ctx.getInputs().ignore("schemas")
            .ignore("schemaDirectory")
            .ignore("schemaIncludes")
            .ignore("schemaExcludes");
        return result;
    }

    private List<URI> collectBindings(ConfigContext<Mojo> ctx) {
        List<URI> result = new ArrayList<>();
        ctx.configureWithClass("resolvedBindingURIs", URI.class, nestedCtx ->
            handleResourceUri(nestedCtx, "bindings", result::add));
        ctx.getInputs().ignore("bindings")
            .ignore("scanDependenciesForBindings")
            .ignore("bindingDirectory")
            .ignore("bindingIncludes")
            .ignore("bindingExcludes");
        return result;
    }

    private void configureDependsUris(ConfigContext<Mojo> ctx, MojoReflector reflector, List<URI> catalogs, List<URI> schemas, List<URI> bindings) {
        // This copies the list so removeAll does not change the mojo's own field. For example,
        // dependsURIs [a.xsd, b.xjb, pom.xml] minus schemas [a.xsd] and bindings [b.xjb] leaves
        // [pom.xml].
        List<URI> dependsURIs = new ArrayList<>(toUriList(reflector.listField("dependsURIs")));
        dependsURIs.removeAll(catalogs);
        dependsURIs.removeAll(schemas);
        dependsURIs.removeAll(bindings);

        ctx.configureIterable("dependsURIs", dependsURIs, nestedCtx ->
            handleResourceUri(nestedCtx, "otherDepends[Includes|Excludes]", uri -> {
                // Don't do anything additional
            }));
        ctx.getInputs().ignore("otherDepends")
            .ignore("otherDependsExcludes")
            .ignore("otherDependsIncludes");
    }

    /**
     * A URI with no scheme matches neither branch and is treated like a remote URL. Every URI
     * reaches the consumer, whatever its scheme.
     */
    private void handleResourceUri(ConfigContext<URI> ctx, String propertyDescription, Consumer<URI> uris) {
        URI uri = ctx.getValue();
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            ctx.getInputs().file("file", uri)
                .normalizedAs(ConfigMode.FILE);
        } else if ("jar".equalsIgnoreCase(uri.getScheme())) {
            // For example, jar:file:/lib/x.jar!/a.xsd becomes file:/lib/x.jar, so the whole
            // archive is fingerprinted. Without "!/" the whole scheme-specific part is used.
            URI jarFileUri = URI.create(StringUtils.substringBefore(uri.getSchemeSpecificPart(), "!/"));
            ctx.getInputs().file("file", jarFileUri)
                .normalizedAs(ConfigMode.ARCHIVE);
        } else {
            ctx.getInputs().value("uri", uri.toString());
            // Remote content cannot be fingerprinted, so the URL is recorded as a value and
            // caching is disabled.
            ctx.getDiagnostics().notCacheable(propertyDescription + " contained a remote URL");
        }
        uris.accept(uri);
    }

    @SuppressWarnings("unchecked")
    private List<URI> toUriList(ReflectedValue<List<?>> list) {
        return (List<URI>) list.get();
    }

    /**
     * The cause is logged only at debug level, so users see just the reason through the
     * not-cacheable diagnostic.
     */
    private void logFailure(ConfigContext<Mojo> ctx, Exception cause, String reason) {
        logger.debug(reason, cause);
        ctx.getDiagnostics().notCacheable(reason);
    }

}

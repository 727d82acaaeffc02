/*
 * Hooks into every mojo descending from AbstractXJC2Mojo and, for supported JAXB versions,
 * declares its inputs, outputs and excluded settings. For RawXJC2Mojo descendants it goes further
 * and calls the mojo's own setup methods by reflection, so that episode and plugin artifacts and
 * the resolved catalog, schema and binding URIs are filled in. Each of those URIs becomes a file
 * input, and remote URIs make the execution fail. Reflective failures are logged at debug level
 * and reported through fail instead of being thrown. An onMissing callback calls setupMavenPaths
 * on the mojo.
 */
package com.torronix.maven.jaxb;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.PropertyValue;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.caching.goal.PredefinedNormalization;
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

class JaxbXjc2Hook implements ExecutionHook {

    private static final Logger logger = Loggers.getLogger(JaxbXjc2Hook.class.getName());

    /**
     * This is the gate for the whole hook; the raw mojo class below gates only the reflective
     * artifact and file resolution.
     */
    private static final String abstractXjc2MojoClassName = "org.jvnet.jaxb2.maven2.AbstractXJC2Mojo";
    private static final String rawXjc2MojoClassName = "org.jvnet.jaxb2.maven2.RawXJC2Mojo";
    /**
     * These versioned mojos are only used to decide whether validate runs; subclasses of them
     * match the ancestor check but skip validate.
     */
    private static final Set<String> xjc2MojoNames = ImmutableSet.of(
        "org.jvnet.mjiip.v_2.XJC2Mojo",
        "org.jvnet.mjiip.v_2_0.XJC20Mojo",
        "org.jvnet.mjiip.v_2_1.XJC21Mojo",
        "org.jvnet.mjiip.v_2_2.XJC22Mojo",
        "org.jvnet.mjiip.v_2_3.XJC23Mojo"
    );

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        Class<? extends Mojo> mojoClass = ctx.getMojo().getClass();

        // We target the common ancestor of the versioned XJC2Mojo-s so that
        // subclasses of them are matched as well.
        if (!ClassNameMatcher.hasAncestorNamed(abstractXjc2MojoClassName, mojoClass)) {
            return;
        }
        if (!TestFramework.JAXB.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.JAXB.describeRequirement());
            return;
        }

        if (xjc2MojoNames.contains(mojoClass.getName())) {
            ctx.propertyBuilder().validate();
        }

        // Diagnostics
        ctx.propertyBuilder().forbid("generateDirectory")
            .require("episodeFile");

        // Inputs
        ctx.builder().property("encoding")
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
            .excludes("project")
            .excludes("settings")
            .excludes("localRepository")
            .excludes("pluginArtifacts")
            .excludes("verbose")
            .excludes("useActiveProxyAsHttpproxy")
            .excludes("proxyHost")
            .excludes("proxyPort")
            .excludes("proxyUsername")
            .excludes("proxyPassword")
            .excludes("forceRegenerate")
            .excludes("removeOldOutput")
            .excludes("produces")
            .excludes("cleanPackageDirectories");

        Reflector reflector = Reflector.of(ctx.getMojo());
        // The args field is read as a CommandLine and applied to the same input builder as the
        // properties above.
        reflector.getProperty("args", CommandLine.class)
            .applyTo(ctx.builder());

        if (ClassNameMatcher.hasAncestorNamed(rawXjc2MojoClassName, mojoClass)) {
            // Artifacts are resolved before the input files are set up, and both run before the
            // onMissing callback is registered.
            resolveArtifacts(ctx, reflector);
            configureInputFiles(ctx, reflector);

            ctx.propertyBuilder().onMissing(() -> {
                try {
                    reflector.invokeMethod("setupMavenPaths", Void.class);
                } catch (NoSuchMethodException e) {
                    // A missing setupMavenPaths method is rethrown unchecked, unlike the setup
                    // failures in the helpers, which are only logged.
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private void resolveArtifacts(MojoContext<Mojo> ctx, Reflector reflector) {
        // injectDependencyDefaults and resolveEpisodeArtifacts share one try block, so a failure
        // in the first skips the second. Plugin resolution has its own block and is still
        // attempted after an episode failure.
        try {
            reflector.invokeMethod("injectDependencyDefaults", Void.class);
            reflector.invokeMethod("resolveEpisodeArtifacts", Void.class);
        }
        catch (Exception e) {
            logFailure(ctx, e, "episodes could not be resolved");
        }

        try {
            reflector.invokeMethod("resolveXJCPluginArtifacts", Void.class);
        }
        catch (Exception e) {
            logFailure(ctx, e, "xjc plugin artifacts could not be resolved");
        }

        // These declarations run even when resolution failed: the resolved file lists are
        // classpath-normalized inputs, and the raw settings they came from are excluded.
        ctx.builder().includes("episodeFiles")
            .normalizeWith(PredefinedNormalization.CLASSPATH)
            .excludes("episodes")
            .excludes("useDependenciesAsEpisodes")
            .includes("xjcPluginFiles")
            .normalizeWith(PredefinedNormalization.CLASSPATH)
            .excludes("plugins");
    }

    private void configureInputFiles(MojoContext<Mojo> ctx, Reflector reflector) {
        // The setup calls run in this order, and the first exception stops both the remaining
        // calls and the URI collection, leaving a single fail reason.
        try {
            reflector.invokeMethod("setupCatalogResolver", Void.class);
            reflector.invokeMethod("setupEntityResolver", Void.class);
            reflector.invokeMethod("setupSchemaFiles", Void.class);
            reflector.invokeMethod("setupBindingFiles", Void.class);
            reflector.invokeMethod("setupSchemas", Void.class);
            reflector.invokeMethod("setupBindings", Void.class);
            reflector.invokeMethod("setupDependsURIs", Void.class);

            // The collected lists are used only to remove the same URIs from dependsURIs, so that
            // no file is declared twice.
            List<URI> catalogs = collectCatalogs(ctx);
            List<URI> schemas = collectSchemas(ctx);
            List<URI> bindings = collectBindings(ctx);

            configureDependsUris(ctx, reflector, catalogs, schemas, bindings);
        } catch (Exception e) {
            logFailure(ctx, e, "input files could not be resolved");
        }
    }

    private List<URI> collectCatalogs(MojoContext<Mojo> ctx) {
        List<URI> result = new ArrayList<>();
        // Each resolved URI is passed in its own nested context; the consumer also collects it,
        // including remote URIs that were reported as failures.
        ctx.withOptionalProperty("resolvedCatalogURIs", URI.class, nestedCtx ->
            handleResourceUri(nestedCtx, "catalogs", result::add));
        ctx.builder().excludes("catalog")
            .excludes("catalogs")
            .excludes("catalogDirectory")
            .excludes("catalogIncludes")
            .excludes("catalogExcludes");
        return result;
    }

    private List<URI> collectSchemas(MojoContext<Mojo> ctx) {
        List<URI> result = new ArrayList<>();
        ctx.withOptionalProperty("resolvedSchemaURIs", URI.class, nestedCtx ->
            handleResourceUri(nestedCtx, "schemas", result::add));
        ctx.builder().excludes("schemas")
            .excludes("schemaDirectory")
            .excludes("schemaIncludes")
            .excludes("schemaExcludes");
        return result;
    }

    private List<URI> collectBindings(MojoContext<Mojo> ctx) {
        List<URI> result = new ArrayList<>();
        ctx.withOptionalProperty("resolvedBindingURIs", URI.class, nestedCtx ->
            handleResourceUri(nestedCtx, "bindings", result::add));
        ctx.builder().excludes("bindings")
            .excludes("scanDependenciesForBindings")
            .excludes("bindingDirectory")
            .excludes("bindingIncludes")
            .excludes("bindingExcludes");
        return result;
    }

    private void configureDependsUris(MojoContext<Mojo> ctx, Reflector reflector, List<URI> catalogs, List<URI> schemas, List<URI> bindings) {
        // Copying into a new list keeps the removals off the mojo's list. For example, [a.xsd,
        // b.xsd, cat.xml] with schema a.xsd and catalog cat.xml leaves only b.xsd.
        List<URI> dependsURIs = new ArrayList<>(toUriList(reflector.getListProperty("dependsURIs")));
        dependsURIs.removeAll(catalogs);
        dependsURIs.removeAll(schemas);
        dependsURIs.removeAll(bindings);

        // The consumer does nothing because the remaining URIs are needed only as declared inputs.
        ctx.<URI>withProperty("dependsURIs", dependsURIs, nestedCtx ->
            handleResourceUri(nestedCtx, "otherDepends[Includes|Excludes]", uri -> {
                // Don't do anything additional
            }));
        ctx.builder().excludes("otherDepends")
            .excludes("otherDependsExcludes")
            .excludes("otherDependsIncludes");
    }

    private void handleResourceUri(MojoContext<URI> ctx, String propertyDescription, Consumer<URI> uris) {
        URI uri = ctx.getMojo();
        // Scheme comparison ignores case. A URI with no scheme has a null scheme, which matches
        // neither branch and so falls through to the failure branch.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            ctx.builder().includesValue("file", uri)
                .normalizeWith(PredefinedNormalization.IGNORED_PATH);
        } else if ("jar".equalsIgnoreCase(uri.getScheme())) {
            // For "jar:file:/repo/x.jar!/a.xsd" the scheme-specific part is
            // "file:/repo/x.jar!/a.xsd", and cutting it at "!/" yields "file:/repo/x.jar". Without
            // a "!/" the whole part is kept.
            URI jarFileUri = URI.create(StringUtils.substringBefore(uri.getSchemeSpecificPart(), "!/"));
            ctx.builder().includesValue("file", jarFileUri)
                .normalizeWith(PredefinedNormalization.CLASSPATH);
        } else {
            ctx.builder().propertyValue("uri", uri.toString());
            // The URI string is still recorded as a value before the failure is declared, so the
            // message is tied to the offending property.
            ctx.propertyBuilder().fail(propertyDescription + " contained a remote URL");
        }
        // The URI is handed on in every branch, including the remote case.
        uris.accept(uri);
    }

    @SuppressWarnings("unchecked")
    private List<URI> toUriList(PropertyValue<List<?>> list) {
        // The cast is unchecked, so the element types are not verified here.
        return (List<URI>) list.getValue();
    }

    private void logFailure(MojoContext<Mojo> ctx, Exception cause, String reason) {
        // The debug log keeps the stack trace, while the context receives only the short reason.
        logger.debug(reason, cause);
        ctx.propertyBuilder().fail(reason);
    }

}

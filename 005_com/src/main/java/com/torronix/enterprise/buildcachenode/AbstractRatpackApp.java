/*
 * Builds and starts a Ratpack server for a subclass that supplies only an app name and a default
 * port. start sets up logging, then createServer turns args, environment and system properties
 * into an AppInvocation, loads plugin modules and passes both to buildServer. buildServer resolves
 * a base directory and builds one config binder from app metadata. It then gives ExecRatpackServer
 * a spec made of a server config, a Guice registry and a handler chain. Guice modules are stacked
 * in override layers (base registry modules, then core, app and sorted plugin modules, then
 * overrideModule, then bindings impositions), so each later layer replaces the same bindings in
 * earlier ones.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.reflect.TypeToken;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Stage;
import com.google.inject.util.Modules;

import com.torronix.endpoint.auth.EndpointAuthHandler;
import com.torronix.ratpack.appmeta.version.VersionFileReader;
import com.torronix.ratpack.apppath.AppPath;
import com.torronix.ratpack.error.CombinedErrorHandler;

import io.netty.handler.ssl.SslContext;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.guice.internal.RatpackBaseRegistryModule;
import ratpack.handling.Chain;
import ratpack.impose.Impositions;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfig;
import ratpack.server.ServerConfigBuilder;
import ratpack.server.internal.BaseDirFinder;
import ratpack.server.internal.DefaultServerConfigBuilder;
import ratpack.server.internal.ServerEnvironment;

public abstract class AbstractRatpackApp {

    /**
     * Sorts plugins by simple class name, then by fully qualified name, so their order does not
     * depend on the loader; for example com.b.Alpha sorts before com.a.Beta because simple names
     * are compared first.
     */
    private static final Comparator<com.google.inject.Module> MODULE_ORDER = Comparator
        .comparing((com.google.inject.Module module) -> module.getClass().getSimpleName())
        .thenComparing(module -> module.getClass().getName());

    /** Base config file name - which might differ from app name */
    protected String defaultConfigFileName() {
        // findBaseDir uses this name as its marker, and buildAppMeta resolves it against the base
        // dir, so overriding it changes both.
        return baseConfigFileName();
    }

    private String baseConfigFileName() {
        // For example, appName "BuildCache" gives "buildcache-conf.yaml"; Locale.ROOT keeps the
        // lowercasing the same whatever the default locale is.
        return appName().toLowerCase(Locale.ROOT) + "-conf.yaml";
    }

    /**
     * Passed to the ConfigSpec builder as the fallback version; empty unless a subclass overrides
     * it.
     */
    protected Optional<String> defaultVersion() {
        return Optional.empty();
    }

    protected ConfigSpec.AppMeta createAppMeta() {
        return new ConfigSpec.AppMeta.Named(appName());
    }

    protected Logger logger() {
        return LoggerFactory.getLogger(getClass());
    }

    /**
     * Any Throwable during creation or start is logged, reported on stderr and ends the JVM with
     * status 1; the return after System.exit is there only to satisfy the compiler.
     */
    public final RatpackServer start(String... args) {
        configureLogging();
        try {
            RatpackServer server = createServer(Arrays.asList(args));
            server.start();
            return server;
        } catch (Throwable e) {
            logger().error("Startup failure - ", e);
            System.err.println("Application failed to start - see application logs for details.");
            System.exit(1);
            return null;
        }
    }

    /**
     * Runs before the server is created, so that failures during creation are logged with these
     * defaults.
     */
    protected void configureLogging() {
        com.torronix.logging.init.Logging.configureDefaults();
    }

    public RatpackServer createServer(List<String> args) throws Exception {
        // Maps.fromProperties copies the current system properties into a String map.
        return createServer(args, System.getenv(), Maps.fromProperties(System.getProperties()));
    }

    /**
     * Leaves baseDir and version null, so buildServer finds the base dir on the classpath and
     * reads the version from it.
     */
    public RatpackServer createServer(List<String> args, Map<String, String> env, Map<String, String> sysProps) throws Exception {
        AppInvocation.Builder builder = AppInvocation.builder();
        builder
            .args(args)
            .env(env)
            .sysProps(sysProps);
        return createServer(builder.build());
    }

    public RatpackServer createServer(AppInvocation appInvocation) throws Exception {
        // Plugins are loaded again on each createServer call; only their simple class names are
        // logged.
        List<com.google.inject.Module> loadedPlugins = loadPlugins();
        Logger logger = logger();
        if (loadedPlugins.isEmpty()) {
            logger.info("No app plugins loaded");
        } else {
            final String pluginNames = loadedPlugins.stream().map(module -> module.getClass().getSimpleName()).collect(Collectors.joining(", "));
            logger.info("Loaded app plugins: {}", pluginNames);
        }

        return buildServer(loadedPlugins, appInvocation);
    }

    protected List<com.google.inject.Module> loadPlugins() {
        return com.torronix.guice.plugin.PluginLoader.instance().load();
    }

    private RatpackServer buildServer(List<com.google.inject.Module> loadedPlugins, AppInvocation appInvocation) throws Exception {
        // An explicit baseDir in the invocation wins; otherwise the classpath is searched for the
        // config file. If nothing is found, neither a config file nor a version file is used.
        Optional<Path> baseDir = Optional.ofNullable(appInvocation.baseDir).or(this::findBaseDir);
        // Built once, outside the spec lambda, so the server config sources and AppModule share
        // the same binder.
        JsonClient binder = JsonClients.create(
            JacksonSupport.objectMapper(),
            buildAppMeta(appInvocation, baseDir)
        );
        // sortedCopyOf returns a new immutable list and leaves loadedPlugins as it was.
        ImmutableList<com.google.inject.Module> sortedPlugins = ImmutableList.sortedCopyOf(MODULE_ORDER, loadedPlugins);

        return ExecRatpackServer.create(spec -> {
            spec.serverConfig(buildServerConfig(baseDir, binder, appInvocation.env, appInvocation.sysProps));

            spec.registry(ratpackRegistry -> {
                // Read from Ratpack's base registry, which already holds the server config built
                // above.
                ServerConfig serverConfig = ratpackRegistry.get(ServerConfig.class);
                // The lowest layer: any binding of the same key in a later layer replaces these.
                ImmutableList<com.google.inject.Module> baseModules = ImmutableList.of(
                    new ConfigObjectModule(serverConfig.getRequiredConfig()),
                    new RatpackBaseRegistryModule(ratpackRegistry)
                );

                final List<com.google.inject.Module> modules = new ArrayList<>();
                // AppModule, appModule() and the plugins sit together in one override layer, above
                // the base modules.
                modules.add(new AppModule(binder, appInvocation)); // core
                modules.add(appModule());
                modules.addAll(sortedPlugins);

                com.google.inject.Module moduleOverride = Modules
                    .override(baseModules)
                    .with(modules);

                // overrideModule() overrides base, core, app and plugin bindings.
                com.google.inject.Module overrideWithAppModule = Modules
                    .override(moduleOverride)
                    .with(overrideModule());

                // Impositions go on top, so imposed bindings beat every module, overrideModule
                // included.
                com.google.inject.Module overrideWithImpositions = Modules
                    .override(overrideWithAppModule)
                    .with(new BindingsImpositionModule(serverConfig));

                // Development mode uses Guice's DEVELOPMENT stage; otherwise PRODUCTION, which
                // creates singletons eagerly at startup.
                Injector injector = Guice.createInjector(
                    serverConfig.isDevelopment() ? Stage.DEVELOPMENT : Stage.PRODUCTION,
                    overrideWithImpositions
                );

                return ratpack.guice.Guice.registry(injector);
            });

            spec.handlers(root -> {
                // If the app path is not root, every handler, error handling included, is mounted
                // under its bare name; for example a bare name "cache" puts the chain under
                // cache/.
                AppPath appPath = root.getRegistry().get(AppPath.class);
                if (appPath.isRoot()) {
                    registerErrorHandling(root);
                } else {
                    root.prefix(appPath.getBareName(), this::registerErrorHandling);
                }
            });
        });
    }

    private ConfigSpec buildAppMeta(AppInvocation appInvocation, Optional<Path> baseDir) {
        return Buildable.build(ConfigSpec.class, builder -> {
            // One extra slot for the optional version argument.
            List<String> args = new ArrayList<>(appInvocation.args.size() + 1);
            // The version comes from the invocation first, else from the version file in the base
            // dir; if one is found, "appId.version=<version>" is placed before the caller's
            // arguments.
            Optional.ofNullable(appInvocation.version)
                .or(() -> baseDir.map(AbstractRatpackApp::readVersion))
                .ifPresent(version -> args.add("appId.version=" + version));
            args.addAll(appInvocation.args);
            builder
                .appMeta(createAppMeta())
                .defaultVersion(defaultVersion())
                .configFile(baseDir.map(dir -> dir.resolve(defaultConfigFileName())))
                .sysProps(appInvocation.sysProps)
                .env(appInvocation.env)
                .args(args);
        });
    }

    private ServerConfig buildServerConfig(
        Optional<Path> baseDir,
        JsonClient binder,
        Map<String, String> env,
        Map<String, String> sysProps
    ) {
        // ServerEnvironment takes a Properties, so the map is copied into one; the size is only a
        // capacity hint.
        Properties sysPropsProperties = new Properties(sysProps.size());
        sysPropsProperties.putAll(sysProps);

        // Impositions.current() lets imposed server config changes apply to this builder.
        DefaultServerConfigBuilder builder = new DefaultServerConfigBuilder(
            new ServerEnvironment(env, sysPropsProperties),
            Impositions.current()
        );

        // Set only when there is no PORT environment variable, so that variable, read through the
        // ServerEnvironment, is not overwritten by defaultPort().
        if (!env.containsKey("PORT")) {
            builder.port(defaultPort());
        }
        baseDir.ifPresent(builder::baseDir);

        // The subclass hook runs after port and base dir are set and before the config sources are
        // added, so it can replace both.
        configureServer(builder);

        // The first source supplies an object node from the binder. The second registers an
        // SslContext deserializer and the shared Jackson modules on the mapper, then adds an empty
        // node.
        builder.add((mapper, description) -> binder.newObjectNode());
        builder.add((mapper, configurationDescription) -> {
            mapper.registerModule(new SimpleModule()
                .addDeserializer(SslContext.class, new SslContextDeserializer())
            );
            JacksonSupport.modules().forEach(mapper::registerModule);
            return mapper.createObjectNode();
        });

        // The server registers its own shutdown hook when started
        builder.registerShutdownHook(false);
        return builder.build();
    }

    /**
     * Searches for the base directory containing a file with the given name. See {@link BaseDirFinder} for details.
     *
     * @param baseDirSentinelFileName name of the marker file
     * @return the base directory, empty if none was found
     */
    public static Optional<Path> findBaseDirByMarker(String baseDirSentinelFileName) {
        // Searches through the thread's context class loader and returns the directory that holds
        // the marker file.
        return BaseDirFinder.find(Thread.currentThread().getContextClassLoader(), baseDirSentinelFileName).map(BaseDirFinder.Result::getBaseDir);
    }

    protected Optional<Path> findBaseDir() {
        // The marker is the config file name, so the base dir is the directory that holds that
        // YAML file.
        return findBaseDirByMarker(defaultConfigFileName());
    }

    private static String readVersion(Path baseDir) {
        return VersionFileReader.readVersion(baseDir);
    }

    /**
     * Used for the config file name and for the default app metadata.
     */
    protected abstract String appName();

    /**
     * Used only when the PORT environment variable is absent.
     */
    protected abstract int defaultPort();

    protected void configureServer(ServerConfigBuilder serverConfigBuilder) { /* empty */ }

    /**
     * Sits in the same layer as the core module and the plugins.
     */
    protected com.google.inject.Module appModule() {
        return Modules.EMPTY_MODULE;
    }

    /**
     * Overrides every other module except bindings impositions.
     */
    protected com.google.inject.Module overrideModule() {
        return Modules.EMPTY_MODULE;
    }

    /**
     * Runs after error handlers and EndpointAuthHandler are in place, and before the Handler2 set
     * and notFound.
     */
    protected void configureChain(Chain chain) throws Exception { /* empty */ }

    /**
     * Order matters: the error handlers are registered first, EndpointAuthHandler runs for every
     * request before app handlers, and notFound goes last because it answers anything still
     * unhandled.
     */
    private void registerErrorHandling(Chain c) throws Exception {
        final CombinedErrorHandler errorHandler = c.getRegistry().get(CombinedErrorHandler.class);
        c.register(
            spec -> spec
                .add(ServerErrorHandler.class, errorHandler)
                .add(ClientErrorHandler.class, errorHandler)
        );

        c.all(EndpointAuthHandler.class);

        configureChain(c);

        // Uses an empty set when no Set<Handler2> is bound.
        Set<Handler2> chainHandlers = c.getRegistry().maybeGet(new TypeToken<Set<Handler2>>() {}).orElse(Collections.emptySet());
        HandlerRegistry.register(c, chainHandlers);

        c.notFound();
    }

}

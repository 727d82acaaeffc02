/*
 * Base for starting an app server: a subclass names the app and port and may add config, modules
 * and handlers. start turns the process args, environment and system properties into an
 * AppInvocation. buildServer then resolves the base directory, builds the config descriptor and
 * provider, and defines an ExecControlledServer. That server's registry is a Guice injector of
 * layered modules, and its handlers are mounted at the root or under the app path. Any failure
 * during start is logged and ends the process with status 1.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.reflect.TypeToken;
import com.google.inject.Guice;
import com.google.inject.Module;
import com.google.inject.Stage;
import com.google.inject.util.Modules;
import com.torronix.ratpack.servicemetrics.ServiceMetricsAgent;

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

abstract public class ServerBootstrap {

    /**
     * Sorts plugins by simple class name, then by full name, so order does not depend on load
     * order. For example, a.Foo and b.Foo share the simple name Foo and sort by full name, a.Foo
     * first.
     */
    private static final Comparator<Module> MODULE_COMPARATOR = Comparator
        .comparing((Module module) -> module.getClass().getSimpleName())
        .thenComparing(module -> module.getClass().getName());

    /**
     * The name of the application - used for the default config file prefix.
     */
    abstract protected String getAppName();

    /**
     * Derived from the app name by default; for app name "Edge" this gives "edge-conf.yaml".
     */
    protected String getConfigFileName() {
        return getAppName().toLowerCase(Locale.ROOT) + "-conf.yaml";
    }

    /**
     * The version of the application.
     */
    protected Optional<String> getVersion() {
        return Optional.empty();
    }

    /**
     * The 'app name' part of the configuration spec.  By default, the {@linkplain #getAppName() app name} is used.
     */
    protected ConfigParams.Prefixing getAppNameSpec() {
        return new ConfigParams.Prefixing.Prefixed(getAppName());
    }

    /**
     * The default port to listen on.  This is not used if the {@code PORT} environment variable is set.
     */
    abstract protected int getPort();

    protected Logger getLogger() {
        return LoggerFactory.getLogger(getClass());
    }

    /**
     * Starts the application.
     */
    final public RatpackServer start(String... args) {
        prepareEnvironment();
        try {
            RatpackServer server = startFromArgs(Arrays.asList(args));
            server.start();
            // Metrics are registered after start, once the server has its registry.
            ServiceMetricsAgent.registerMetrics(server.getRegistry());
            return server;
        } catch (Throwable e) {
            // Any Throwable, including errors, ends the process with exit status 1 after logging.
            getLogger().error("Startup failure - ", e);
            System.err.println("Application failed to start - see application logs for details.");
            System.exit(1);
            return null;
        }
    }

    protected void prepareEnvironment() {
        LoggingSetup.applyDefaults();
    }

    /**
     * @param args the command args
     */
    private RatpackServer startFromArgs(List<String> args) throws Exception {
        // Maps.fromProperties turns the system properties into a string map, which setSysProps
        // then copies.
        return startFromEnvironment(args, System.getenv(), Maps.fromProperties(System.getProperties()));
    }

    /**
     * @param args the command args
     * @param env the environment
     * @param sysProps the system properties
     */
    private RatpackServer startFromEnvironment(List<String> args, Map<String, String> env, Map<String, String> sysProps) throws Exception {
        AppInvocation.Builder builder = AppInvocation.builder();
        builder.setArgs(args).setEnv(env).setSysProps(sysProps);
        return startWithInvocation(builder.build());
    }

    /**
     * @param invocation the environment and arguments
     * @return the built appServer
     */
    public RatpackServer startWithInvocation(AppInvocation invocation) throws Exception {
        // Plugins come from loadPlugins, which subclasses may override; the list is only logged
        // here and is sorted later in buildServer.
        List<Module> plugins = loadPlugins();

        Logger logger = getLogger();
        if (plugins.isEmpty()) {
            logger.info("No app plugins loaded");
        } else {
            logger.info("Loaded app plugins: {}", plugins.stream().map(it -> it.getClass().getSimpleName()).collect(Collectors.joining(", ")));
        }

        return buildServer(plugins, invocation);
    }

    /**
     * Returns the list of plugins to load.
     */
    protected List<Module> loadPlugins() {
        return ModuleLoader.current().loadModules();
    }

    private RatpackServer buildServer(List<Module> plugins, AppInvocation invocation) throws Exception {
        // An explicit base directory wins; otherwise the config file name is searched for through
        // the context class loader.
        Optional<Path> baseDir = Optional.ofNullable(invocation.baseDir).or(this::findDefaultBaseDir);
        ConfigParams appDescriptor = createAppDescriptor(invocation, baseDir);

        // The provider is loaded once here, outside the server definition, and the same instance
        // feeds both the server config and ServerModule.
        ConfigProvider binder = ConfigLoader.load(JacksonSetup.objectMapper(), appDescriptor);

        ImmutableList<Module> appPlugins = ImmutableList.sortedCopyOf(MODULE_COMPARATOR, plugins);

        return ExecControlledServer.create(spec -> {
            spec.serverConfig(buildServerConfig(baseDir, binder, invocation.env, invocation.sysProps));
            spec.registry(registry -> {
                ServerConfig config = registry.get(ServerConfig.class);
                // The native modules hold Ratpack's base registry and the config objects; every
                // layer after them overrides their bindings where keys overlap.
                ImmutableList<Module> nativeModules = ImmutableList.of(new ConfigObjectsModule(config.getRequiredConfig()), new RatpackBaseRegistryModule(registry));
                List<Module> modules = new ArrayList<>();
                modules.add(new ServerModule(binder, appDescriptor, invocation));
                modules.add(createBaseModule());
                modules.addAll(appPlugins);
                // Override layers, innermost first, are: native modules; then ServerModule, the
                // base module and plugins; then createOverrideModule; then impositions. A binding
                // in a later layer replaces the same key from an earlier one.
                Module installModule = Modules.override(nativeModules).with(modules);
                installModule = Modules.override(installModule).with(createOverrideModule());
                installModule = Modules.override(installModule).with(new ImpositionBindingsModule(config));
                // Development mode gives the Guice DEVELOPMENT stage; otherwise the stage is
                // PRODUCTION, where Guice creates singletons eagerly.
                return ratpack.guice.Guice.registry(Guice.createInjector(config.isDevelopment() ? Stage.DEVELOPMENT : Stage.PRODUCTION, installModule));
            });
            spec.handlers(chain -> {
                AppPathResolver pathResolver = chain.getRegistry().get(AppPathResolver.class);

                // At the root, handlers go straight onto the chain; otherwise they sit under the
                // path prefix named by the resolver.
                if (pathResolver.isRoot()) {
                    registerHandlers(chain);
                } else {
                    chain.prefix(pathResolver.getName(), this::registerHandlers);
                }
            });
        });
    }

    private ConfigParams createAppDescriptor(AppInvocation invocation, Optional<Path> baseDir) {
        return BuildableValue.build(ConfigParams.class, it -> {
            ArrayList<String> args = new ArrayList<>(invocation.args.size() + 1);

            // Version precedence is the invocation's version, then getVersion(), then the version
            // read from the base directory. With none of them, no appId.version argument is added.
            Optional.ofNullable(invocation.version)
                .or(this::getVersion)
                .or(() -> baseDir.map(ServerBootstrap::resolveAppId))
                .ifPresent(id -> {
                    // The version argument is placed before the invocation's own arguments.
                    args.add("appId.version=" + id);
                });

            args.addAll(invocation.args);

            it
                .prefixing(getAppNameSpec())
                .defaultsYaml(baseDir.map(base -> base.resolve(getConfigFileName())))
                .sysProps(invocation.sysProps)
                .env(invocation.env)
                .fromArgs(args);
        });
    }

    private ServerConfig buildServerConfig(Optional<Path> baseDirSource, ConfigProvider binder, Map<String, String> env, Map<String, String> sysProps) {
        // System properties are copied into a Properties object because ServerEnvironment takes
        // one.
        Properties properties = new Properties(sysProps.size());
        properties.putAll(sysProps);
        DefaultServerConfigBuilder builder = new DefaultServerConfigBuilder(new ServerEnvironment(env, properties), Impositions.current());

        // A PORT environment variable leaves the port unset here; otherwise the subclass's
        // getPort() is applied.
        if (!env.containsKey("PORT")) {
            builder.port(getPort());
        }

        baseDirSource.ifPresent(builder::baseDir);

        // Subclass customization runs after the port and base dir are set and before the config
        // sources are added.
        customizeServerConfig(builder);

        // The first source supplies the whole loaded config tree.
        builder.add((mapper, binding) -> binder.getRootNode());
        // The second source contributes an empty node. It exists to register the self-signed
        // SslContext deserializer and the shared Jackson modules on the mapper used for config
        // binding.
        builder.add((mapper, binding) -> {
            mapper.registerModule(
                new SimpleModule().addDeserializer(SslContext.class, new SelfSignedSslContextDeserializer())
            );
            JacksonSetup.modules().forEach(mapper::registerModule);
            return mapper.createObjectNode();
        });

        // ExecControlledServer installs its own shutdown hook on start, so Ratpack's is turned
        // off.
        builder.registerShutdownHook(false);

        return builder.build();
    }

    protected Optional<Path> findDefaultBaseDir() {
        return findBaseDir(getConfigFileName());
    }

    /**
     * Invoked to customize config before the immutable {@link ServerConfig} instance is built. eg {@code builder.maxContentLength(SomeConfigThing.getMaxSize()); }
     *
     * @param serverConfig the builder of the server config, which this method may modify
     */
    protected void customizeServerConfig(ServerConfigBuilder serverConfig) {
    }

    protected Module createBaseModule() {
        return Modules.EMPTY_MODULE;
    }

    protected Module createOverrideModule() {
        return Modules.EMPTY_MODULE;
    }

    /**
     * Conveniently allows subtypes to register handling chain components like you'd normally do at the top level of a handlers block.
     */
    protected void configureChain(Chain chain) throws Exception {
    }

    private void registerHandlers(Chain chain) throws Exception {
        ErrorHandler errorHandler = chain.getRegistry().get(ErrorHandler.class);
        // The same ErrorHandler answers both server and client errors.
        chain.register(s -> s.add(ServerErrorHandler.class, errorHandler)
            .add(ClientErrorHandler.class, errorHandler));
        // The request audit runs before any subclass or plugin handlers.
        chain.all(RequestAuditHandler.class);
        configureChain(chain);
        // Typed handler sets are optional; with none bound, an empty set is used.
        HandlerSet.executeAll(chain, chain.getRegistry().maybeGet(new TypeToken<Set<TypedHandlerSet>>() {
        }).orElse(Collections.emptySet()));
        // Registered last, so a request that no handler took ends with not found.
        chain.notFound();
    }

    public static Optional<Path> findBaseDir(String baseDirMarkerName) {
        // Looks for the marker file through the thread's context class loader and returns the base
        // directory the finder reports, or empty.
        return BaseDirFinder.find(Thread.currentThread().getContextClassLoader(), baseDirMarkerName).map(BaseDirFinder.Result::getBaseDir);
    }

    private static String resolveAppId(Path baseDir) {
        return VersionReader.readVersion(baseDir);
    }
}

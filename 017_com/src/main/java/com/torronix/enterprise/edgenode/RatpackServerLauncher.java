/*
 * Boots the node's Ratpack server. start sets a Kryo property and configures logging, then locates
 * a base directory by its marker file. It then builds ServerConfigData from AppContext and has
 * NodeServerBuilder build and start the server. Port failures become StartupExceptions with a
 * readable message, and every failure is reported to the console before being rethrown.
 * NodeServerBuilder fills the AbstractServerBuilder hooks: TLS material, the Guice app and binding
 * modules with their event-listener registrations, and the order of the routes.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.edge.node.app.ConfigSyncService;
import com.torronix.edge.node.app.EntitlementSyncTask;
import com.torronix.edge.node.app.SignInTask;
import com.torronix.edge.node.app.StatusPushService;
import com.torronix.edge.node.capacity.EvictedMissSnapshotService;
import com.torronix.edge.node.capacity.EvictedMissSweepService;
import com.torronix.edge.node.event.GrpcEventSender;

import io.netty.channel.unix.Errors;

import java.net.BindException;
import java.net.SocketException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Optional;

import org.apache.logging.log4j.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Chain;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfigBuilder;

public final class RatpackServerLauncher {

    /**
     * NodeServerBuilder returns this constant as its service name.
     */
    public static final String APP_NAME = "GEBCN";

    private final Console console;
    private final AppContext context;

    public RatpackServerLauncher(Console console, AppContext context) {
        this.console = console;
        this.context = context;
    }

    /**
     * Order matters here: the property is set before anything in this method can touch Kryo, and
     * logging is configured before the first log line is written.
     */
    public RatpackServer start() throws Exception {
        // Keep Kryo off its sun.misc.Unsafe based code paths.
        System.setProperty("kryo.unsafe", "false");

        NodeLayout dirLayout = context.layout();
        // This runs before the directory log lines below, so they already go to the configured
        // outputs, including the log file unless file logging is disabled.
        configureLogging(dirLayout);

        logger().info("Node dir: {}", dirLayout.nodeDir());
        logger().info("Config dir: {}", dirLayout.configDir());

        try {

            // An empty result throws IllegalStateException, which the outer catch reports to the
            // console and rethrows like any other failure.
            Optional<Path> baseDir = AbstractServerBuilder.findBaseDir("gebcn-conf.yaml");
            if (baseDir.isEmpty()) {
                throw new IllegalStateException("Could not find base dir");
            }
            ServerConfigData config = buildServerConfig(baseDir.get(), context);

            IdentityProvider identity = IdentityProvider.from(context);

            try {
                // Both building and starting are inside the inner try, so a bind error raised
                // while the server starts is translated as well.
                RatpackServer server = new NodeServerBuilder(console, context, dirLayout, identity).buildServer(config);
                server.start();
                return server;
            } catch (Exception e) {
                // The address-in-use case is checked first, because Netty's native exception can
                // also satisfy the broader socket check below. For example, a NativeIoException
                // whose message contains "Permission denied" on port 443 becomes "Could not use
                // port 443 (permission denied).", while other messages are quoted as they are.
                if (e instanceof BindException || isAddressInUse(e)) {
                    throw new StartupException("Could not use port " + context.port() + ", as it is already in use.", e);
                } else if (e instanceof SocketException || e instanceof Errors.NativeIoException) {
                    String message = e.getMessage();
                    if (message.contains("Permission denied")) {
                        message = "permission denied";
                    }
                    throw new StartupException("Could not use port " + context.port() + " (" + message + ").", e);
                }
                // Any exception that is not socket-related propagates unchanged to the outer
                // catch.
                throw e;
            }
        } catch (Exception t) {
            StartupFailureReporter.reportFailure(console, t);
            throw t;
        }
    }

    /**
     * Copies the context's JVM arguments into a new list and appends the port and an optional app
     * path. For example, ["a=b"] with port 8443 and no app path gives ["a=b", "server.port=8443"].
     */
    private static ServerConfigData buildServerConfig(Path baseDir, AppContext context) {
        ArrayList<String> jvmArgs = new ArrayList<>(context.jvmArgs());
        jvmArgs.add("server.port=" + context.port());
        context.appPath().ifPresent(s -> jvmArgs.add("appPath.base=" + s));
        return ServerConfigData.builder()
                .jvmArgs(jvmArgs)
                .appName(context.appName())
                .profile(context.profile())
                .baseDir(baseDir)
                .logLevel(context.logLevel())
                .build();
    }

    // Netty's native transport reports an occupied port as a NativeIoException rather than a BindException.
    private static boolean isAddressInUse(Throwable e) {
        // Both the "bind(" prefix and the "Address already in use" suffix must match, so other
        // native I/O errors fall through to the generic socket branch.
        return e instanceof Errors.NativeIoException && e.getMessage().startsWith("bind(") &&  e.getMessage().endsWith("Address already in use");
    }

    /**
     * The logger is looked up on each call rather than cached in a field; being static, it is also
     * reachable from the nested NodeServerBuilder.
     */
    static Logger logger() {
        return LoggerFactory.getLogger(RatpackServerLauncher.class);
    }

    /**
     * Lowers the noise from Flyway's database class to errors only and from RatpackServer to
     * warnings. File output goes to the layout's log directory unless the context disables it.
     */
    private void configureLogging(NodeLayout dirLayout) {
        LoggingConfigurer.configure(
            config -> {
                config.loggers().setLevel("org.flywaydb.core.internal.database.base.Database", Level.ERROR);
                config.loggers().setLevel("ratpack.server.RatpackServer", Level.WARN); // Silence default logging
                if (!context.isFileLoggingDisabled()) {
                    config.file(dirLayout.logDir()).enable();
                }
            }
        );
    }

    /**
     * Carries the objects start created into the AbstractServerBuilder hooks, so bindings and TLS
     * setup use the same context, layout and identity that start logged and checked.
     */
    static final class NodeServerBuilder extends AbstractServerBuilder {

        final Console console;
        final AppContext context;
        final NodeLayout dirLayout;
        final IdentityProvider identity;

        NodeServerBuilder(Console console, AppContext context, NodeLayout dirLayout, IdentityProvider identity) {
            this.console = console;
            this.context = context;
            this.dirLayout = dirLayout;
            this.identity = identity;
        }

        @Override
        protected void prepare() {
        }

        @Override
        protected String getServiceName() {
            return APP_NAME;
        }

        @Override
        protected int getPort() {
            return 5071;
        }

        @Override
        protected void configureServer(ServerConfigBuilder serverConfig) {
            // Self-signed mode generates key material; otherwise the certificate and key are read
            // from the paths in the node layout.
            KeyMaterial keyMaterial = context.isSelfSigned()
                ? KeyMaterial.selfSigned()
                : KeyMaterial.fromFiles(dirLayout.certPath(), dirLayout.keyPath());
            TlsConfig tlsConfig = new TlsConfig(context.trustPath(), context.trustPassword());
            // SslConfigurer returns an Optional, and serverConfig.ssl is called only when it has a
            // value; an empty result leaves the server without SSL.
            SslConfigurer.configure(logger(), keyMaterial, tlsConfig, console.sslPassword()).ifPresent(serverConfig::ssl);
        }

        @Override
        protected com.google.inject.Module getAppModule() {
            return new ServerModule();
        }

        @Override
        protected com.google.inject.Module getBindingModule() {
            // The instance bindings hand Guice the very objects built in start, and the untargeted
            // binds register classes so that their own scope annotations apply.
            // LicenseEntitlementService is @Singleton, so every injection point shares one
            // instance. Guice fails to create the injector if a key is bound twice across these
            // modules, so a new binding must not repeat one made by an installed module.
            return new AbstractModule() {
                @Override
                protected void configure() {
                    install(new StorageModule(StorageType.MEMORY));
                    bind(Console.class).toInstance(console);
                    bind(NodeLayout.class).toInstance(dirLayout);
                    bind(AppContext.class).toInstance(context);
                    install(new ConfigModule());
                    install(new HttpModule());
                    install(new MetricsModule());
                    install(new SecurityModule());
                    install(new ClockModule());
                    install(new JsonModule());
                    install(new ThreadModule());
                    install(new RetryModule());
                    install(new CacheModule());
                    install(new StorageModule2());
                    install(new EdgeNodeModule2());
                    install(new EdgeNodeModule5());
                    install(new EdgeNodeModule4());
                    install(new ServiceModuleA());
                    install(new ServiceModuleB());
                    install(new ServiceModuleC());
                    install(new ServiceModuleD());
                    install(new ServiceModuleE());
                    install(new ServiceModuleF());
                    install(new ServiceModuleG());
                    install(new ServiceModuleH());
                    install(new ServiceModuleI());
                    install(new ServiceModuleJ());
                    install(new TmpDirModule());
                    install(new ServiceModuleK());
                    install(new FileStoreServiceModule());
                    install(new EdgePeerModule());
                    install(new CoreServicesModule());
                    install(new ServiceModuleL());
                    install(new EvictionObserverModule());
                    install(new EdgeBazelModule());
                    install(new ServiceModuleM());
                    install(new ServiceModuleN());
                    install(new EdgeNodeModule3());
                    install(new ServiceModuleO());
                    install(new ServiceModuleP());
                    install(new ServiceModuleQ());
                    // This call and the instance binding further down each invoke createComponent,
                    // and each builds its value from the same context fields.
                    install(new ComponentSettingsModule(createComponent()));
                    install(new ServiceModuleR());
                    install(new ServiceModuleS());
                    install(new TracerModule());
                    install(new ConfigPathModule());

                    // Every request for ContentDownloader is served by StoreEntryDownloader.
                    bind(ContentDownloader.class).to(StoreEntryDownloader.class);

                    bind(GrpcEventSender.class);
                    bind(ComponentSettings.class).toInstance(createComponent());
                    bind(IdentityProvider.class).toInstance(identity);
                    bind(LicenseEntitlementService.class);
                    bind(SignInTask.class);
                    bind(EntitlementSyncTask.class);
                    bind(EdgeSessionProvider.class);
                    bind(ConfigSyncService.class);
                    bind(StatusPushService.class);
                    bind(EvictedMissTracker.class);
                    bind(SnapshotLoader.class);
                    bind(EvictedMissRecorder.class);
                    bind(EvictedMissSweepService.class);
                    bind(EvictedMissSnapshotService.class);
                    bind(ServiceLifecycleListener.class);
                    bind(ServiceModuleB.class);

                    ExtensionBinder.of(binder(), ServerConfigurer.class)
                            .addBinding().to(ServerConfigurerImpl.class);

                    // Event listener registrations
                    EventDispatcherBinder.bind(binder(), GrpcSignInEvent.class, EdgeSessionProvider.class);
                    // Each registration pairs an event type with a listener class, and one class
                    // may listen to several events; EdgeSessionProvider, for example, receives
                    // sign-in, clear-session and session-key events. For SessionKeyEvent, dispatch
                    // ends in the listener's handle method through toOperation.
                    EventDispatcherBinder.bind(binder(), ClearSessionEvent.class, EdgeSessionProvider.class);
                    EventDispatcherBinder.bind(binder(), SessionKeyEvent.class, EdgeSessionProvider.class);

                    EventDispatcherBinder.bind(binder(), GrpcSignInEvent.class, ServiceLifecycleListener.class);
                    EventDispatcherBinder.bind(binder(), ClearSessionEvent.class, ServiceLifecycleListener.class);
                    EventDispatcherBinder.bind(binder(), SessionEvents.class, ServiceLifecycleListener.class);
                    EventDispatcherBinder.bind(binder(), ReconnectEvents.class, ServiceLifecycleListener.class);

                    EventDispatcherBinder.bind(binder(), SessionEvents.class, EntitlementSyncTask.class);
                    EventDispatcherBinder.bind(binder(), ReconnectEvents.class, EntitlementSyncTask.class);
                    EventDispatcherBinder.bind(binder(), GrpcSignInEvent.class, ConfigSyncService.class);
                    EventDispatcherBinder.bind(binder(), GrpcSignInEvent.class, StatusPushService.class);

                    EventDispatcherBinder.bind(binder(), StatusRequestEvent.class, StatusPushService.class);

                    EventDispatcherBinder.bind(binder(), FileApi.class);

                }
            };
        }

        /**
         * The cast narrows the general builder returned by BuildableValue.newBuilder so the
         * generated setters can be chained. Most values are copied from AppContext, but
         * compression and keep-alive are always set to true whatever the context holds.
         */
        ComponentSettings createComponent() {
            return ((ImmutableComponentSettings.Builder) BuildableValue.newBuilder(ComponentSettings.class))
                .jvmArgs(context.jvmArgs())
                .appName(context.appName())
                .profile(context.profile())
                .layout(context.layout())
                .port(context.port())
                .appPath(context.appPath())
                .dnsSettings(context.dnsSettings())
                .selfSigned(context.isSelfSigned())
                .fileLoggingDisabled(context.isFileLoggingDisabled())
                .trustPath(context.trustPath())
                .trustPassword(context.trustPassword()).useCompression(true).useKeepAlive(true)
                .proxyConfig(context.proxyConfig()).logLevel(context.logLevel())
                .build();
        }

        @Override
        protected void configureRoutes(Chain chain) throws Exception {
            chain.insert(InternalInfoModule.getHandlersClass());
            RouteConfigurer.configure(chain);
            chain.insert(RequestLogHandler.class);
            chain.insert(ErrorHandler.class);
        }

    }

}

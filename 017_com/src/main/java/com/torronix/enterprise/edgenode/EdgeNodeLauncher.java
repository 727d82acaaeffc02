/*
 * Starts the edge node as a Ratpack server. start configures logging, finds the base directory
 * holding gebcn-conf.yaml, turns the settings into launch arguments, and runs the nested server
 * bootstrap; port bind failures become EdgeFatalException with a readable message. The nested
 * server supplies the Guice base and override modules, the TLS setup and the handler chain, and
 * binds the same settings object the launcher was given. Any startup failure is reported to the
 * console once and then rethrown.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.edge.node.app.ConfigSyncService;
import com.torronix.edge.node.app.EntitlementSyncTask;
import com.torronix.edge.node.app.SignInTask;
import com.torronix.edge.node.app.StatusPushService;
import com.torronix.edge.node.event.GrpcEventSender;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationModule;
import com.torronix.ratpack.browsersecurity.csp.CspReportHandler;

import io.netty.channel.unix.Errors;

import java.net.BindException;
import java.net.SocketException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Chain;
import ratpack.server.RatpackServer;
import ratpack.server.ServerConfigBuilder;

public final class EdgeNodeLauncher {
    public static final String SERVER_NAME = "GEBCN";

    /**
     * The console receives startup error reports and gives the SSL factory its error stream; the
     * settings supply every launch value.
     */
    private final ConsoleIo console;
    private final EdgeNodeSettings context;

    public EdgeNodeLauncher(ConsoleIo console, EdgeNodeSettings context) {
        this.console = console;
        this.context = context;
    }

    public RatpackServer start() throws Exception {
        // Set first, as a JVM-wide system property, so it is in place before the server and its
        // modules are built below.
        System.setProperty("kryo.unsafe", "false");
        NodeConfigPaths layout = context.dataDirs();
        // Logging is set up before the first log lines below, so they already go to the configured
        // destination.
        configureLogging(layout);
        logger().info("Node dir: {}", layout.getBaseDir());
        logger().info("Config dir: {}", layout.getConfigDir());
        try {
            Optional<Path> baseDir = ServerBootstrap.findBaseDir("gebcn-conf.yaml");
            // An empty result means no base directory was found for gebcn-conf.yaml; the exception
            // then passes through the outer catch, which reports it.
            if (baseDir.isEmpty()) {
                throw new IllegalStateException("Could not find base dir");
            }
            AppInvocation app = buildConfig(baseDir.get(), context);
            // The identity is loaded before the server is built and is handed to it, to be bound
            // as a fixed instance in the injector.
            EdgeNodeIdentityLoader identity = EdgeNodeIdentityLoader.create(context);
            try {
                EdgeNodeServer edgeNodeServer = new EdgeNodeServer(console, context, layout, identity);
                // Builds the server from the invocation, then calls start explicitly before
                // returning the running server.
                RatpackServer result = edgeNodeServer.startWithInvocation(app);
                result.start();
                return result;
            } catch (Exception e) {
                // This check must come before the socket check below: BindException is itself a
                // SocketException and would otherwise get the generic message.
                if (e instanceof BindException || isAddressInUse(e)) {
                    throw new EdgeFatalException("Could not use port " + context.httpPort() + ", as it is already in use.", e);
                }
                // Other socket errors keep their message, except that one containing "Permission
                // denied" is shortened, e.g. port 443 gives "Could not use port 443 (permission
                // denied)."
                if (e instanceof SocketException || e instanceof Errors.NativeIoException) {
                    String message = e.getMessage();
                    if (message.contains("Permission denied")) {
                        message = "permission denied";
                    }
                    throw new EdgeFatalException("Could not use port " + context.httpPort() + " (" + message + ").", e);
                }
                // Anything that is not a socket error is rethrown unchanged.
                throw e;
            }
        } catch (Exception e) {
            // Every exception from the steps above, including EdgeFatalException thrown here, is
            // reported to the console and then rethrown to the caller.
            StartupErrorReporter.reportStartupFailure(console, e);
            throw e;
        }
    }

    /**
     * Arguments are the additional hosts first, then server.port, then appPath.base only when an
     * app path is set; e.g. no hosts, port 5071 and no path give just "server.port=5071". Headers
     * become the env and environment becomes the system properties.
     */
    private static AppInvocation buildConfig(Path baseDir, EdgeNodeSettings context) {
        List<String> args = new ArrayList<>(context.additionalHosts());
        args.add("server.port=" + context.httpPort());
        context.getAppPath().ifPresent(path -> args.add("appPath.base=" + path));

        return AppInvocation.builder()
            .setArgs(args)
            .setEnv(context.headers())
            .setSysProps(context.environment())
            .setBaseDir(baseDir)
            .setVersion(context.getVersion())
            .build();
    }

    private static boolean isAddressInUse(Throwable e) {
        // True only for a Netty native IO exception whose message both starts with "bind(" and
        // ends with "Address already in use".
        return (e instanceof Errors.NativeIoException
                && e.getMessage().startsWith("bind(")
                && e.getMessage().endsWith("Address already in use"));
    }

    /**
     * Looked up on each call rather than held in a field; package-visible so the nested server can
     * pass it to the SSL factory.
     */
    static Logger logger() {
        return LoggerFactory.getLogger(EdgeNodeLauncher.class);
    }

    private void configureLogging(NodeConfigPaths layout) {
        LoggingSetup.configure(cfg -> {
            // Lowers the output of two loggers: the Flyway database class to errors only and the
            // Ratpack server class to warnings only.
            cfg.levels().setLevel("org.flywaydb.core.internal.database.base.Database", Level.ERROR);
            cfg.levels().setLevel("ratpack.server.RatpackServer", Level.WARN);

            // Logs are written to the node log directory only when inline logs are off.
            if (!context.isInlineLogs()) {
                cfg.logToDirectory(layout.nodeLogDir());
            }
        });
    }

    /**
     * Server bootstrap holding the console, settings, directory layout and identity, all fixed at
     * construction; its overrides bind them into Guice and use them for TLS.
     */
    static final class EdgeNodeServer extends ServerBootstrap {
        final ConsoleIo console;
        final EdgeNodeSettings context;
        final NodeConfigPaths dirLayout;
        final EdgeNodeIdentityLoader identity;

        EdgeNodeServer(ConsoleIo console, EdgeNodeSettings context, NodeConfigPaths dirLayout, EdgeNodeIdentityLoader identity) {
            this.console = console;
            this.context = context;
            this.dirLayout = dirLayout;
            this.identity = identity;
        }

        @Override
        protected void prepareEnvironment() {
        }

        @Override
        protected String getAppName() {
            return "GEBCN";
        }

        @Override
        protected int getPort() {
            return 5071;
        }

        @Override
        protected void customizeServerConfig(ServerConfigBuilder serverConfig) {
            // A generated self-signed certificate when the settings ask for one, otherwise the
            // certificate and key files from the directory layout.
            CertConfig certConfig = context.isGenerateSelfSignedCert()
                ? CertConfig.selfSigned()
                : CertConfig.of(dirLayout.sslCertFile(), dirLayout.sslKeyFile());

            // The first flag forces Java SSL, the second forces non-refcounted SSL, both taken
            // straight from the settings.
            FlagPair flags = new FlagPair(context.isForceJavaSsl(), context.isForceNonRefcntSsl());

            // SSL is applied only when the factory returns a context; an empty Optional leaves the
            // server config without SSL.
            SslContextFactory.create(EdgeNodeLauncher.logger(), certConfig, flags, console.getErr())
                .ifPresent(serverConfig::ssl);
        }

        @Override
        protected com.google.inject.Module createOverrideModule() {
            return new HttpServerModule();
        }

        @Override
        protected com.google.inject.Module createBaseModule() {
            // Installs the feature modules, binds the launcher's own objects as instances, maps
            // interfaces to implementations, and registers which classes listen to which execution
            // events.
            return new AbstractModule() {
                @Override
                protected void configure() {
                    // Storage for this module is chosen as in-memory.
                    install(new EdgeNodeModule10(StorageType.MEMORY));

                    // Bound as instances, so every module below injects the same console, layout
                    // and settings objects the launcher holds.
                    bind(ConsoleIo.class).toInstance(console);

                    bind(NodeConfigPaths.class).toInstance(dirLayout);

                    bind(EdgeNodeSettings.class).toInstance(context);

                    install(new AuthHandlersModule());

                    install(new ServiceBindingModule());
                    install(new EdgeNodeConfigurationModule());
                    install(new EdgeBuildToolInterfaceModule());

                    install(new ConfigModule());

                    install(new EdgeHealthChecksModule());
                    install(new EdgeEndpointAuthModule());

                    install(new BuildCacheNodeModule());
                    install(new EdgeFileStoreModule());
                    install(new CacheModule2());
                    install(new ConnectionStateModule());
                    install(new EdgeArtifactCacheModule());
                    install(new AssetCacheModule());
                    install(new EdgeNodeConfigModule());
                    install(new EventSenderModule());

                    install(new EdgeSessionModule());
                    install(new HealthCheckModule4());
                    install(new EdgeNodeRootModule());
                    install(new EdgeClientsModule());
                    install(new EdgeNodeProvidesModule());
                    install(new EdgePeerModule());
                    install(new EdgeReplicationModule());
                    install(new EdgeTestDistributionModule());

                    install(new ServiceEventsModule());
                    install(new FileStoreServicesModule());
                    install(new EdgeHttpServerModule());
                    // The HTTP build cache routes, with the content writer and project mapping they take.
                    install(new BuildCacheHandlerModule());
                    install(new SubmissionModule());
                    install(new ProjectMappingModule());

                    install(new ObjectMapperModule());
                    install(new JfrRecordingModule());
                    install(new BatchEvictionMetricsModule());
                    install(new EdgeBazelModule());
                    // The Bazel gRPC services on the edge's gRPC port (the module EdgeBazelModule overrides) with the
                    // interceptor module that authenticates their callers.
                    install(new BazelCacheModule());
                    install(new EdgeNodeModule4());
                    install(new ChallengeBindingModule());
                    install(new PingModule());

                    install(new EdgeNodeModule23());
                    install(new BuildCacheControllerModule());
                    // The RPC payload serialization module the built controller client and RPC modules
                    // install (RpcEdgeModule is another copy), so it is configured once.
                    install(new RpcPayloadSerializationModule());
                    install(new EdgeProxyModule());
                    // buildNodeConfig returns a new object on each call, so this module and the
                    // NodeConfig binding below get separate instances built from the same
                    // settings.
                    install(new StartupReportModule(buildNodeConfig()));
                    install(new EdgeGrpcServicesModule());
                    install(new ConnectivityStatusNoticeModule());
                    install(new TracerModule());

                    // Interface-to-implementation bindings: requests for the interface on the left
                    // are served by the class on the right.
                    bind(CacheEntryLoader.class).to(EntryDownloader.class);
                    // The Bazel call gate BazelCacheModule requires: Bazel compatibility as the server grants it at sign-in.
                    bind(BazelCompatibility.class).to(BazelCompatibilityProvider.class);
                    // The gRPC callers of the Bazel services: access keys the server authorizes per call.
                    bind(PermissionChecker.class).to(ActionPermissionChecker.class);
                    bind(Authenticator2.class).to(AnonymousPrincipalProvider.class);
                    // Untargeted bindings register each class with the injector so Guice builds
                    // it; a class annotated @Singleton, such as FeatureEntitlements, then has one
                    // shared instance.
                    bind(GrpcEventSender.class);
                    bind(NodeConfig.class).toInstance(buildNodeConfig());
                    bind(EdgeNodeIdentityLoader.class).toInstance(identity);

                    bind(FeatureEntitlements.class);
                    bind(SignInTask.class);
                    bind(EntitlementSyncTask.class);

                    bind(EdgeNodeSessionState.class);
                    bind(ConfigSyncService.class);
                    bind(StatusPushService.class);
                    bind(ControlStateService.class);
                    bind(EdgeNodeConfigModule.class);

                    // Adds EdgeNodeServerConfigurer as one binding in the ServerConfigurer set
                    // built through InjectableSet.
                    InjectableSet.bindImplementations(binder(), ServerConfigurer.class)
                        .addBinding()
                        .to(EdgeNodeServerConfigurer.class);

                    // Each call registers a class as a listener type for an event;
                    // EdgeNodeSessionState is registered for E2eSessionKeyQuery, whose toOperation
                    // calls the listener's onEvent.
                    ExecutionEvent.bindListenerType(binder(), GrpcSessionTokenEvent.class, EdgeNodeSessionState.class);
                    ExecutionEvent.bindListenerType(binder(), GrpcSessionInvalidatedEvent.class, EdgeNodeSessionState.class);
                    ExecutionEvent.bindListenerType(binder(), E2eSessionKeyQuery.class, EdgeNodeSessionState.class);

                    // Several events have more than one listener type: GrpcSessionTokenEvent is
                    // registered for four classes in this block, and the invalidation, session and
                    // reconnect events for two each.
                    ExecutionEvent.bindListenerType(binder(), GrpcSessionTokenEvent.class, ControlStateService.class);
                    ExecutionEvent.bindListenerType(binder(), GrpcSessionInvalidatedEvent.class, ControlStateService.class);
                    ExecutionEvent.bindListenerType(binder(), SessionEvents.class, ControlStateService.class);
                    ExecutionEvent.bindListenerType(binder(), ReconnectEvents.class, ControlStateService.class);
                    // The config-changed event that sign-in, config sync and the entitlement refresh dispatch.
                    ExecutionEvent.declareListenerSet(binder(), ConfigChangedEvent.class);

                    // EntitlementSyncTask is registered for the same session and reconnect events
                    // as ControlStateService.
                    ExecutionEvent.bindListenerType(binder(), SessionEvents.class, EntitlementSyncTask.class);
                    ExecutionEvent.bindListenerType(binder(), ReconnectEvents.class, EntitlementSyncTask.class);

                    ExecutionEvent.bindListenerType(binder(), GrpcSessionTokenEvent.class, ConfigSyncService.class);
                    ExecutionEvent.bindListenerType(binder(), GrpcSessionTokenEvent.class, StatusPushService.class);
                    ExecutionEvent.bindListenerType(binder(), ExecEvent.class, StatusPushService.class);
                }
            };
        }

        /**
         * Copies the settings field by field into a NodeConfig; the two anonymous-warning flags
         * are set to true whatever the settings say.
         */
        NodeConfig buildNodeConfig() {
            return BuildableValue.newBuilder(NodeConfig.class)
                .setArgs(context.additionalHosts())
                .setEnv(context.headers())
                .setProps(context.environment())
                .setLayout(context.dataDirs())
                .setPort(context.httpPort())
                .setAppPath(context.getAppPath())
                .setAllowUntrustedSsl(context.isAllowUntrustedSsl())
                .setGenerateSelfSignedCert(context.isGenerateSelfSignedCert())
                .setInlineLogs(context.isInlineLogs())
                .setForceJavaSsl(context.isForceJavaSsl())
                .setForceNonRefcntSsl(context.isForceNonRefcntSsl())
                .setNoWarnAnonCacheWrite(true)
                .setNoWarnAnonUiAccess(true)
                .setOverrideJavaIoTempDirToFileStoreLocation(context.isOverrideJavaIoTempDirToFileStoreLocation())
                .setVersion(context.getVersion())
                .build();
        }

        @Override
        protected void configureChain(Chain chain) throws Exception {
            // Ratpack tries handlers in the order they are added, so the internal info handlers
            // come first, then those from HandlerChainConfigurer, then the ping routes and the CSP
            // report handler last.
            chain
                .insert(InternalInfoModule.getHandlersClass());

            HandlerChainConfigurer.configure(chain);

            chain
                .insert(PingRoutes.class)
                .insert(CspReportHandler.class);
        }
    }
}

package com.torronix.enterprise.buildcachenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.torronix.buildcache.node.ui.BuildCacheNodeUiModule;
import com.torronix.buildcache.node.ui.BuildCacheNodeUiRendererPlugin;
import com.torronix.buildcache.node.ui.BuildCacheNodeUiRoutes;
import com.torronix.enterprise.edgenode.AppInvocation;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.enterprise.edgenode.ConfigFileStoreModule;
import com.torronix.enterprise.edgenode.ConsoleIo;
import com.torronix.enterprise.edgenode.CsrfModule;
import com.torronix.enterprise.edgenode.CsrfTokenHandler;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
import com.torronix.enterprise.edgenode.PersistenceModule;
import com.torronix.enterprise.edgenode.ServerBootstrap;
import com.torronix.ratpack.health.info.HealthCheckInfoModule;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ratpack.handling.Chain;
import ratpack.server.RatpackServer;

/**
 * The build cache node's Ratpack server, on the same bootstrap as the edge node: the port, base
 * path and version come from the start command's config.
 */
public final class BuildCacheNodeServer extends ServerBootstrap {

    private final ConsoleIo console;
    private final CacheNodeConfig config;
    private final CliContext cliContext;

    public BuildCacheNodeServer(ConsoleIo console, CacheNodeConfig config) {
        this.console = console;
        this.config = config;
        // The start command's context, which the UI's access control requires.
        this.cliContext = CliContext.getCurrent();
    }

    public RatpackServer start() throws Exception {
        prepareEnvironment();
        Path baseDir = findBaseDir(getConfigFileName()).orElseThrow(() -> new IllegalStateException("Could not find base dir"));
        // The command's own args come first; port and base path are added as server args.
        List<String> args = new ArrayList<>(((BuildCacheNodeAppContext) config).getArgsList());
        args.add("server.port=" + config.version());
        config.getDirectory().ifPresent(path -> args.add("appPath.base=" + path));
        try {
            RatpackServer server = startWithInvocation(AppInvocation.builder()
                .setArgs(args)
                .setEnv(((BuildCacheNodeAppContext) config).getEnvMap())
                .setSysProps(((BuildCacheNodeAppContext) config).getPropsMap())
                .setBaseDir(baseDir)
                .setVersion(config.getName())
                .build());
            server.start();
            return server;
        } catch (Exception | Error e) {
            // As ServerBootstrap.start: the failure is logged, the start command reports the exit.
            getLogger().error("Startup failure - ", e);
            throw e;
        }
    }

    @Override
    protected void prepareEnvironment() {
        // The start command's shutdown hook is registered with the same logging setup.
        com.torronix.logging.init.Logging.configureDefaults();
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
    protected com.google.inject.Module createBaseModule() {
        return new AbstractModule() {
            @Override
            protected void configure() {
                bind(ConsoleIo.class).toInstance(console);
                bind(CacheNodeConfig.class).toInstance(config);
                bind(PingRoute.class);
                // The build tool cache routes over the node's store; the config file, loaded at start
                // (NodeConfigurator), sets their cache control.
                bind(NodeConfigPaths.class).toInstance(config.getStore());
                install(new BuildToolInterfaceModule());
                install(new com.torronix.buildcache.common.node.toolarge.BuildCacheNodeTooLargeModule());
                bind(ConfigurationInitializer.class);
                // The info and health routes, and the metrics under the secure info routes.
                install(new HealthCheckInfoModule());
                install(new com.torronix.enterprise.edgenode.EdgeNodeCoreModule());
                install(new MetricsEndpointModule());
                // The controller client the config file's registration signs in with.
                install(new com.torronix.buildcache.common.node.controller.client.ControllerClientModule());
                install(new com.torronix.buildcache.common.node.controller.session.ControllerSessionModule());
                // The parent node session: the controller's set-parent call hands it the parent to sign in with.
                install(new com.torronix.buildcache.common.parent.ParentNodeSessionModule());
                // Node-to-node replication: the node-2-node API (child sign-in checked by the controller, as
                // NodeModule binds it), the catalog streams and copy-out for children, and, with a parent,
                // the catalog sync and the copy-in of the parent's entries on a miss.
                bind(NodeAuthenticator.class).to(ControllerNodeAuthenticator.class);
                // The cache events (hits, misses, stores, init/eviction/purge, copy-in/out) go to the controller
                // (cache-events/v1) through EventModule's sender, with the controller session.
                install(new com.torronix.buildcache.node.event.EventModule());
                install(new BuildCacheNodeModule8());
                install(new com.torronix.buildcache.common.replication.Node2NodeReplicationModule());
                install(new com.torronix.buildcache.common.replication.ReplicationStreamModule());
                install(new com.torronix.buildcache.common.replication.FileStoreBindingModule());
                // The controller API: the endpoints the server calls on the node (the sign-in callback, ...),
                // under cache-node/controller-api, with the RPC server's config and the streams it closes at stop.
                install(new ControllerApiModule());
                ConfigBinder.bindConfig(binder(), com.torronix.enterprise.app.rpc.server.RpcServerConfig.class);
                bind(ChannelTracker.class);
                bind(com.torronix.enterprise.app.rpc.server.RpcEndpointRegistrar.class);
                // The controller's calls (the sign-in callback comes with ControllerSessionModule); an entry's
                // archive metadata is read as the edge node reads it.
                install(new ControllerRpcModule());
                bind(ContentFetcher.class).to(com.torronix.enterprise.edgenode.TarGzMetadataReader.class);
                // The UI: the config file held for its settings routes (read and written as the start
                // command does), the settings services over it, and the UI's routes and access control.
                bind(CliContext.class).toInstance(cliContext);
                install(new ConfigFileStoreModule());
                install(new PersistenceModule());
                bind(UiSession.class).to(NodeConfigurationService.class);
                bind(NodeConfigurationAccess.class).to(NodeConfigurationService.class);
                install(new BuildCacheSettingsModule());
                Multibinder.newSetBinder(binder(), ConfiguredOperation.OperationListener.class).addBinding().to(CacheAccessControl.class);
                // The entry limit follows the effective target size as the storage state changes.
                Multibinder.newSetBinder(binder(), FileStoreStateListener.class).addBinding().to(ConfigurationChangeHandler.class);
                install(new BuildCacheNodeUiModule());
                // Its pages' renderer, from the app plugin.
                install(new BuildCacheNodeUiRendererPlugin().bindings());
                // The CSRF tokens its pages give and its settings routes check, kept in the session.
                install(new CsrfModule());
                // The Bazel remote cache over gRPC (on /httpServer grpcPort), on the node's store and access control,
                // while the server's sign-in session enables Bazel compatibility.
                install(new com.torronix.buildcache.bazel.BazelCacheModule());
                install(new AuthorizationModule());
                bind(BazelCompatibilityGate.class).to(BazelCompatibilityChecker.class);
                bind(ControllerConnectionTracker.class);
                BindingHelper.bindHandler(binder(), com.torronix.buildcache.common.node.controller.client.ControllerStatusChangedEvent.class, ControllerConnectionTracker.class);
                BindingHelper.bindHandler(binder(), com.torronix.buildcache.common.node.controller.client.ConnectionRecoveredEvent.class, ControllerConnectionTracker.class);
                bind(AccessTimeListener.class);
                bind(com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck.class).to(AccessTimeListener.class);
                // The project features as ProjectAccessFeatureModule declares them: project access control is never
                // on, so requests without a project are accepted.
                com.torronix.enterprise.edgenode.Feature3.of(com.torronix.enterprise.auth.project.ProjectAccessControlFeature.class, binder(), it -> it.forceDisabled());
                com.torronix.enterprise.edgenode.Feature3.of(com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature.class, binder(), it -> it.defaultEnabled()
                    .forceControl(c -> c.feature(com.torronix.enterprise.auth.project.ProjectAccessControlFeature.class).isEnabled() ? com.torronix.enterprise.edgenode.FeatureControl.DEFAULTED : com.torronix.enterprise.edgenode.FeatureControl.ENABLED));
            }
        };
    }

    @Override
    protected void configureChain(Chain chain) throws Exception {
        chain.insert(PingRoute.class);
        chain.insert(ControllerApiServer.class);
        chain.insert(NodeApiServer.class);
        chain.insert(BuildToolCacheHandler.class);
        HandlerRegistry.executeHandlers(chain, chain.getRegistry().get(new TypeToken<Set<Handler2>>() {}));
        // Last: the UI's access handler stands before its routes and answers what comes after it.
        chain.all(CsrfTokenHandler.class);
        chain.insert(chain.getRegistry().get(BuildCacheNodeUiRoutes.class));
    }
}

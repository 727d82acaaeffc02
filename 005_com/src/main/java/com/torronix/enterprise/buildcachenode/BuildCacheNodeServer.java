package com.torronix.enterprise.buildcachenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.AbstractModule;
import com.torronix.enterprise.edgenode.AppInvocation;
import com.torronix.enterprise.edgenode.ConsoleIo;
import com.torronix.enterprise.edgenode.NodeConfigPaths;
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

    public BuildCacheNodeServer(ConsoleIo console, CacheNodeConfig config) {
        this.console = console;
        this.config = config;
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
                // The build tool cache routes over the node's store; the config file's access control
                // goes into their cache control.
                bind(NodeConfigPaths.class).toInstance(config.getStore());
                install(new BuildToolInterfaceModule());
                bind(CacheAccessControl.class);
                // The info and health routes, and the metrics under the secure info routes.
                install(new HealthCheckInfoModule());
                install(new com.torronix.enterprise.edgenode.EdgeNodeCoreModule());
                install(new MetricsEndpointModule());
                // The controller client the config file's registration signs in with.
                install(new com.torronix.buildcache.common.node.controller.client.ControllerClientModule());
                install(new com.torronix.buildcache.common.node.controller.session.ControllerSessionModule());
                // The gRPC server (Armeria, on the gRPC port of the /httpServer config) with the bound services.
                install(new com.torronix.app.grpc.server.GrpcServerModule());
            }
        };
    }

    @Override
    protected void configureChain(Chain chain) throws Exception {
        chain.insert(PingRoute.class);
        chain.insert(BuildToolCacheHandler.class);
        HandlerRegistry.executeHandlers(chain, chain.getRegistry().get(new TypeToken<Set<Handler2>>() {}));
    }
}

/*
 * Guice module that installs the broker's supporting modules and binds the Test Distribution parts
 * of the Edge. These are the activation gate, the peer gRPC services, the cluster view, relaying,
 * agent lending and duration lookup. OptionalBinder setBinding calls supply this Edge's
 * implementations for optional interfaces. Every broker config section is cut from one
 * TestDistributionConfig loaded at /testDistribution. Feature switches come from that config, from
 * the run environment or from the live Edge config.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.edge.edge2controller.v1.TestDistributionBrokerServiceGrpc;
import com.torronix.edge.node.testdistribution.cluster.ClusterStatePublisher;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;
import com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature;
import com.torronix.enterprise.auth.project.ProjectAccessControlFeature;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.testdistribution.broker.authentication.AnonymousBuildAccessFeature;
import com.torronix.enterprise.testdistribution.broker.controller.DistributionControllerConfig;
import com.torronix.enterprise.testdistribution.broker.messaging.logging.MessageLoggingFeature;
import com.torronix.enterprise.testdistribution.broker.pool.AgentPoolMetricsFeature;
import com.torronix.enterprise.testdistribution.broker.session.SessionConfig;
import com.torronix.enterprise.testdistribution.broker.statistics.StatisticsConfig;
import com.torronix.enterprise.testdistribution.broker.websockets.WebSocketConfig;
import com.torronix.enterprise.testdistribution.broker.websockets.WebSocketTestingFeature;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBufAllocator;

import java.nio.file.Path;
import java.time.Clock;
import java.util.Optional;

/**
 * Wires the Test Distribution broker into the Edge.
 */
public final class TestDistributionBrokerModule extends BaseModule {

    /**
     * Root of the Test Distribution settings in the node config tree.
     */
    private static final String CONFIG_PATH = "/testDistribution";

    @Override
    protected void configure() {
        install(new TestDistributionModule());
        install(new CertificateModule());
        install(new BrokerModule());

        // setBinding supplies the actual binding and overrides any default set on the same
        // optional binder.
        OptionalBinder.newOptionalBinder(binder(), SigningKeySource.class)
                .setBinding().to(SigningKeyHolder.class);
        OptionalBinder.newOptionalBinder(binder(), BrokerControllerClient.class)
                .setBinding().to(GrpcBrokerClient.class);
        OptionalBinder.newOptionalBinder(binder(), ProjectAuthorizer2.class)
                .setBinding().to(AuthorizerAdapter.class);
        OptionalBinder.newOptionalBinder(binder(), AddressProvider.class)
                .setBinding().to(ConfiguredAddressProvider.class);
        // NodeId and AgentLocation come from providers in Singleton scope, so each is computed
        // once per injector.
        OptionalBinder.newOptionalBinder(binder(), NodeId.class)
                .setBinding().toProvider(AgentNodeProvider.class).in(Singleton.class);
        OptionalBinder.newOptionalBinder(binder(), ContentFetcher.class)
                .setBinding().to(PeerFileFetcher.class);
        OptionalBinder.newOptionalBinder(binder(), AgentLocation.class)
                .setBinding().toProvider(ContextProvider.class).in(Singleton.class);
        // ActivationService is @Singleton, so this binding and the ActivationGate binding share
        // one instance with one queue and one active flag.
        bind(ActivationService.class);
        bind(ActivationGate.class).to(ActivationService.class);
        // Registers ActivationService as a listener type for ConfigChangedEvent, matching the
        // Listener interface it implements.
        ExecutionEvent.bindListenerType(binder(), ConfigChangedEvent.class, ActivationService.class);

        bind(ClientSocketService.ClientSocketFactory.class);

        bind(FileTransferService.class);

        InjectableSet.bindImplementations(binder(), ServerConfigurer.class).addBinding().to(TestDistributionRoutes.class);
        bind(PeerChannelFactory.class);
        bind(SameEdgePeers.class);
        bind(NodeKeyAuthorizer.class);

        InjectableSet.bindImplementations(binder(), ServerConfigurer.class).addBinding().to(PeerRoutes.class);

        PeerRoutes.registerService(binder(), InputFileStoredService.class);

        bind(ClusterView.class);
        bind(ClusterStatePublisher.class);
        OptionalBinder.newOptionalBinder(binder(), BrokerView.class)
                .setBinding().toProvider(ReplicatedActivationProvider.class).in(Singleton.class);
        // NodeStateService, registered here as a peer service, refuses every publish until the
        // gate bound above is active.
        PeerRoutes.registerService(binder(), NodeStateService.class);

        bind(ConnectionRegistry.class);
        bind(RelayMetrics.class);

        bind(AgentLender.class);
        OptionalBinder.newOptionalBinder(binder(), AgentLendingPolicy.class)
                .setBinding().to(AgentLender.class);

        PeerRoutes.registerService(binder(), RelayService.class);

        bind(PeerDurationsClient.class);
        OptionalBinder.newOptionalBinder(binder(), HistoricalDurationSource.class)
                .setBinding().to(PeerDurationsClient.class);
        PeerRoutes.registerService(binder(), HistoricalDurationsService.class);
    }

    @Provides
    @Singleton
    static TestDistributionConfig provideConfiguration(ConfigProvider configBinder, NodeConfigPaths layout) {
        // The settings node at CONFIG_PATH is loaded together with the Test Distribution directory
        // taken from the node layout.
        return TestDistributionConfig.load(configBinder.getRootNode().at(CONFIG_PATH), TestDistributionModule.testDistributionDir(layout));
    }

    @Provides
    @Singleton
    static DistributionControllerConfig provideControllerConfig(TestDistributionConfig configuration) {
        // This and the other section providers are singletons cut from the same loaded config.
        return configuration.section(DistributionControllerConfig.class);
    }

    @Provides
    @Singleton
    static TestDistributionBrokerServiceGrpc.TestDistributionBrokerServiceFutureStub provideBrokerStub(GrpcClient grpcClient) {
        // One future stub is shared; GrpcBrokerClient adds a deadline to a copy for each call.
        return grpcClient.createStub(TestDistributionBrokerServiceGrpc.TestDistributionBrokerServiceFutureStub.class);
    }

    @Provides
    @Singleton
    static TokenProvider provideTokenProvider(EdgeNodeSessionState sessionProvider) {
        // The session token is looked up again on each call of the lambda.
        return () -> sessionProvider.getGrpcSessionToken().map(SessionToken::new);
    }

    @Provides
    @Singleton
    static StatisticsConfig provideStatisticsConfig(TestDistributionConfig configuration) {
        return configuration.section(StatisticsConfig.class);
    }

    @Provides
    @Singleton
    static SessionConfig provideSessionConfig(TestDistributionConfig configuration) {
        return configuration.section(SessionConfig.class);
    }

    @Provides
    @Singleton
    static WebSocketConfig provideWebSocketConfig(TestDistributionConfig configuration) {
        return configuration.section(WebSocketConfig.class);
    }

    @Provides
    @Singleton
    static AgentPoolMetricsFeature provideAgentPoolMetricsFeature(TestDistributionConfig configuration) {
        // The flag is read once, when the singleton is created; the returned lambda keeps
        // answering that value.
        boolean enabled = configuration.isFeatureEnabled(AgentPoolMetricsFeature.class);
        return () -> enabled;
    }

    @Provides
    @Singleton
    static WebSocketTestingFeature provideWebSocketTestingFeature(TestDistributionConfig configuration) {
        boolean enabled = configuration.isFeatureEnabled(WebSocketTestingFeature.class);
        return () -> enabled;
    }

    @Provides
    @Singleton
    static AnonymousBuildAccessFeature provideAnonymousBuildAccessFeature(TestDistributionConfig configuration, ApplicationConfig2 mode) {
        // Anonymous builds are a local development feature only.
        boolean enabled = mode.env == RunEnvironment.DEV && configuration.isFeatureEnabled(AnonymousBuildAccessFeature.class);
        return () -> enabled;
    }

    @Provides
    @Singleton
    static ProjectAccessControlFeature provideProjectAccessControlFeature(EdgeNodeConfigHolder edgeConfigHolder) {
        // Unlike the switches above, this reads the live Edge config on each call; with no config
        // or no settings, project access control stays on.
        return () -> projectAccessSettings(edgeConfigHolder).map(ProjectAccessSettings::projectAccessControl).orElse(true);
    }

    @Provides
    @Singleton
    static AcceptAnonymousProjectsFeature provideAcceptAnonymousProjectsFeature(EdgeNodeConfigHolder edgeConfigHolder) {
        // Also read live; without settings, anonymous projects default to not accepted.
        return () -> projectAccessSettings(edgeConfigHolder).map(ProjectAccessSettings::acceptAnonymousProjects).orElse(false);
    }

    @Provides
    @Singleton
    static EdgeNodeConnection.Environment provideConnectionEnvironment(
            PrometheusMeterRegistry meterRegistry,
            ByteBufAllocator allocator,
            TestDistributionConfig configuration,
            ApplicationConfig2 mode,
            Clock clock) {
        // One MessageSizeMetrics instance records both the sent and the received side.
        MessageSizeMetrics sizeMetrics = new MessageSizeMetrics(meterRegistry);
        return new EdgeNodeConnection.Environment(
                allocator,
                protocolFactory(configuration, mode, clock),
                sizeMetrics::recordSent,
                sizeMetrics::recordReceived);
    }

    private static Optional<ProjectAccessSettings> projectAccessSettings(EdgeNodeConfigHolder edgeConfigHolder) {
        // A null config gives an empty result, so both feature lambdas fall back to their
        // defaults.
        return Optional.ofNullable(edgeConfigHolder.getConfig()).flatMap(EdgeNodeConfig3::getTlsSettings);
    }

    // Messages are logged to a file only in development mode, when a log path is set and the feature is not disabled.
    private static EdgeNodeConnection.ProtocolFactory protocolFactory(TestDistributionConfig configuration, ApplicationConfig2 mode, Clock clock) {
        Path path = configuration.section(MessageLoggingFeature.Config.class).logPath();
        // Once the other two conditions hold, only an explicit DISABLED turns logging off.
        if (mode.env == RunEnvironment.DEV && path != null && configuration.featureState(MessageLoggingFeature.class) != FeatureControl.DISABLED) {
            return (role, name, peers) -> FileMessageLogger.create(path, role, name, peers, clock);
        }
        // Otherwise every connection gets the no-op logger.
        return (role, name, peers) -> MessageLogger.NONE;
    }

    static final class ContextProvider implements Provider<AgentLocation> {
        private final EdgeNodeSettings appContext;
        private final DevelocityDetector builtInEdge;

        @Inject
        ContextProvider(EdgeNodeSettings appContext, DevelocityDetector builtInEdgeContext) {
            this.appContext = appContext;
            this.builtInEdge = builtInEdgeContext;
        }

        @Override
        public AgentLocation get() {
            // Combines the Edge identifier with the built-in Edge flag; the Singleton scope on its
            // binding means this runs once.
            return new AgentLocation(appContext.getEdgeIdentifier(), builtInEdge.isDevelocity());
        }
    }

    static final class AgentNodeProvider implements Provider<NodeId> {
        private final EdgeNodeIdentityLoader identity;

        @Inject
        AgentNodeProvider(EdgeNodeIdentityLoader identity) {
            this.identity = identity;
        }

        @Override
        public NodeId get() {
            // Wraps the loaded identity as the NodeId, built once because of the Singleton scope
            // on its binding.
            return new NodeId(identity.getId());
        }
    }

    /**
     * Provides the cluster view on a replicated node, and an empty view otherwise.
     */
    static final class ReplicatedActivationProvider implements Provider<BrokerView> {
        private final EdgeNodeSettings appContext;
        private final Provider<ClusterView> replicated;

        @Inject
        ReplicatedActivationProvider(EdgeNodeSettings appContext, Provider<ClusterView> replicated) {
            this.appContext = appContext;
            this.replicated = replicated;
        }

        @Override
        public BrokerView get() {
            // The ClusterView lookup is deferred through the Provider to this call, and the
            // Singleton scope fixes the choice for the injector's lifetime.
            return appContext.isReplicated() ? replicated.get() : BrokerView.EMPTY;
        }
    }
}

/*
 * Builds one Armeria server in the constructor from HttpServerConfig, running on Ratpack's event
 * loop group, with optional HTTP and gRPC ports on a default virtual host and an optional
 * plain-HTTP actuator port with its own virtual host. Injected sets add services and builder
 * tweaks, and ShutdownGrpcDecorator wraps every request. start and stop are Ratpack operations run
 * under one write lock and guarded by an atomic started flag, so repeated calls do nothing. start
 * probes each port before binding it. When no port is enabled no server is built and both
 * operations become no-ops.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.develocity.app.http.server.HttpServerConfig;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.develocity.applib.ephemeralport.EphemeralPortFeature;
import com.torronix.develocity.armeria.actuator.ActuatorV2Feature;
import com.linecorp.armeria.common.Flags;
import com.linecorp.armeria.common.SessionProtocol;
import com.linecorp.armeria.common.TlsKeyPair;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServerBuilder;
import com.linecorp.armeria.server.ServerPort;
import com.linecorp.armeria.server.VirtualHostBuilder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.micrometer.core.instrument.TimeGauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.handler.ssl.OpenSsl;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.util.ReadWriteAccess;

@Singleton
final class ArmeriaHttpServer implements HttpServer {

    private static final Logger logger = LoggerFactory.getLogger(ArmeriaHttpServer.class);

    private final ExecController execController;
    private final HttpServerConfig config;
    private final EphemeralPortFeature ephemeralPort;
    private final ActuatorV2Feature actuatorFeature;
    /**
     * Applied to the whole builder after all ports and virtual hosts are defined, so they see that
     * setup and may change it.
     */
    private final InjectableSet<ServerConfigurer> configurers;
    private final InjectableSet<VirtualHostConfigurer> defaultVirtualHostConfigurers;
    private final InjectableSet<AnnotatedService> annotatedServices;
    /**
     * Each member is mounted as an annotated service under the /actuator prefix on the actuator
     * virtual host.
     */
    private final InjectableSet<ActuatorMarker> actuatorHttpServices;
    private final PrometheusMeterRegistry meterRegistry;
    private final CancellationToken2 shutdownToken;

    /**
     * Null when no HTTP, gRPC or actuator port is enabled, which makes start and stop return no-op
     * operations.
     */
    @Nullable2
    private final Server server;
    /**
     * Write access serializes start and stop, so a stop issued while a start is in progress runs
     * after it.
     */
    private final ReadWriteAccess lifecycleAccess = ReadWriteAccess.create(Duration.ZERO);
    /**
     * Set to true at the beginning of start and cleared by stop or by a failed start.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    /**
     * Each is null when its port is disabled. They hold the configured ServerPort objects, whose
     * port is 0 under ephemeral ports, so actualPort is needed to learn the bound port.
     */
    @Nullable2
    private final ServerPort httpServerPort;
    @Nullable2
    private final ServerPort grpcServerPort;
    @Nullable2
    private final ServerPort actuatorServerPort;

    @Inject
    ArmeriaHttpServer(
        ExecController execController,
        HttpServerConfig config,
        EphemeralPortFeature ephemeralPort,
        ActuatorV2Feature actuatorFeature,
        InjectableSet<ServerConfigurer> configurers,
        InjectableSet<VirtualHostConfigurer> defaultVirtualHostConfigurers,
        InjectableSet<VirtualHostCustomizer> actuatorVirtualHostConfigurers,
        InjectableSet<AnnotatedService> annotatedServices,
        InjectableSet<ActuatorMarker> actuatorHttpServices,
        PrometheusMeterRegistry registry,
        CancellationSignal shutdownToken
    ) {
        this.execController = execController;
        this.config = config;
        this.ephemeralPort = ephemeralPort;
        this.actuatorFeature = actuatorFeature;
        this.configurers = configurers;
        this.defaultVirtualHostConfigurers = defaultVirtualHostConfigurers;
        this.annotatedServices = annotatedServices;
        this.actuatorHttpServices = actuatorHttpServices;
        this.meterRegistry = registry;
        this.shutdownToken = shutdownToken;

        // The false flag keeps Armeria from shutting down the shared Ratpack event loop group when
        // the server stops.
        var builder = Server.builder()
            .idleTimeout(config.getKeepAliveTimeout(), config.getKeepAliveOnPing())
            .workerGroup(execController.getEventLoopGroup(), false)
            .maxRequestLength(config.getMaxRequestLength().getBytes())
            .gracefulShutdownTimeout(config.getShutdownQuietPeriod(), config.getShutdownTimeout());

        // TLS and the default virtual host are set up only when HTTP or gRPC is on. Both ports
        // share one protocol list, so when TLS is configured both serve HTTPS.
        if (config.getHttpPortEnabled() || config.getGRPCPortEnabled()) {
            var protocols = configureTls(builder);
            httpServerPort = config.getHttpPortEnabled() ? bindPort(builder, config.getHttpPort(), protocols) : null;
            grpcServerPort = config.getGRPCPortEnabled() ? bindPort(builder, config.getGrpcPort(), protocols) : null;

            // Every AnnotatedService is mounted at the root of the default virtual host, and then
            // each VirtualHostConfigurer adjusts that same host.
            builder.withDefaultVirtualHost(vhost -> annotatedServices.forEach(vhost::annotatedService));
            defaultVirtualHostConfigurers.forEach(configurer -> configurer.configure(builder.defaultVirtualHost()));
        } else {
            this.httpServerPort = null;
            this.grpcServerPort = null;
        }

        if (actuatorFeature.isEnabled()) {
            // The actuator port is plain HTTP whatever the TLS settings, and it gets a virtual
            // host selected by its port number.
            actuatorServerPort = new ServerPort(resolvePort(config.getActuatorPort()), SessionProtocol.HTTP);
            var actuatorServerVhostBuilder = builder
                .port(actuatorServerPort)
                .virtualHost(actuatorServerPort.localAddress().getPort());

            actuatorHttpServices.forEach(actuatorService ->
                actuatorServerVhostBuilder.annotatedService("/actuator", actuatorService));
            // Customizers run after the actuator services are mounted, on the same actuator
            // virtual host.
            actuatorVirtualHostConfigurers.forEach(customizer -> customizer.configureVirtualHost(actuatorServerVhostBuilder));
        } else {
            this.actuatorServerPort = null;
        }

        configurers.forEach(configurer -> configurer.configure(builder));

        // The decorator is given the actuator ServerPort, or null when the actuator is off, so it
        // can exempt actuator requests from shutdown rejection.
        builder.decorator(new ShutdownGrpcDecorator(shutdownToken, actuatorServerPort));

        // With no listener the builder is discarded and server stays null.
        if (httpServerPort == null && grpcServerPort == null && actuatorServerPort == null) {
            logger.info("No listeners on the HTTP, gRPC and actuator ports");
            this.server = null;
        } else {
            this.server = builder.build();
            recordStartupDuration();
        }
    }

    /**
     * Returns the same object it registers, so actualPort can later find it by identity.
     */
    private ServerPort bindPort(ServerBuilder builder, int configuredPort, List<SessionProtocol> protocols) {
        var port = new ServerPort(resolvePort(configuredPort), protocols);
        builder.port(port);
        return port;
    }

    /**
     * Armeria 1.31 has no ServerPort.actualPort(): the port bound for a configured one (also an ephemeral
     * one, 0) is read from the server's active ports, which it binds in the order they were configured.
     */
    private int actualPort(ServerPort port) {
        var configured = server.config().ports();
        var active = List.copyOf(server.activePorts().values());
        // Walks both lists in step. With configured ports [http, grpc, actuator], the gRPC
        // ServerPort at index 1 returns the port bound at active index 1.
        for (int i = 0; i < configured.size() && i < active.size(); i++) {
            // Compared by identity, so only the exact ServerPort instance passed to the builder
            // matches.
            if (configured.get(i) == port) {
                return active.get(i).localAddress().getPort();
            }
        }
        // Before start the active list is empty, so this returns the configured port: 8080 stays
        // 8080, and 0 under ephemeral ports stays 0.
        return port.localAddress().getPort();
    }

    /**
     * With ephemeral ports every configured port becomes 0, and the OS picks the real one at bind
     * time.
     */
    private int resolvePort(int configuredPort) {
        return ephemeralPort.isEnabled() ? 0 : configuredPort;
    }

    /**
     * A self-signed certificate takes precedence over the cert and key files. If neither file
     * exists, TLS stays off.
     */
    private List<SessionProtocol> configureTls(ServerBuilder builder) {
        boolean hasTls = false;
        boolean createdTls = false;
        if (config.getUseSelfSignedCert()) {
            hasTls = true;
            builder.tlsSelfSigned();
            createdTls = true;
        } else {
            var certPath = Path.of(config.getCertFile());
            var certExists = Files.exists(certPath);
            var keyPath = Path.of(config.getKeyFile());
            var keyExists = Files.exists(keyPath);
            // Exactly one file existing is an error that fails construction; both missing means no
            // TLS.
            if (certExists || keyExists) {
                if (!certExists) {
                    throw new IllegalStateException("TLS key file %s exists, but missing cert file %s".formatted(keyPath, certPath));
                } else if (!keyExists) {
                    throw new IllegalStateException("TLS cert file %s exists, but missing key file %s".formatted(certPath, keyPath));
                } else {
                    hasTls = true;
                    builder.tls(TlsKeyPair.of(keyPath.toFile(), certPath.toFile()));
                    createdTls = true;
                }
            }
        }
        if (createdTls) {
            logger.info("Using SSL engine type: {}", Flags.tlsEngineType().name());
            if (!OpenSsl.isAvailable()) {
                logger.warn("Using default JDK SSL provider. Please use OpenSSL provider for optimized encryption performance.");
            }
        }
        // forceHttp with TLS serves HTTP and HTTPS on one port; forceHttp without TLS gives HTTP
        // only.
        return sessionProtocols(config.getForceHttp(), hasTls);
    }

    @Override
    public boolean isStarted() {
        return started.get();
    }

    @Override
    public Operation start() {
        if (server == null) {
            return Operation.noop();
        }
        return lifecycleAccess.write(Promise.flatten(() -> {
            // Only the call that flips false to true starts the server; concurrent or repeated
            // calls get a null promise.
            if (started.compareAndSet(false, true)) {
                var startedSuccessfully = false;
                try {
                    // The server has not started yet, so actualPort returns the configured port. A
                    // failed probe throws, fails the operation and clears started in the finally
                    // block.
                    if (httpServerPort != null) {
                        probePort(actualPort(httpServerPort), "HTTP");
                    }
                    if (grpcServerPort != null) {
                        probePort(actualPort(grpcServerPort), "gRPC");
                    }
                    if (actuatorServerPort != null) {
                        probePort(actualPort(actuatorServerPort), "actuator");
                    }
                    startedSuccessfully = true;
                } finally {
                    if (!startedSuccessfully) {
                        started.set(false);
                    }
                }
                // The flag is already true before server.start() completes. A failure here resets
                // started to false.
                return Promise.toPromise(server.start()).wiretap(result -> {
                    if (result.isError()) {
                        started.set(false);
                    }
                }).next(result -> {
                    // Logged after start, when actualPort reads the bound ports, so ephemeral
                    // ports show their real numbers.
                    if (config.getHttpPortEnabled()) {
                        logger.info("Armeria server started, http:{}", httpPort());
                    }
                    if (config.getGRPCPortEnabled()) {
                        logger.info("Armeria server started, gRPC:{}", grpcPort());
                    }
                    if (actuatorFeature.isEnabled()) {
                        logger.info("Armeria server started; actuator:{}", actuatorPort());
                    }
                });
            } else {
                return Promise.ofNull();
            }
        })).operation();
    }

    /**
     * Binds a throwaway socket on all interfaces to check that the port is free, and closes it
     * before Armeria binds.
     */
    @SuppressFBWarnings(justification = "Socket is used only to probe port availability and is closed immediately without accepting connections")
    static void probePort(int port, String role) {
        // Ephemeral ports are picked by Armeria itself; nothing to pre-check.
        if (port == 0) {
            return;
        }
        try (var socket = new ServerSocket()) {
            // SO_REUSEADDR lets the probe bind a port that is still in TIME_WAIT, so only a port
            // held by a live listener fails.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (BindException e) {
            throw new IllegalStateException(
                "Cannot start Armeria server: " + role + " port " + port + " is already in use", e);
        } catch (IOException e) {
            throw new IllegalStateException(
                "Cannot start Armeria server: failed to probe " + role + " port " + port, e);
        }
    }

    /**
     * After a failed start, started is already false, so stop does nothing.
     */
    @Override
    public Operation stop() {
        if (server == null) {
            return Operation.noop();
        }
        return lifecycleAccess.write(Promise.flatten(() -> {
            // This stops only if the server was started, so a repeated stop does nothing. The stop
            // future is awaited.
            if (started.compareAndSet(true, false)) {
                return Promise.toPromise(server.stop());
            }
            return Promise.ofNull();
        })).operation();
    }

    /**
     * Throws when HTTP is disabled. Otherwise it returns the bound port after start, or the
     * configured port before it.
     */
    @Override
    public int httpPort() {
        if (!config.getHttpPortEnabled()) {
            throw new IllegalStateException("httpPort is not enabled");
        }
        return actualPort(httpServerPort);
    }

    @Override
    public int grpcPort() {
        if (!config.getGRPCPortEnabled()) {
            throw new IllegalStateException("gRPCPort is not enabled");
        }
        return actualPort(grpcServerPort);
    }

    @Override
    public int actuatorPort() {
        if (!actuatorFeature.isEnabled()) {
            throw new IllegalStateException("Actuator is not enabled");
        }
        return actualPort(actuatorServerPort);
    }

    /**
     * True when the HTTP port's protocol list includes HTTPS, which means TLS was configured.
     */
    @Override
    public boolean isHttpTlsEnabled() {
        if (!config.getHttpPortEnabled()) {
            throw new IllegalStateException("httpPort is not enabled");
        }
        return httpServerPort.hasTls();
    }

    /**
     * isHttp alone changes nothing: (false,false) and (true,false) both give HTTP only,
     * (false,true) gives HTTPS, and (true,true) gives both.
     */
    private static List<SessionProtocol> sessionProtocols(boolean isHttp, boolean isHttps) {
        return isHttp && isHttps ? List.of(SessionProtocol.HTTP, SessionProtocol.HTTPS)
            : isHttps ? List.of(SessionProtocol.HTTPS)
            : List.of(SessionProtocol.HTTP);
    }

    private void recordStartupDuration() {
        // Measures the milliseconds from JVM start to this call once; the gauge then reports that
        // fixed value.
        var startupTime = System.currentTimeMillis() - ManagementFactory.getRuntimeMXBean().getStartTime();
        TimeGauge.builder("application.startup.duration", () -> startupTime, TimeUnit.MILLISECONDS)
            .description("Startup time of the Armeria Web Server, between JVM startup and endpoint availability")
            .tag("server", "armeria")
            .register(meterRegistry);
    }
}

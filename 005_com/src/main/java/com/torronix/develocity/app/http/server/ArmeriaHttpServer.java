/*
 * Builds one Armeria server when it is constructed and lets callers start and stop it as Ratpack
 * operations. Settings come from HttpServerConfig, and the ephemeral-port feature chooses between
 * a fixed port and an OS-assigned one. TLS is enabled by the self-signed flag or by finding key
 * and cert files on disk. Every request is wrapped so that it runs inside a forked Ratpack
 * execution on the event loop. Start and stop go through one write lock and a shared started flag,
 * so a repeated call does nothing.
 */
package com.torronix.develocity.app.http.server;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.develocity.applib.ephemeralport.EphemeralPortFeature;
import com.torronix.enterprise.edgenode.InjectableSet;
import com.torronix.enterprise.edgenode.ServerConfigurer;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.SessionProtocol;
import com.linecorp.armeria.common.TlsKeyPair;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServerBuilder;
import com.linecorp.armeria.server.ServerPort;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.util.ReadWriteAccess;

@Singleton
final class ArmeriaHttpServer implements HttpServerHandle {

    private final static Logger log = LoggerFactory.getLogger(ArmeriaHttpServer.class);

    private final ExecController execController;
    private final HttpServerConfig config;
    private final EphemeralPortFeature ephemeralPortFeature;
    private final InjectableSet<ServerConfigurer> configurers;
    private final InjectableSet<HttpEndpoint> annotatedServices;
    private final Server server;
    /**
     * Start and stop both take this write lock, so they never interleave with each other.
     */
    private final ReadWriteAccess accessLock = ReadWriteAccess.create(Duration.ZERO);
    /**
     * Set before the Armeria start completes, and reset if that start fails.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    @Inject
    ArmeriaHttpServer(ExecController execController,
                      HttpServerConfig config,
                      EphemeralPortFeature ephemeralPortFeature,
                      InjectableSet<ServerConfigurer> configurers,
                      InjectableSet<HttpEndpoint> annotatedServices) {
        this.execController = execController;
        this.config = config;
        this.ephemeralPortFeature = ephemeralPortFeature;
        this.configurers = configurers;
        this.annotatedServices = annotatedServices;
        // The server is built here, so a TLS file mismatch fails injection rather than start.
        this.server = buildServer();
    }

    private Server buildServer() {
        // Port 0 lets the OS pick a free port; read it back with getLocalPort after start.
        var port = ephemeralPortFeature.isEnabled() ? 0 : config.getGrpcPort();

        // Passing false means stopping Armeria does not shut down the shared Ratpack event loop
        // group.
        var sb = Server.builder()
            .idleTimeout(config.getKeepAliveTimeout(), config.getKeepAliveOnPing())
            .workerGroup(execController.getEventLoopGroup(), false)
            .maxRequestLength(config.getMaxRequestLength().getBytes());

        // Cases: the self-signed flag wins; otherwise no files gives plain HTTP, both files give
        // TLS, and only one file throws.
        var tlsEnabled = false;
        if (config.getUseSelfSignedCert()) {
            tlsEnabled = true;
            sb.tlsSelfSigned();
        } else {
            var certPath = Path.of(config.getCertFile());
            boolean certFileExists = Files.exists(certPath);

            var keyPath = Path.of(config.getKeyFile());
            boolean keyFileExists = Files.exists(keyPath);

            if (certFileExists || keyFileExists) {
                if (!certFileExists) {
                    throw new IllegalStateException("TLS key file %s exists, but missing cert file %s".formatted(keyPath, certPath));
                }
                if (!keyFileExists) {
                    throw new IllegalStateException("TLS cert file %s exists, but missing key file %s".formatted(certPath, keyPath));
                }

                tlsEnabled = true;
                sb.tls(TlsKeyPair.of(keyPath.toFile(), certPath.toFile()));
            }
        }

        if (tlsEnabled) {
            // When TLS is on, the force-HTTP flag makes the same port also accept plaintext HTTP;
            // otherwise it serves HTTPS only.
            sb.port(port, config.getForceHttp() ?
                List.of(SessionProtocol.HTTP, SessionProtocol.HTTPS) :
                List.of(SessionProtocol.HTTPS));
        } else {
            sb.port(port, SessionProtocol.HTTP);
        }

        // Configurers run after the annotated services are registered, so they see and can extend
        // the full builder. The dispatch decorator is added last and wraps every service.
        annotatedServices.forEach(sb::annotatedService);
        configurers.forEach(configurer -> configurer.configure(sb));
        sb.decorator(new ArmeriaDispatchFunction());

        return sb.build();
    }

    @Override
    public boolean isStarted() {
        return started.get();
    }

    @Override
    public Operation start() {
        // Promise.flatten defers the check until the lock is held. compareAndSet lets only the
        // first caller start; a later call yields null at once, and the reset on error allows a
        // retry.
        return this.accessLock.write(Promise.flatten(() -> {
            if (started.compareAndSet(false, true)) {
                return Promise.toPromise(server.start())
                    .wiretap(result -> {
                        if (result.isError()) {
                            started.set(false);
                        }
                    })
                    .next(v -> log.info("Armeria server started on port {}", server.activeLocalPort()));
            } else {
                return Promise.ofNull();
            }
        })).operation();
    }

    @Override
    public Operation stop() {
        return this.accessLock.write(Promise.flatten(() -> {
            // A stop on a server that is not started completes immediately without touching
            // Armeria.
            if (started.compareAndSet(true, false)) {
                return Promise.toPromise(server.stop());
            } else {
                return Promise.ofNull();
            }
        })).operation();
    }

    @Override
    public int getLocalPort() {
        return server.activeLocalPort();
    }

    @Override
    public boolean hasTls() {
        // activePort is null when no port is bound, for example before start, and orElseThrow then
        // throws NoSuchElementException.
        return Optional.ofNullable(server.activePort())
            .map(ServerPort::hasTls)
            .orElseThrow();
    }

    /**
     * Decorates all requests, handling each one in a forked Ratpack execution.
     */
    static final class ArmeriaDispatchFunction implements DecoratingHttpServiceFunction {

        @Override
        public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) {
            // The response is returned at once as a deferred HttpResponse, and the forked
            // execution completes it later. If the fork fails, including when delegate.serve
            // throws inside it, the future completes exceptionally instead.
            var resultFuture = new CompletableFuture<HttpResponse>();
            ForkOperations.forkOnEventLoop(getClass(), "armeria-http-dispatch")
                .onError(resultFuture::completeExceptionally)
                .start(e -> resultFuture.complete(delegate.serve(ctx, req)));
            return HttpResponse.of(resultFuture);
        }

    }

}

/*
 * Accepts websocket upgrades for two build-client kinds and for agents, authenticates each upgrade
 * before the inner websocket service sees it, and relays the frames of admitted sessions into an
 * EdgeNodeConnection. serve runs the authentication for the service's kind as a Ratpack promise. A
 * rejection goes back as a plain HTTP response. An admission is stored on the request context
 * under ADMITTED_KEY and read back by openSocket once the inner service performs the upgrade, so
 * serve must set it before delegating. openSocket opens the connection and subscribes a
 * FrameSubscriber, which paces inbound frames, tracks the connection in a shared
 * ConnectionRegistry and turns the end of the stream into one close status. ClientSocketFactory
 * holds the injected collaborators shared by every service it creates.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.logging.RequestLogProperty;
import com.linecorp.armeria.common.stream.SubscriptionOption;
import com.linecorp.armeria.common.websocket.CloseWebSocketFrame;
import com.linecorp.armeria.common.websocket.WebSocket;
import com.linecorp.armeria.common.websocket.WebSocketCloseStatus;
import com.linecorp.armeria.common.websocket.WebSocketFrame;
import com.linecorp.armeria.common.websocket.WebSocketWriter;
import com.linecorp.armeria.server.ServiceOptions;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.websocket.WebSocketProtocolHandler;
import com.linecorp.armeria.server.websocket.WebSocketService;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rejection.AgentRejection;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.EventExecutor;

import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.registry.Registry;
import ratpack.registry.RegistryBuilder;

/**
 * Every WebSocketService method is delegated to an inner service built around openSocket; only the
 * HTTP-level serve adds the activation and authentication gate in front of it.
 */
public final class ClientSocketService implements WebSocketService {

    /**
     * Chooses the authentication path in authenticate and is added to each session registry;
     * BUILD_V1 and BUILD_V2 differ only in which listener handles the connection.
     */
    public enum ClientKind {
        BUILD_V1,
        BUILD_V2,
        AGENT,
    }

    static final Logger LOG = LoggerFactory.getLogger(ClientSocketService.class);

    /**
     * Frames requested from the inbound stream on subscription, before per-frame demand takes
     * over.
     */
    public static final int INITIAL_DEMAND = 32;
    /**
     * Carries the Admission from serve to openSocket on the request context; serve sets it only on
     * the Admitted path, so openSocket treats a missing value as a failed upgrade.
     */
    private static final AttributeKey<Admission> ADMITTED_KEY =
        AttributeKey.valueOf(ClientSocketService.class, "ADMITTED");

    /**
     * Optional header naming the project; when it is absent the project is ANONYMOUS.
     */
    private static final String PROJECT_ID_HEADER = "X-Project-Id";
    /**
     * Passed together with the path version to the registration resolver when an agent is
     * admitted.
     */
    private static final String AGENT_NAME_HEADER = "X-TD-Agent-Name";

    /** What a session needs once admitted: the listener, the registry and the client version. */
    record Admission (CloseHandler listener, Registry registry, ClientVersion version) {}

    /** Outcome of the authentication layer: the upgrade is either admitted or answered immediately with a rejection response. */
    sealed interface AdmissionOutcome permits Admitted, Rejected {}
    record Admitted(Admission admission) implements AdmissionOutcome {}
    record Rejected(HttpResponse response) implements AdmissionOutcome {}

    /**
     * A single injected instance holds the collaborators; each service it creates keeps a
     * reference to it as its broker and reads them from there.
     */
    @Singleton
    public static final class ClientSocketFactory {

        final ActivationGate activation;
        final AccessGate buildAuthenticator;
        final AcceptAnonymousProjectsFeature acceptAnonymousProjects;
        final TokenVerifier agentTokenVerifier;
        final AgentRegistrationResolver admissionPolicy;
        final BuildAgentWebSocketHandler listeners;
        final EdgeNodeConnection.Environment environment;
        final ObjectMapper objectMapper;
        final ConnectionRegistry connections;

        @Inject
        ClientSocketFactory(
            ActivationGate activation,
            AccessGate buildAuthenticator,
            AcceptAnonymousProjectsFeature acceptAnonymousProjects,
            TokenVerifier agentTokenVerifier,
            AgentRegistrationResolver admissionPolicy,
            BuildAgentWebSocketHandler listeners,
            EdgeNodeConnection.Environment environment,
            ObjectMapper objectMapper,
            ConnectionRegistry connections
        ) {
            this.activation = activation;
            this.buildAuthenticator = buildAuthenticator;
            this.acceptAnonymousProjects = acceptAnonymousProjects;
            this.agentTokenVerifier = agentTokenVerifier;
            this.admissionPolicy = admissionPolicy;
            this.listeners = listeners;
            this.environment = environment;
            this.objectMapper = objectMapper;
            this.connections = connections;
        }

        /**
         * Each call builds a new service, including its own inner websocket service, around the
         * same shared factory.
         */
        public ClientSocketService newService(ClientKind kind) {
            return new ClientSocketService(kind, this);
        }
    }

    private final ClientKind kind;
    private final ClientSocketFactory broker;
    private final ObjectMapper objectMapper;
    private final WebSocketService service;

    /**
     * Aggregated continuation frames mean FrameSubscriber only ever sees complete messages, and
     * openSocket is the handler for every upgrade that this inner service accepts.
     */
    ClientSocketService(ClientKind kind, ClientSocketFactory broker) {
        this.kind = kind;
        this.broker = broker;
        this.objectMapper = broker.objectMapper;
        this.service =
            WebSocketService.builder(this::openSocket)
                .maxFramePayloadLength(Integer.MAX_VALUE)
                .aggregateContinuation(true)
                .allowedOrigins("*")
                .build();
    }

    @Override
    public HttpResponse serve(ServiceRequestContext ctx, HttpRequest req) {
        // Only admitted connections are handed to the websocket service; rejections are plain HTTP responses.
        if (!broker.activation.isActive()) {
            // An inactive node refuses before any authentication work is done.
            return HttpResponse.of(HttpStatus.SERVICE_UNAVAILABLE);
        }
        // The response is returned at once and completes later, when the authentication promise
        // settles, so the event loop is not blocked while waiting.
        CompletableFuture<HttpResponse> future = new CompletableFuture<>();
        authenticate(ctx, req)
            .onError(error -> {
                // A failure of the authentication promise itself, as opposed to a Rejected
                // outcome, becomes a 500.
                LOG.error("Client connection error", error);
                future.complete(HttpResponse.of(HttpStatus.INTERNAL_SERVER_ERROR));
            })
            .then(outcome -> {
                switch (outcome) {
                    case Rejected r -> future.complete(r.response());
                    case Admitted a -> {
                        // Park the admitted outcome on the context so openSocket can pick it up
                        // once the upgrade lands.
                        ctx.setAttr(ADMITTED_KEY, a.admission());
                        try {
                            // The inner service handles the upgrade on a DecodingHttpRequest
                            // wrapper and later calls openSocket, which needs the attribute set
                            // just above.
                            future.complete(service.serve(ctx, new DecodingHttpRequest(req)));
                        } catch (Exception error) {
                            LOG.error("Client connection error", error);
                            future.complete(HttpResponse.of(HttpStatus.INTERNAL_SERVER_ERROR));
                        }
                    }
                }
            });
        return HttpResponse.of(future);
    }

    @Override
    public WebSocket serve(ServiceRequestContext ctx, WebSocket in) throws Exception {
        return service.serve(ctx, in);
    }

    @Override
    public WebSocketProtocolHandler protocolHandler() {
        return service.protocolHandler();
    }

    @Override
    public ServiceOptions options() {
        return service.options();
    }

    /** Run the per-kind authentication that admits the upgrade, as an asynchronous promise. */
    private Promise<AdmissionOutcome> authenticate(ServiceRequestContext ctx, HttpRequest req) {
        // The switch covers every ClientKind, so a new kind needs its own case here.
        return switch (kind) {
            // Both build kinds take the user path; the only difference is the close listener
            // handed to the session.
            case BUILD_V1 -> authenticateUser(ctx, req, broker.listeners.agentHandler());
            case BUILD_V2 -> authenticateUser(ctx, req, broker.listeners.clientHandler());
            case AGENT -> authenticateAgent(ctx, req);
        };
    }

    /**
     * The access key may be null. The client address is looked up only when a key is present, so a
     * request without a key reaches authorize with an empty address. The project id is passed as a
     * supplier, so authorize decides whether to parse it.
     */
    private Promise<AdmissionOutcome> authenticateUser(ServiceRequestContext ctx, HttpRequest req, CloseHandler listener) {
        String accessKey = req.headers().get("X-User-Access-Key");
        Optional<String> clientAddress =
            accessKey == null ? Optional.empty() : HttpSupport.clientAddress(ctx, req);
        return broker.buildAuthenticator
            .authorize(accessKey, () -> projectIdentifierOf(req), clientAddress)
            .map(result -> switch (result) {
                // Denied maps to a user rejection response; Granted still has to pass the project
                // and client checks.
                case AccessResult.Denied d -> rejectUser(d.rejection());
                case AccessResult.Granted g -> admitUser(ctx, req, listener, g);
            });
    }

    /** Rejects (rather than throwing) an anonymous-project connection when anonymous access is disabled, and a malformed project id. */
    private AdmissionOutcome admitUser(
        ServiceRequestContext ctx,
        HttpRequest req,
        CloseHandler listener,
        AccessResult.Granted authorized
    ) {
        // The header is parsed again here so that a malformed value becomes a rejection response
        // instead of an exception escaping the promise.
        ProjectIdentifier projectId;
        try {
            projectId = projectIdentifierOf(req);
        } catch (IllegalArgumentException ex) {
            return rejectUser(ProjectAuthorization.Rejection.INVALID_PROJECT_ID);
        }

        // Example: with anonymous projects disabled and no X-Project-Id header, projectId is
        // ANONYMOUS and the upgrade is rejected with PROJECT_ACCESS_REQUIRED.
        if (!broker.acceptAnonymousProjects.isEnabled() && projectId.isAnonymous()) {
            return rejectUser(ProjectAuthorization.Rejection.PROJECT_ACCESS_REQUIRED);
        }

        return admitBuild(ctx, listener, authorized);
    }

    /**
     * A missing header yields ANONYMOUS. A present value goes through ProjectIdentifier.of, whose
     * IllegalArgumentException admitUser catches.
     */
    private static ProjectIdentifier projectIdentifierOf(HttpRequest req) {
        return Optional
            .ofNullable(req.headers().get(PROJECT_ID_HEADER))
            .map(ProjectIdentifier::of)
            .orElse(ProjectIdentifier.ANONYMOUS);
    }

    /**
     * Validates the build-client path params, builds the client version and registry, and attaches the optional
     * per-connection attributes from the granting decision.
     */
    private AdmissionOutcome admitBuild(
        ServiceRequestContext ctx,
        CloseHandler listener,
        AccessResult.Granted authorized
    ) {
        // The user agent is built from the buildTool, clientId and version path params, so the
        // route must declare all three.
        UserAgent userAgent = UserAgent.create(ctx.pathParam("buildTool"), ctx.pathParam("clientId"), ctx.pathParam("version"));

        // An unsupported client gets a 403 JSON body carrying the validator's message instead of
        // an upgrade.
        var validationResult = SupportedClient.checkBuildAgent(userAgent);
        if (validationResult.hasError()) {
            return new Rejected(
                HttpSupport.jsonResponse(
                    objectMapper,
                    HttpStatus.FORBIDDEN,
                    "application/vnd.gradle.distribution-build-rejection+json",
                    BuildRejection.create(validationResult.getErrorMessage())
                )
            );
        }

        // The client version is reported as "<clientId>-<version>".
        ClientVersion clientVersion = new ClientVersion(userAgent.getClientId() + "-" + userAgent.getVersion());
        // Each value is stored in the session registry under its own type, so session code looks
        // it up by type. For example, clientId abc with version 1.2 adds ClientVersion abc-1.2.
        RegistryBuilder registry = Registry
            .builder()
            .add(authorized.projectId())
            .add(userAgent)
            .add(kind)
            .add(clientVersion)
            .add(ProtocolVersion2.V2);
        // The display name and the parsed buildInvocationId query param are added only when their
        // Optional is non-empty.
        authorized.displayName().ifPresent(registry::add);
        ParsedIdentifier
            .parse(ctx.queryParam("buildInvocationId"))
            .ifPresent(registry::add);
        return new Admitted(new Admission(listener, registry.build(), clientVersion));
    }

    private Promise<AdmissionOutcome> authenticateAgent(ServiceRequestContext ctx, HttpRequest req) {
        // Agents authenticate with a bearer token. Without one, the promise is already completed
        // with a 401 and the verifier is never called.
        Optional<String> presented = HttpSupport.bearerToken(req);
        if (presented.isEmpty()) {
            return Promise.value(new Rejected(HttpSupport.unauthorized()));
        }
        return broker.agentTokenVerifier.verify2(presented.get())
            .map(result -> switch (result) {
                // Version and location mismatches return a 403 with the verifier's failure as the
                // body, while a plain rejection returns 401.
                case AuthResult.Accepted ok -> admitAgent(ctx, req, ok);
                case AuthResult.VersionMismatch vm -> rejectAgent(vm.getFailure());
                case AuthResult.LocationMismatch lm -> rejectAgent(lm.getFailure());
                case AuthResult.Rejected r -> new Rejected(HttpSupport.unauthorized());
            });
    }

    private AdmissionOutcome admitAgent(
        ServiceRequestContext ctx,
        HttpRequest req,
        AuthResult.Accepted valid
    ) {
        String version = ctx.pathParam("version");
        // A present AgentRejection from the resolver refuses the agent; an empty result admits it.
        Optional<AgentRejection> admission = broker.admissionPolicy.resolveAgent(version, req.headers().get(AGENT_NAME_HEADER));
        if (admission.isPresent()) {
            return rejectAgent(admission.get());
        }
        // The path version doubles as the agent id, and its string form is the reported client
        // version.
        AgentId agentId = AgentId.of(version);
        ClientVersion clientVersion = new ClientVersion(agentId.asString());
        Registry registry = Registry
            .builder()
            .add(valid.getGrant())
            .add(agentId)
            .add(kind)
            .add(clientVersion)
            .add(ProtocolVersion2.V2)
            .build();
        // Agents always get the broker listener, unlike build clients, whose listener is chosen by
        // kind.
        return new Admitted(new Admission(broker.listeners.brokerHandler(), registry, clientVersion));
    }

    private Rejected rejectUser(ProjectAuthorization.Rejection rejection) {
        // The status comes from the rejection. Only a 401 adds a WWW-Authenticate header naming
        // the access-key header, so the client learns which credential to send.
        var responseHeaders = ResponseHeaders.builder(rejection.status.getCode());
        if (rejection.status.getCode() == HttpStatus.UNAUTHORIZED.code()) {
            responseHeaders.add(HttpHeaderNames.WWW_AUTHENTICATE, "X-User-Access-Key");
        }
        return new Rejected(
            HttpSupport.jsonResponse(
                objectMapper,
                responseHeaders,
                "application/vnd.gradle.distribution-user-rejection+json",
                UserRejection.create(rejection.reason, rejection.message)
            )
        );
    }

    /**
     * Every agent rejection is a 403 with the rejection serialized as the JSON body.
     */
    private Rejected rejectAgent(AgentRejection rejection) {
        return new Rejected(
            HttpSupport.jsonResponse(
                objectMapper,
                HttpStatus.FORBIDDEN,
                "application/vnd.gradle.distribution-agent-rejection+json",
                rejection
            )
        );
    }

    /** Opens the websocket session once the upgrade has landed and the connection is admitted. */
    private WebSocket openSocket(ServiceRequestContext ctx, WebSocket in) {
        // The admission left by serve; null means this upgrade did not come through the admitted
        // path, so the socket is closed at once with an internal-error status.
        Admission admission = ctx.attr(ADMITTED_KEY);
        // out is the outbound stream; in is consumed only by the subscriber below.
        var out = WebSocket.streaming();
        if (admission == null) {
            out.close(WebSocketCloseStatus.INTERNAL_SERVER_ERROR, "Internal Server Error");
            in.abort();
            return out;
        }
        UUID connectionId = UUID.randomUUID();
        // The sink's close action closes the underlying channel and aborts both streams, so a
        // close started by the session ends the whole connection. Write failures are only logged
        // with the connection id.
        WebSocketRelayChannel sink = new WebSocketRelayChannel(
            out,
            () -> {
                ctx.log().ensureAvailable(RequestLogProperty.SESSION).channel().close();
                out.abort();
                in.abort();
            },
            error -> LOG.error("Failed writing to connection with ID {}", connectionId, error)
        );
        EdgeNodeConnection driver;
        try {
            // If opening throws, nothing has subscribed yet, so the socket is closed and the
            // inbound stream aborted before any frame is read.
            driver = EdgeNodeConnection.open(
                connectionId,
                sink,
                admission.listener(),
                admission.registry(),
                ProtocolVersion2.V2,
                admission.version(),
                broker.environment
            );
        } catch (Exception e) {
            LOG.error("Closing websocket connection due to error while opening", e);
            out.close(WebSocketCloseStatus.INTERNAL_SERVER_ERROR, "Internal Server Error");
            in.abort();
            return out;
        }

        // The request's event loop is passed on, and FrameSubscriber relies on it to keep its
        // demand counter confined to one thread.
        FrameSubscriber subscriber = new FrameSubscriber(driver, sink, out, ctx.eventLoop(), broker.connections);

        // The completion hook is attached before subscribing, so an outbound failure aborts the
        // inbound stream even if it happens during the first frames.
        out
            .whenComplete()
            .whenComplete((ignored, error) -> {
                if (error != null) {
                    // The outbound stream failed, so abort the inbound one as well.
                    in.abort();
                }
            });

        // With pooled objects each frame holds a pooled buffer and must be closed after use, which
        // handleFrame does in its finally block.
        in.subscribe(subscriber, ctx.eventLoop(), SubscriptionOption.WITH_POOLED_OBJECTS);

        return sink.socket();
    }

    /**
     * Feeds inbound frames to the EdgeNodeConnection and turns the end of the inbound stream into
     * a single close call on the driver.
     */
    static final class FrameSubscriber implements Subscriber<WebSocketFrame> {

        private final EdgeNodeConnection driver;
        private final WebSocketRelayChannel sink;
        private final WebSocketWriter writer;
        private final EventExecutor eventLoop;
        private final ConnectionRegistry connections;
        /**
         * Guards finish so that unregistering and closing the driver happen at most once, even if
         * onError and onComplete both arrive.
         */
        private final AtomicBoolean closed = new AtomicBoolean();

        // Flow control. After the initial demand, one more frame is requested for each handled
        // frame, and requests are deferred while the connection is paused. Touched only on the
        // event loop.
        private long pendingDemand;
        @bqs
        private Subscription subscription;

        // Close state recorded while handling frames, read when the connection finishes.
        private volatile boolean closeReceived;
        /**
         * Set from the peer's close frame; only meaningful once closeReceived is true.
         */
        private volatile int closeCode;
        private volatile @bqs String closeReason;
        /**
         * Recorded only when no close had been received or started by the sink, so finish can
         * report it as the close reason.
         */
        private volatile @bqs Throwable error;

        /**
         * The idle action runs flushPending through eventLoop.execute, so deferred demand is
         * handled on the same thread as the frames.
         */
        FrameSubscriber(
            EdgeNodeConnection driver,
            WebSocketRelayChannel sink,
            WebSocketWriter writer,
            EventExecutor eventLoop,
            ConnectionRegistry connections
        ) {
            this.driver = driver;
            this.sink = sink;
            this.writer = writer;
            this.eventLoop = eventLoop;
            this.connections = connections;

            // Resume requesting frames when the connection becomes writable again.
            driver.getConnection().addIdleAction(() -> eventLoop.execute(this::flushPending));
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // The subscription is stored before the first request so requestMore can use it; the
            // connection is registered only once frames can flow.
            this.subscription = subscription;
            connections.register(driver);
            requestMore(INITIAL_DEMAND);
        }

        /** Requests the demand deferred while the connection was paused. */
        private void flushPending() {
            // Demand held back by onFrameDone is requested in one call once isActive reports
            // false, and the counter is reset before that call. Example: five frames handled while
            // active leave pendingDemand at 5, and the next idle callback requests 5.
            if (!driver.getConnection().isActive() && pendingDemand > 0) {
                long demand = pendingDemand;
                pendingDemand = 0;
                requestMore(demand);
            }
        }

        private void requestMore(long n) {
            // Before onSubscribe the subscription is null and the request is dropped.
            Subscription s = subscription;
            if (s != null) {
                s.request(n);
            }
        }

        /**
         * Called once a frame has been handled and released. Requests the next frame, or defers
         * the request while the connection is paused.
         */
        private void onFrameDone() {
            // While the connection reports active, each handled frame is counted instead of
            // requested, so only frames already requested can arrive until flushPending runs.
            if (driver.getConnection().isActive()) {
                pendingDemand++;
            } else {
                requestMore(1);
            }
        }

        /**
         * Processes one frame and releases it, then requests the next one (see {@link #onFrameDone()}).
         * Continuation frames are aggregated upstream, so only complete messages reach this point.
         */
        public void handleFrame(WebSocketFrame frame) {
            try {
                // Pending driver output is flushed before each frame is processed.
                driver.flush();
                switch (frame.type()) {
                    // Text and binary frames both reach the driver as raw bytes.
                    case BINARY, TEXT -> driver.receive(frame.byteBuf());
                    // A ping is answered directly with a pong carrying the same payload.
                    case PING -> writer.tryWrite(WebSocketFrame.ofPong(frame.array()));
                    // The peer's code and reason are kept for finish, and the same status is
                    // echoed back through the writer.
                    case CLOSE -> {
                        final var close = (CloseWebSocketFrame) frame;
                        closeCode = close.status().code();
                        closeReason = close.reasonPhrase();
                        closeReceived = true;
                        writer.close(close.status());
                    }
                    // Pongs and any other frame types are ignored, but the finally block still
                    // releases them and counts them for demand.
                    default -> {
                    }
                }
            } catch (Exception e) {
                LOG.error("Failed to handle a frame of connection {}, closing it", driver.getConnection().connectionId(), e);
                // A processing failure closes the session with status 1011 through the sink
                // instead of failing the stream.
                sink.close(WebSocketCloseStatus.INTERNAL_SERVER_ERROR.code(), "Internal Server Error");
            } finally {
                // Closing the frame releases its pooled buffer, so the driver can use those bytes
                // only during the receive call.
                frame.close();
                onFrameDone();
            }
        }

        @Override
        public void onNext(WebSocketFrame frame) {
            handleFrame(frame);
        }

        @Override
        public void onError(Throwable t) {
            // An error after a close frame or after the sink began closing is expected and logged
            // at debug; otherwise it is kept so finish reports it.
            if (!closeReceived && sink.closeCode().isEmpty()) {
                LOG.warn("Connection {} ended with an error: {}", driver.getConnection().connectionId(), t.toString());
                error = t;
            } else {
                LOG.debug("Connection {} ended with an error while closing", driver.getConnection().connectionId(), t);
            }

            finish();
        }

        @Override
        public void onComplete() {
            finish();
        }

        private void finish() {
            // Only the first of onError and onComplete goes on.
            if (!closed.compareAndSet(false, true)) {
                return;
            }

            // Removed by connection id, matching the driver registered in onSubscribe.
            connections.unregister(driver.getConnection().connectionId());

            writer.close();

            // Order of precedence: the peer's close frame, then a close started by the sink, then
            // a recorded stream error, then an end with no close information. Example: a peer
            // close with code 1000 yields CloseStatus.of(true, driver.isOpen(), 1000, reason).
            CloseHandler.CloseStatus closeStatus;
            if (closeReceived) {
                closeStatus = CloseHandler.CloseStatus.of(
                    true,
                    driver.isOpen(),
                    OptionalInt.of(closeCode), Optional.ofNullable(closeReason));
            } else if (sink.closeCode().isPresent()) {
                closeStatus = CloseHandler.CloseStatus.of(
                    false,
                    driver.isOpen(),
                    sink.closeCode(),
                    Optional.ofNullable(sink.closeReason()));
            } else {
                if (error != null) {
                    closeStatus = CloseHandler.CloseStatus.of(
                        false,
                        driver.isOpen(),
                        OptionalInt.empty(), Optional.of(error.toString()));
                } else {
                    // With no close information, the first argument is true only when the driver
                    // is no longer open.
                    closeStatus = CloseHandler.CloseStatus.of(
                        !driver.isOpen(),
                        driver.isOpen(),
                        OptionalInt.empty(),
                        Optional.empty());
                }
            }

            driver.close(closeStatus);
        }

    }

}

package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2edge.v1.TestDistributionClusterServiceGrpc;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.linecorp.armeria.client.ClientFactory;
import com.linecorp.armeria.client.ClientFactoryBuilder;
import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.HttpClient;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.client.grpc.GrpcClients;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ClientInterceptors;
import io.grpc.MethodDescriptor;

import java.net.URI;
import java.time.Duration;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.service.Service;
import ratpack.service.StopEvent;

/**
 * Creates gRPC channels and HTTP clients to the nodes of this Edge, which send both the Edge Node Key and this node's
 * peer session key with every request.
 *
 * The clients of a node are created once and cached by its normalized address.
 */
@Singleton
public class PeerChannelFactory implements Service {

    /**
     * Deadline given to calls on an intercepted channel that have none.
     */
    private static final Duration CALL_DEADLINE = Duration.ofSeconds(10);

    private final EdgeNodeIdentityLoader identity;
    private final EdgeNodeSessionState sessions;
    private final ClientFactory clientFactory;
    private final ConcurrentMap<URI, PeerClients> peerClients = new ConcurrentHashMap<>();

    @Inject
    public PeerChannelFactory(
        EdgeNodeIdentityLoader identity,
        EdgeNodeSessionState sessions,
        HttpClientConfig httpClientConfig,
        ExecController execController
    ) {
        this.identity = identity;
        this.sessions = sessions;
        // Clients run on the server's event loops. The false keeps closing the factory from
        // shutting those loops down.
        ClientFactoryBuilder builder =
            ClientFactory.builder().workerGroup(execController.getEventLoopGroup(), false);
        if (httpClientConfig.isAllowUntrustedSsl()) {
            builder.tlsNoVerify();
        }
        this.clientFactory = builder.build();
    }

    /**
     * A channel whose calls without a deadline get `CALL_DEADLINE`.
     */
    public Channel interceptedChannel(URI peerAddress) {
        return clientsFor(peerAddress).interceptedChannel();
    }

    /**
     * A channel that adds no deadline.
     */
    public Channel rawChannel(URI peerAddress) {
        return clientsFor(peerAddress).rawChannel();
    }

    /**
     * A plain HTTP client, for the non-gRPC routes of the same peers.
     */
    public WebClient webClient(URI peerAddress) {
        return clientsFor(peerAddress).webClient();
    }

    public boolean hasSessionKey() {
        // The key can disappear after this check. Requests then get a local 503 from
        // addSessionHeaders.
        return sessions.getEdge2EdgeSessionKey().isPresent();
    }

    /**
     * Forgets the clients of all nodes whose address is not given.
     */
    public void retainPeers(Collection<URI> peerAddresses) {
        Set<URI> retained = peerAddresses.stream().map(PeerChannelFactory::normalize).collect(Collectors.toSet());
        // Forgotten clients are only dropped from the map. Their connections belong to the shared
        // factory, which is closed on stop.
        peerClients.keySet().retainAll(retained);
    }

    private PeerClients clientsFor(URI peerAddress) {
        // computeIfAbsent creates the clients at most once per normalized address, even under
        // concurrent calls.
        return peerClients.computeIfAbsent(normalize(peerAddress), this::createClients);
    }

    private PeerClients createClients(URI peerAddress) {
        // Both clients disable Armeria's timeout and length limit. gRPC relies on call deadlines,
        // and HTTP callers set a timeout per request.
        Channel base =
            GrpcClients
                .builder(peerAddress)
                .factory(clientFactory)
                // No response timeout and no response length limit
                .responseTimeout(Duration.ZERO)
                .maxResponseLength(0)
                .decorator(this::addSessionHeaders)
                .build(TestDistributionClusterServiceGrpc.TestDistributionClusterServiceStub.class)
                .getChannel();
        WebClient webClient =
            WebClient
                .builder(peerAddress)
                .factory(clientFactory)
                // No response timeout and no response length limit
                .responseTimeout(Duration.ZERO)
                .maxResponseLength(0)
                .decorator(this::addSessionHeaders)
                .build();
        // The intercepted and raw channels wrap the same base channel and share its connections.
        return new PeerClients(withDeadline(base, CALL_DEADLINE), base, webClient);
    }

    private HttpResponse addSessionHeaders(HttpClient delegate, ClientRequestContext ctx, HttpRequest req)
        throws Exception {
        // The key is read on every request, so a new key applies to cached clients without
        // recreating them.
        Optional<String> sessionKey = sessions.getEdge2EdgeSessionKey();
        if (sessionKey.isEmpty()) {
            // The request is never sent. The 503 is produced locally.
            req.abort();
            return HttpResponse.of(HttpStatus.SERVICE_UNAVAILABLE, MediaType.PLAIN_TEXT_UTF_8,
                "This Edge node has no peer session key");
        }
        ctx.addAdditionalRequestHeader("X-Edge-Node-Key", identity.getId());
        ctx.addAdditionalRequestHeader("X-Edge-Peer-Session-Key", sessionKey.get());
        return delegate.execute(ctx, req);
    }

    /**
     * Gives every call on the channel that has no deadline the given one.
     */
    private static Channel withDeadline(Channel channel, Duration deadline) {
        return ClientInterceptors.intercept(channel, new ClientInterceptor() {
            @Override
            public <REQ, RES> ClientCall<REQ, RES> interceptCall(
                MethodDescriptor<REQ, RES> method,
                CallOptions callOptions,
                Channel next
            ) {
                // A caller's own deadline is kept, such as the 2 s of PeerDurationsClient.
                CallOptions withDeadline = callOptions.getDeadline() != null
                    ? callOptions
                    : callOptions.withDeadlineAfter(deadline.toNanos(), TimeUnit.NANOSECONDS);
                return next.newCall(method, withDeadline);
            }
        });
    }

    private static URI normalize(URI address) {
        String uri = address.toString();
        return uri.endsWith("/") ? URI.create(uri.substring(0, uri.length() - 1)) : address;
    }

    @Override
    public void onStop(StopEvent event) {
        // The close is started and not awaited.
        Promise.async(downstream -> downstream.accept(clientFactory.closeAsync())).then(x -> {});
    }

    record PeerClients(Channel interceptedChannel, Channel rawChannel, WebClient webClient) {}

}

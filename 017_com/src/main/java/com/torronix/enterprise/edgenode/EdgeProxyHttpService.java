/*
 * Forwards HTTP requests from the edge node to per-service backends described by EdgeProxyConfig.
 * The constructor builds three immutable collections that do not change after construction: the
 * parsed routes of each service, a WebClient aimed at that service's endpoint or at the shared
 * default, and RequestOptions tagged with the service name. At request time, serve reads the
 * service name from a context attribute, which a route decorator must set beforehand. It then
 * forwards the method, path, query and forwardable headers, and returns the backend response.
 * Upload paths also require a token and a length, and listeners are told of each successful
 * upload.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.edgeproxy.EdgeProxyConfig;
import com.torronix.edge.node.edgeproxy.ProxiedServiceConfig;
import com.linecorp.armeria.client.RequestOptions;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.common.RequestHeadersBuilder;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.HttpServiceWithRoutes;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.util.AttributeKey;
import io.opentelemetry.api.trace.Tracer;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An edge-node http-service for proxying requests to one or more targets.
 * <p>
 * The set of proxied services is statically configured by {@link EdgeProxyConfig}, which maps URL paths to
 * backend services. Each service is configured respectively with a target URL and the set of routes.
 */
@Singleton
public class EdgeProxyHttpService implements HttpServiceWithRoutes {
    private static final Logger LOG = LoggerFactory.getLogger(EdgeProxyHttpService.class);
    private static final String CONTENT_LENGTH = "Content-Length";

    /** Prefix for the names of the internal proxy clients. */
    private static final String INTERNAL_PROXY_PREFIX = "int_proxy";

    /** Context attribute key used to store the service name for retrieving per-service RequestOptions. */
    static final AttributeKey<String> SERVICE_NAME_KEY = AttributeKey.valueOf("PROXY_SERVICE_NAME");

    /**
     * Pairs a service name with its parsed routes so that a decorator can stamp that name onto the
     * request context for each of those routes.
     */
    record ServiceRoute(String serviceName, Set<Route> routes) {}

    /**
     * Union of every service's routes as returned by routes(); it carries no service names, so
     * routing to a backend depends on the context attribute.
     */
    private final Set<Route> routes;
    /**
     * A name appears as a key only if its service parsed at least one route.
     */
    private final Map<String, RequestOptions> requestOptionsByService;
    private final Map<String, WebClient> clientsByService;
    private final List<ServiceRoute> serviceRoutes;
    /**
     * Notified only for uploads whose aggregated backend response has a 2xx status.
     */
    private final Set<NodeSessionListener> eventListeners;
    private final Tracer tracer;

    /**
     * The registry is built once here; afterwards every field holds an unmodifiable collection or
     * a shared collaborator, and none is reassigned.
     */
    @Inject
    public EdgeProxyHttpService(EdgeProxyConfig edgeProxyConfig,
                                EdgeNodeSettings edgeNodeAppContext,
                                EdgeNodeWebClients webClientService,
                                Set<NodeSessionListener> eventListeners,
                                Tracer tracer) {
        // Default target: the proxy-level endpoint if configured, else the edge node's own target.
        ServiceRegistry registry = buildRegistry(
            edgeProxyConfig,
            webClientService,
            edgeProxyConfig.auth().map(HttpUri::getUri).orElseGet(() -> edgeNodeAppContext.getDevelocityUrl().getUri())
        );

        this.clientsByService = registry.clientsByService();
        this.requestOptionsByService = registry.requestOptionsByService();
        this.serviceRoutes = registry.serviceRoutes();

        // Collect all routes from service routes
        this.routes = serviceRoutes.stream()
            .flatMap(sr -> sr.routes().stream())
            .collect(Collectors.toUnmodifiableSet());

        this.eventListeners = eventListeners;
        this.tracer = tracer;
    }

    /**
     * Walks the services in configuration order and parses each route DSL. A service with routes
     * gets a client named after it, for example 'cache' becomes 'int_proxy_cache', plus options
     * carrying the name as SERVICE_NAME_ATTRIBUTE. If two services share a name, the later one's
     * client and options replace the earlier ones in the maps, while both route entries stay in
     * the list.
     */
    private static ServiceRegistry buildRegistry(EdgeProxyConfig config,
                                                  EdgeNodeWebClients webClients,
                                                  URI defaultTargetUri) {
        List<ServiceRoute> routes = new ArrayList<>();
        Map<String, WebClient> clients = new HashMap<>();
        Map<String, RequestOptions> options = new HashMap<>();

        for (ProxiedServiceConfig serviceConfig : config.services()) {
            var serviceName = serviceConfig.name();
            Set<Route> parsedRoutes = RouteDslParser.parse(serviceConfig.routes());
            // A service with no parsed routes gets no client and no options, so no route can ever
            // select it.
            if (parsedRoutes.isEmpty()) {
                LOG.warn("Skipping service '{}' with no routes", serviceName);
                continue;
            }
            routes.add(new ServiceRoute(serviceName, parsedRoutes));

            // A per-service endpoint overrides the default target chosen in the constructor.
            URI endpoint = serviceConfig.auth().map(HttpUri::getUri).orElse(defaultTargetUri);
            WebClient client = webClients.clientFor(
                endpoint,
                INTERNAL_PROXY_PREFIX + "_" + serviceName);
            clients.put(serviceName, client);

            options.put(serviceName, RequestOptions.builder()
                .attr(EdgeNodeClientFactories.SERVICE_NAME_ATTRIBUTE, serviceName)
                .build());
        }

        // The copies are unmodifiable, which lets getServiceRoutes hand the list out directly.
        return new ServiceRegistry(Map.copyOf(clients), Map.copyOf(options), List.copyOf(routes));
    }

    /**
     * Returns the service route mappings.
     */
    List<ServiceRoute> getServiceRoutes() {
        // Returns the same unmodifiable list on every call; ProxyServerConfigurer reads it to
        // install a decorator on each route.
        return serviceRoutes;
    }


    /**
     * Returns all routes handled by this service.
     */
    @Override
    public Set<Route> routes() {
        return routes;
    }

    /**
     * Proxies HTTP request to the target.
     *
     * @param ctx service request context
     * @param req http request
     * @return http response from the target or an error response if proxying fails
     */
    @Override
    public HttpResponse serve(ServiceRequestContext ctx, HttpRequest req) {
        String path = ctx.path();
        String query = ctx.query();
        // The query is reattached so that the backend receives it; for example, path /a with query
        // x=1 becomes /a?x=1.
        String forwardPath = query != null ? path + '?' + query : path;
        // Set by the per-route decorator in ProxyServerConfigurer before the request is delegated
        // here.
        String serviceName = ctx.attr(SERVICE_NAME_KEY);

        if (serviceName == null) {
            LOG.warn("Request reached proxy service without serviceName attribute: path={}, method={}",
                path, req.method());
            // The fallback only lets the request proceed and be logged. It finds a client only if
            // a service is really named 'unknown'; otherwise the map lookups in proxyToService
            // return null.
            serviceName = "unknown";
        }

        LOG.debug("Proxying request: path={}, method={}, service={}", path, req.method(), serviceName);

        // Upload paths take the metered branch; every other path is forwarded directly.
        if (EdgeNodeHeaders.isUploadPath(path)) {
            return proxyScanUpload(ctx, req, forwardPath, serviceName);
        }
        return proxyToService(req, forwardPath, serviceName);
    }

    /**
     * Proxy scan-upload request with metrics tracking.
     * Extracts metadata, proxies to target, and notifies listeners on success.
     */
    private HttpResponse proxyScanUpload(ServiceRequestContext ctx, HttpRequest request,
                                         String forwardPath, String serviceName) {
        // The consumer supplied by traceWithCallback is called on each return path below: with
        // null on the early rejections, or with the completion throwable once the proxied response
        // finishes.
        return TracingSupport.traceWithCallback(tracer, "EdgeProxyHttpService.proxyScanUploadWithMetrics", (span, consumer) -> {
            RequestHeaders incomingHeaders = request.headers();

            // Without the token there is no key for the listeners, so the request is refused with
            // 400 before anything is sent upstream.
            String uploadToken = incomingHeaders.get("X-Upload-Token");
            if (uploadToken == null) {
                LOG.debug("Missing {} header for upload request", "X-Upload-Token");
                consumer.accept(null);
                return HttpResponse.of(ResponseHeaders.of(HttpStatus.BAD_REQUEST));
            }

            // A value of -1 stands for an absent or unparsable Content-Length. Any negative value
            // ends in 411, so an upload without the header, such as a chunked one, is refused.
            long requestSize = incomingHeaders.getLong(CONTENT_LENGTH, -1L);
            if (requestSize < 0) {
                LOG.debug("Missing or invalid {} header for upload request", CONTENT_LENGTH);
                consumer.accept(null);
                return HttpResponse.of(ResponseHeaders.of(HttpStatus.LENGTH_REQUIRED));
            }

            // Only the SHA-256 hex of the token is used from here on, for the error log and the
            // listener key.
            String hashedToken = EdgeNodeHeaders.sha256Hex(uploadToken);
            String remoteAddress = ctx.remoteAddress().getAddress().getHostAddress();

            // The backend response is aggregated in full so that its status is known before
            // listeners run; this buffers the whole response in memory.
            return HttpResponse.of(
                proxyToService(request, forwardPath, serviceName)
                    .aggregate()
                    .thenApply(response -> {
                        // Notify listeners only on success
                        notifyListeners(response.status(), hashedToken, requestSize, remoteAddress);
                        // Rebuilds a streamable response from the aggregated one, whatever its
                        // status.
                        return response.toHttpResponse();
                    })
                    .exceptionally(t -> {
                        // Reached if aggregation or the status callback fails; the failure is
                        // recorded on the span and the client receives 502 instead of the
                        // exception.
                        LOG.error("Failed to finalize response for scan upload: hashedToken={}", 
                            hashedToken, t);
                        TracingSupport.recordFailure(span, t);
                        return HttpResponse.of(HttpStatus.BAD_GATEWAY);
                    })
                    .whenComplete((response, throwable) -> consumer.accept(throwable))
            );
        });
    }

    /**
     * Notify all registered listeners of a successful upload.
     */
    private void notifyListeners(HttpStatus status, String hashedToken, long requestSize,
                                  String remoteAddress) {
        // Any status outside 2xx skips notification, including the 502 that proxyToService returns
        // on a setup failure.
        if (!status.isSuccess()) {
            LOG.debug("Scan upload failed with status {}, skipping listener notification", status);
            return;
        }

        LOG.debug("Scan upload successful, notifying {} listeners: hashedToken={}, size={}",
            eventListeners.size(), hashedToken, requestSize);
        // The hashed token becomes the key passed to every listener.
        StoreKey storeKey = StoreKey.unchecked(hashedToken);
        for (NodeSessionListener listener : eventListeners) {
            try {
                // Each listener receives the key, the declared Content-Length and the remote
                // address; the final argument is always false here.
                listener.recordSignInAtWithResult(storeKey, requestSize, remoteAddress, false);
            } catch (Exception e) {
                // A listener that throws is logged and skipped, so the remaining listeners still
                // run and the upload response is unaffected.
                LOG.error("Error notifying event listener: {}", listener.getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * Proxy request to target service.
     * 
     * <p>Per-service RequestOptions are selected based on the serviceName context attribute,
     * which is set by the route-level decorator in {@link ProxyServerConfigurer}.
     */
    private HttpResponse proxyToService(HttpRequest request, String forwardPath, String serviceName) {
        // The request body is streamed rather than buffered: the new request reuses the original
        // as its content and only the headers are rebuilt.
        return TracingSupport.traceResponse(tracer, "EdgeProxyHttpService.proxyToService", span -> {
            try {
                // Build headers for forwarding
                RequestHeaders headers = buildForwardHeaders(request, forwardPath);
                HttpRequest forwardRequest = HttpRequest.of(headers, request);

                // Get options for the target service
                RequestOptions options = Checks.checkNotNull(requestOptionsByService.get(serviceName),
                    () -> "No RequestOptions for service: " + serviceName);

                // A missing entry, such as for the 'unknown' fallback, goes through
                // Checks.checkNotNull; if that throws, the request ends in the 502 below.
                WebClient webClient = Checks.checkNotNull(clientsByService.get(serviceName),
                    () -> "No RequestOptions for service: " + serviceName);

                LOG.debug("Forwarding to service: path={}, service={}", forwardPath, serviceName);
                // execute returns at once with a streaming response, so backend failures after
                // this point arrive through the response, not through the catch block.
                HttpResponse response = webClient.execute(forwardRequest, options);

                // Log response status after headers arrive (if debug logging enabled)
                if (LOG.isDebugEnabled()) {
                    // peekHeaders wraps the response so that the status is logged when the headers
                    // arrive, without consuming the body; this wrapper is skipped when debug
                    // logging is off.
                    response = response.peekHeaders(responseHeaders -> 
                        LOG.debug("Forwarded to service: status={}, service={}, path={}",
                            responseHeaders.status(), serviceName, forwardPath)
                    );
                }
                return response;

            } catch (Exception e) {
                // Only exceptions thrown while setting up the call land here, and each one becomes
                // a bare 502.
                LOG.error("Failed to proxy request to service {}", serviceName, e);
                TracingSupport.recordFailure(span, e);
                return HttpResponse.of(ResponseHeaders.of(HttpStatus.BAD_GATEWAY));
            }
        });
    }

    /**
     * Builds forwarding headers from original request, preserving method
     * but using the normalized forward path.
     */
    private static RequestHeaders buildForwardHeaders(HttpRequest request, String forwardPath) {
        // Method and forward path are set explicitly; every other header is copied only if
        // isForwardable accepts its name.
        RequestHeadersBuilder headers = RequestHeaders.builder()
            .method(request.method())
            .path(forwardPath);

        // Copy forwardable headers from original request
        request.headers().forEach(entry -> {
            // Lower-casing with Locale.ROOT makes the check independent of the client's casing and
            // the default locale; for example, 'X-Upload-Token' is tested as 'x-upload-token',
            // while the original name is the one added.
            String name = entry.getKey().toString().toLowerCase(Locale.ROOT);

            if (EdgeNodeHeaders.isForwardable(name)) {
                headers.add(entry.getKey(), entry.getValue());
            }
        });

        return headers.build();
    }

    /**
     * Bundles the three collections that buildRegistry produces so the constructor can unpack them
     * together.
     */
    record ServiceRegistry(
        Map<String, WebClient> clientsByService, Map<String, RequestOptions> requestOptionsByService, List<ServiceRoute> serviceRoutes
    ) {}
}

/*
 * Builds three Armeria client factories when constructed and hands out WebClients over them, each
 * with a response timeout, a size limit, metrics, service-name log naming and HTTP logging. Each
 * factory records connection pool metrics under its own prefix and runs on Ratpack's event loop
 * group. The factories differ in HTTP/2 settings, proxy use and connect timeout. Every client
 * built here shares these factories, and all three are closed together when the Ratpack service
 * stops.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.http.client.WebClientConfig;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.linecorp.armeria.client.ClientFactory;
import com.linecorp.armeria.client.ClientFactoryBuilder;
import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.ConnectionPoolListener;
import com.linecorp.armeria.client.DecoratingHttpClientFunction;
import com.linecorp.armeria.client.HttpClient;
import com.linecorp.armeria.client.SimpleDecoratingClient;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.client.WebClientBuilder;
import com.linecorp.armeria.client.endpoint.EndpointGroup;
import com.linecorp.armeria.client.metric.MetricCollectingClient;
import com.linecorp.armeria.client.redirect.RedirectConfig;
import com.linecorp.armeria.client.retry.Backoff;
import com.linecorp.armeria.client.retry.RetryRule;
import com.linecorp.armeria.client.retry.RetryingClient;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.logging.LogLevel;
import com.linecorp.armeria.common.metric.MeterIdPrefix;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.util.AttributeKey;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.service.Service;
import ratpack.service.StopEvent;

@Singleton
public class EdgeNodeClientFactories implements Service {
    private static final Logger logger = LoggerFactory.getLogger(EdgeNodeClientFactories.class);

    /**
     * Request context attribute read by ServiceNameLoggingClient; when a caller sets it, that
     * request's log is named after the service and the HTTP method.
     */
    public static final AttributeKey<String> SERVICE_NAME_ATTRIBUTE = AttributeKey.valueOf("SERVICE_NAME");

    public static final String ARMERIA_CLIENT_PREFIX = "armeria.client.";

    /**
     * Connection pool meter prefixes, one per factory, keep the pool metrics of the three
     * factories apart; for example, the internal factory uses armeria.client.int.
     */
    private static final String INTERNAL_METRICS_PREFIX = ARMERIA_CLIENT_PREFIX + "int";
    private static final String EXTERNAL_METRICS_PREFIX = ARMERIA_CLIENT_PREFIX + "ext";
    private static final String PEER_METRICS_PREFIX = ARMERIA_CLIENT_PREFIX + "peer";

    private final ClientFactory internalFactory;
    private final ClientFactory externalFactory;
    private final ClientFactory peerFactory;
    private final EdgeNodeSettings edgeNodeAppContext;
    private final PrometheusMeterRegistry meterRegistry;
    private final HttpClientConfig httpClientConfig;
    private final WebClientConfig webClientConfig;
    private final ExecController execController;
    private final EndpointGroup peeringEndpointGroup;

    private final EdgePeerMulticallDecoratorFactory edgePeerDecoratorProvider;
    private final EdgeNodeConfig edgeNodeConfig;

    /**
     * Every field must be assigned before the three create calls, because those methods read the
     * settings, meter registry, configs and exec controller. In particular, createPeerFactory
     * reads edgeNodeConfig, so moving that assignment below the calls would make it fail with a
     * NullPointerException.
     */
    @Inject
    public EdgeNodeClientFactories(
        EdgeNodeSettings edgeNodeAppContext,
        PrometheusMeterRegistry meterRegistry,
        HttpClientConfig httpClientConfig,
        WebClientConfig webClientConfig,
        ExecController execController,
        EndpointGroup peeringEndpointGroup,
        EdgePeerMulticallDecoratorFactory edgePeerDecoratorProvider,
        EdgeNodeConfig edgeNodeConfig
    ) {
        this.edgeNodeAppContext = edgeNodeAppContext;
        this.meterRegistry = meterRegistry;
        this.httpClientConfig = httpClientConfig;
        this.webClientConfig = webClientConfig;
        this.execController = execController;
        this.peeringEndpointGroup = peeringEndpointGroup;
        this.edgePeerDecoratorProvider = edgePeerDecoratorProvider;

        this.edgeNodeConfig = edgeNodeConfig;
        this.internalFactory = createInternalFactory();
        this.externalFactory = createExternalFactory();
        this.peerFactory = createPeerFactory();
    }


    /**
     * A single isUseHttp2 flag drives two opposite settings. When it is true, the factory uses
     * HTTP/2 without ALPN and does not prefer HTTP/1; when it is false, the factory prefers HTTP/1
     * and does not force HTTP/2.
     */
    private ClientFactory createInternalFactory() {
        var builder = ClientFactory.builder()
            .connectionPoolListener(
                ConnectionPoolListener.metricCollecting(meterRegistry, new MeterIdPrefix(INTERNAL_METRICS_PREFIX))
            )
            .useHttp2WithoutAlpn(edgeNodeAppContext.isUseHttp2())
            .preferHttp1(!edgeNodeAppContext.isUseHttp2());

        configureCommon(builder);
        configureProxy(builder);

        return builder.build();
    }

    /**
     * Like the internal factory, but it leaves HTTP protocol selection at the library defaults.
     */
    private ClientFactory createExternalFactory() {
        var builder = ClientFactory.builder()
            .connectionPoolListener(
                ConnectionPoolListener.metricCollecting(meterRegistry, new MeterIdPrefix(EXTERNAL_METRICS_PREFIX))
            );

        configureCommon(builder);
        configureProxy(builder);

        return builder.build();
    }

    private ClientFactory createPeerFactory() {
        var builder = ClientFactory.builder()
            .connectionPoolListener(
                ConnectionPoolListener.metricCollecting(meterRegistry, new MeterIdPrefix(PEER_METRICS_PREFIX))
            );

        configureCommon(builder);
        // The proxy is applied to peer connections only when anonymous peer access is allowed;
        // otherwise peers are reached without it.
        if (edgeNodeConfig.getPeeringConfig().isAnonymousAccessAllowed()) {
            configureProxy(builder);
        }
        // Only the peer factory overrides the connect timeout, so internal and external clients
        // keep the library default while peer calls use the web client config's connectTimeout.
        builder.connectTimeout(webClientConfig.connectTimeout());

        return builder.build();
    }

    private void configureCommon(ClientFactoryBuilder builder) {
        // Passing false keeps the event loop group owned by Ratpack's exec controller, so closing
        // a factory in onStop does not shut those event loops down.
        builder
            .workerGroup(execController.getEventLoopGroup(), false)
            .idleTimeout(webClientConfig.idleTimeout())
            .meterRegistry(meterRegistry);

        // With allowUntrustedSsl set, none of the three factories verifies server certificates.
        if (httpClientConfig.isAllowUntrustedSsl()) {
            builder.tlsNoVerify();
        }
    }

    private void configureProxy(ClientFactoryBuilder builder) {
        ClientProxyConfigurer.configure(builder, httpClientConfig.getProxy());
    }

    /**
     * This client has no base URI, so requests must carry absolute URIs. It runs on
     * externalFactory and follows redirects to any domain, which the other clients here do not
     * configure.
     */
    WebClient internalClient(String metricsNamePrefix) {
        WebClientBuilder builder = WebClient.builder()
            .factory(externalFactory)
            .followRedirects(RedirectConfig.builder().allowAllDomains().build());

        configureWebClient(builder, metricsNamePrefix);

        return builder.build();
    }

    /**
     * Bound to the given base URI and run on internalFactory, so its requests get the HTTP/2
     * settings chosen by isUseHttp2.
     */
    WebClient clientFor(URI uri, String metricsNamePrefix) {
        WebClientBuilder builder = WebClient.builder(uri).factory(internalFactory);

        configureWebClient(builder, metricsNamePrefix);

        return builder.build();
    }

    /**
     * Targets the peering endpoint group with the configured protocol over peerFactory. A second
     * client from peerLoggingDecorator is handed to the multicall decorator factory, and the
     * resulting decorator is added after the common ones from configureWebClient.
     */
    WebClient externalClient(String metricsNamePrefix) {
        DecoratingHttpClientFunction decorator = edgePeerDecoratorProvider.createDecorator(peerLoggingDecorator(metricsNamePrefix));
        WebClientBuilder builder = WebClient
            .builder(edgeNodeAppContext.getPeeringProtocol(), peeringEndpointGroup)
            .factory(peerFactory);

        configureWebClient(builder, metricsNamePrefix);
        builder.decorator(decorator);

        return builder.build();
    }

    /**
     * Applies the same timeout, size limit, metrics and logging decorators as configureWebClient,
     * but without the retrying decorator and without a base URI.
     */
    WebClient peerLoggingDecorator(String metricsNamePrefix) {
        return WebClient.builder()
            .factory(peerFactory)
            .responseTimeout(webClientConfig.responseTimeout())
            .maxResponseLength(httpClientConfig.getMaxContentLength())
            .decorator(MetricCollectingClient.newDecorator(GrpcMeterIdPrefixFunction.create(ARMERIA_CLIENT_PREFIX + metricsNamePrefix)))
            .decorator(ServiceNameLoggingClient::create)
            .decorator(HttpLoggingDecorators.loggingDecorator(LogLevel.valueOf(webClientConfig.logLevel())))
            .build();
    }

    /**
     * The metric prefix is armeria.client. plus the argument, so "store" gives
     * armeria.client.store. Each retry attempt gets the same timeout as the whole response.
     * LogLevel.valueOf throws IllegalArgumentException when the configured level does not name a
     * LogLevel constant.
     */
    private void configureWebClient(WebClientBuilder builder, String metricsNamePrefix) {
        builder
            .responseTimeout(webClientConfig.responseTimeout())
            .maxResponseLength(httpClientConfig.getMaxContentLength())
            .decorator(RetryingClient.builder(RetryRule.failsafe(Backoff.of(webClientConfig.retryPolicy())))
                .responseTimeoutForEachAttempt(webClientConfig.responseTimeout())
                .newDecorator())
            .decorator(MetricCollectingClient.newDecorator(GrpcMeterIdPrefixFunction.create(ARMERIA_CLIENT_PREFIX + metricsNamePrefix)))
            .decorator(ServiceNameLoggingClient::create)
            .decorator(HttpLoggingDecorators.loggingDecorator(LogLevel.valueOf(webClientConfig.logLevel())));
    }

    /**
     * Decorator that names the request log after the SERVICE_NAME attribute. Requests without the
     * attribute pass through with their log name untouched.
     */
    static class ServiceNameLoggingClient extends SimpleDecoratingClient<HttpRequest, HttpResponse> implements HttpClient {
        ServiceNameLoggingClient(HttpClient delegate) {
            super(delegate);
        }

        static ServiceNameLoggingClient create(HttpClient delegate) {
            return new ServiceNameLoggingClient(delegate);
        }

        @Override
        public HttpResponse execute(ClientRequestContext ctx, HttpRequest req) throws Exception {
            // For example, the attribute "Store" on a GET request names the log with service Store
            // and method GET.
            String serviceName = ctx.attr(SERVICE_NAME_ATTRIBUTE);
            if (serviceName != null) {
                String serviceMethod = ctx.method().name();
                ctx.logBuilder().name(serviceName, serviceMethod);
            }

            return unwrap().execute(ctx, req);
        }
    }

    /**
     * Closes the factories one after another; if one close throws, the factories after it are not
     * closed.
     */
    @Override
    public void onStop(StopEvent event) throws Exception {
        internalFactory.close();
        externalFactory.close();
        peerFactory.close();
    }
}

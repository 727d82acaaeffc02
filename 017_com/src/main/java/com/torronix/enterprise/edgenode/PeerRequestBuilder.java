/*
 * Builds outbound requests to a peer node from an inbound request. It sets a response timeout
 * counted from the start of the request and copies the inbound headers. When an OpenTelemetry
 * context is active, the inbound trace headers are replaced with ones injected from that context.
 * The target URL is the peer address joined to the inbound path, and the peer download options are
 * attached.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.node.app.EdgeNodePeeringConfig;
import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.ResponseTimeoutMode;
import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.client.WebClientRequestPreparation;
import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.HttpRequest;

import io.netty.util.AsciiString;
import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.context.Context;
import io.opentelemetry.context.propagation.TextMapSetter;

import java.util.Set;

public class PeerRequestBuilder {

    /**
     * Names compared against each inbound header key after HttpHeaderNames.of converts it.
     */
    private static final Set<AsciiString> TRACE_HEADERS = Set.of(
        AsciiString.of("traceparent"),
        AsciiString.of("tracestate"),
        AsciiString.of("baggage")
    );
    /**
     * Lets the OpenTelemetry propagator write each header onto the request preparation.
     */
    private static final TextMapSetter<WebClientRequestPreparation> HEADER_SETTER =
        (carrier, key, value) -> carrier.header(key, value);
    private final WebClient client;
    private final EdgeNodePeeringConfig peeringConfig;

    PeerRequestBuilder(WebClient client, EdgeNodePeeringConfig peeringConfig) {
        this.client = client;
        this.peeringConfig = peeringConfig;
    }

    WebClientRequestPreparation prepare(
        ClientRequestContext ctx,
        HttpRequest req,
        String peerAddress
    ) {
        // The health-check interval is reused as the response timeout; FROM_START counts it from
        // when the request starts.
        WebClientRequestPreparation prepare = client.prepare()
            .responseTimeoutMode(ResponseTimeoutMode.FROM_START)
            .responseTimeout(peeringConfig.getPeerHealthCheckInterval());
        Context otelContext = Context.current();
        // Context.root() means no trace context is active, so there is nothing to propagate.
        if (otelContext != Context.root()) {
            // Copy inbound headers except trace headers, which are taken from the OTel context instead
            req.headers().forEach(entry -> {
                if (!TRACE_HEADERS.contains(HttpHeaderNames.of(entry.getKey()))) {
                    prepare.header(entry.getKey(), entry.getValue());
                }
            });
            // Inject trace headers (if any) from OTel context
            GlobalOpenTelemetry.getPropagators()
                .getTextMapPropagator()
                .inject(otelContext, prepare, HEADER_SETTER);
        } else {
            // No tracing present: pass through all inbound headers unchanged
            prepare.headers(req.headers());
        }
        return prepare.get(peerAddress + ctx.path())
            .requestOptions(PeerRequestOptions.PEER_DOWNLOAD_OPTIONS);
    }

}

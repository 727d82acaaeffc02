/*
 * Asks the controller over HTTP for the highest node major version it supports and compares it
 * with the given one. Any answer that cannot be read counts as compatible: a non-2xx status, a
 * missing header marker, a non-text body, an unparsable number, or a non-network error. Only SSL
 * trust failures and network errors propagate, wrapped in an RpcNetworkException that names the
 * URI.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.primitives.Ints;
import com.google.inject.Inject;
import com.torronix.enterprise.app.rpc.client.HttpRpcClientConfig;
import com.torronix.ratpack.http.client.HttpClientConfig;

import java.net.URI;

import ratpack.exec.Promise;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;
import ratpack.http.client.ReceivedResponse;

/**
 * Checks the maximum node version supported by the controller.
 */
public final class MaxNodeVersionChecker {
    private final HttpClient httpClient;
    private final HttpClientConfig httpClientConfig;
    private final HttpRpcClientConfig rpcClientConfig;

    @Inject
    public MaxNodeVersionChecker(HttpClient client, HttpClientConfig httpClientConfig, HttpRpcClientConfig rpcClientConfig) {
        httpClient = client;
        this.httpClientConfig = httpClientConfig;
        this.rpcClientConfig = rpcClientConfig;
    }

    public Promise<Boolean> isCompatible(URI controllerAddress, long majorVersion) {
        URI uri = versionUri(controllerAddress);
        // Verbose logging follows the RPC client setting when it is set and falls back to the
        // general HTTP client setting otherwise.
        return httpClient.get(uri, SslContextAction.create(
                rpcClientConfig.getVerboseLogging().orElseGet(httpClientConfig::isVerboseLogging),
                httpClientConfig.getTrustStorePath(),
                httpClientConfig.getEndpointIdentificationAlgorithm()
            ))
            .map(response -> {
                if (isTextResponse(response)) {
                    Integer versionInResponse = Ints.tryParse(response.getBody().getText());
                    // Example: major version 5 against a body of "6" gives true, against "4" gives
                    // false, and against "abc" gives true.
                    return versionInResponse == null || majorVersion <= versionInResponse;
                } else {
                    return true;
                }
            })
            .mapError(e -> {
                // SSL trust failures are checked first so they get their own message before the
                // general network check.
                if (SslExceptions.isSslTrustException(e)) {
                    throw new RpcNetworkException("SSL trust exception for " + uri, e);
                }
                if (RpcNetworkException.isNetworkError(e)) {
                    throw new RpcNetworkException("Unable to contact " + uri, e);
                }

                // Every other error is treated as compatible.
                return true;
            });
    }

    private boolean isTextResponse(ReceivedResponse response) {
        // All three must hold: a 2xx status, the max-node-version header whose value equals the
        // header's own name, and a text content type.
        return response.getStatus().is2xx()
            && response.getHeaders().get(MaxNodeVersionHandler.MAX_NODE_VERSION_HEADER).equals(MaxNodeVersionHandler.MAX_NODE_VERSION_HEADER.toString())
            && response.getBody().getContentType().isText();
    }

    private URI versionUri(URI controllerAddress) {
        // Appends the fixed max-node-version path to the controller address.
        return HttpUrlBuilder.base(controllerAddress).path("cache-admin/node-api/max-node-version").build();
    }

}

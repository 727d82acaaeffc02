/*
 * Asks the controller over plain HTTP for the highest node major version it supports, and decides
 * whether this node's major version is allowed. The URL is built from the controller address, and
 * the GET request uses the HTTP client's own SSL settings. Unless the response passes
 * isValidVersionResponse and carries a parseable integer, the version is treated as supported. SSL
 * trust failures and transient errors become RpcTransportException, so callers can tell
 * "unreachable" from "unsupported".
 */
package com.torronix.buildcache.common.node.controller.client;

import com.google.common.primitives.Ints;
import com.google.inject.Inject;
import com.torronix.enterprise.app.rpc.client.RpcTransportException;
import com.torronix.enterprise.buildcachenode.MaxNodeVersionHandler;
import com.torronix.enterprise.buildcachenode.SslErrors;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.torronix.ratpack.http.client.SslRequestConfigurer;

import java.net.URI;

import ratpack.exec.Promise;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;
import ratpack.http.client.ReceivedResponse;

final class ControllerVersionChecker {

    private final HttpClient client;
    private final HttpClientConfig clientConfig;

    @Inject
    ControllerVersionChecker(
            HttpClient client,
            HttpClientConfig httpClientConfig
    ) {
        this.client = client;
        this.clientConfig = httpClientConfig;
    }

    /**
     * Resolves true when the version is allowed. For example, with majorVersion 3, a body of "5"
     * or "3" gives true, "2" gives false, and "abc" gives true because tryParse returns null.
     */
    Promise<Boolean> checkVersion(URI controllerAddress, long majorVersion) {
        URI uri = buildVersionUrl(controllerAddress);
        return client
            .get(uri, SslRequestConfigurer.create(
                // Untrusted SSL follows the HTTP client's own setting.
                clientConfig.isAllowUntrustedSsl(),
                clientConfig.getTrustStorePath()
            ))
            .map(response -> {
                if (isValidVersionResponse(response)) {
                    Integer integer = Ints.tryParse(response.getBody().getText());
                    return integer == null || majorVersion <= integer;
                } else {
                    // Non-2xx responses, or responses without the expected header and text body,
                    // are treated as supported rather than as a rejection.
                    return true;
                }
            })
            .mapError(e -> {
                // Trust failures and transient errors are rethrown so that sign-in fails and is
                // retried. Any other error falls through to "supported".
                if (SslErrors.isTrustFailure(e)) {
                    throw new RpcTransportException("SSL trust exception for " + uri, e);
                } else if (RpcTransportException.isTransient(e)) {
                    throw new RpcTransportException("Unable to contact " + uri, e);
                } else {
                    return true;
                }
            });
    }

    /**
     * A response counts only if it has a 2xx status, a MAX_NODE_VERSION_HEADER value equal to that
     * constant's string form, and a text content type.
     */
    private boolean isValidVersionResponse(ReceivedResponse response) {
        return response.getStatus().is2xx() &&
                response.getHeaders().get(MaxNodeVersionHandler.MAX_NODE_VERSION_HEADER).equals(MaxNodeVersionHandler.MAX_NODE_VERSION_HEADER.toString()) &&
                response.getBody().getContentType().isText();
    }

    private URI buildVersionUrl(URI controllerAddress) {
        return HttpUrlBuilder.base(controllerAddress)
            .path("cache-admin/node-api/max-node-version")
            .build();
    }
}

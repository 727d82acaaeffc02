/*
 * Obtains an access key from a server with two POST requests. The first goes to a
 * provision-access-key/init address built from the agent version, platform and description, and
 * must return a JSON object whose confirm and fetch addresses are resolved against the server. The
 * confirm address is then passed to the caller's LinkOpener, and the fetch address is posted to
 * once. Both requests share one HttpClientConfig carrying the connection spec's read timeout and
 * fallback settings, and any failure is returned as a failed ProvisionResult.
 */
package com.torronix.scan.agent.provision;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.http2.ConnectionSpec;
import com.torronix.scan.agent.http2.ScanHttpClient;
import com.torronix.scan.agent.http2.ServerAddress;
import com.torronix.scan.agent.http.HttpClientConfig;
import com.torronix.scan.agent.remote.http.request.HttpRequest;
import com.torronix.scan.agent.remote.http.response.HttpResponse;
import com.torronix.scan.agent.remote.http.response.HttpResult;
import com.torronix.scan.agent.remote.http.response.ResponseReader;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.Optional;

public final class ProvisionClient {
    public interface LinkOpener {
        void open(URI uri);
    }

    public ProvisionResult provisionAccessKey(ConnectionSpec connectionSpec, BuildAgentToolVersion agentVersion, String agentDescription, LinkOpener confirmLinkOpener) {
        ScanHttpClient client = new ScanHttpClient();
        URL initUrl = connectionSpec.server.resolve("provision-access-key", "init", agentVersion.version.name(), agentVersion.platform.asString(), agentDescription);
        HttpClientConfig requestBase = HttpClientConfig.create(builder -> builder
            .setReadTimeout(connectionSpec.readTimeout)
            .applyConnectionSpec(connectionSpec.fallback)
        );

        HttpResult<InitResponse> initResult = postRequest(client, requestBase, initUrl, response -> parseInitResponse(connectionSpec.server, response));
        if (initResult.isFailure()) {
            return ProvisionResult.ofFailure(initResult.failure());
        }

        InitResponse init = initResult.value();
        // The fetch is posted only after open returns, so an opener that blocks also delays the
        // fetch.
        confirmLinkOpener.open(init.confirmUri);

        return fetchAccessKey(client, requestBase, init.fetchUrl);
    }

    private static ProvisionResult fetchAccessKey(ScanHttpClient client, HttpClientConfig requestBase, URL fetchUrl) {
        HttpResult<FetchResponse> fetchResult = postRequest(client, requestBase, fetchUrl, ProvisionClient::parseFetchResponse);
        if (fetchResult.isFailure()) {
            return ProvisionResult.ofFailure(fetchResult.failure());
        }

        FetchResponse fetchResponse = fetchResult.value();
        // A response without a key yields a message-only result, and that message may itself be
        // null.
        if (fetchResponse.accessKey == null) {
            return ProvisionResult.ofMessage(fetchResponse.message);
        } else {
            return ProvisionResult.ofKey(fetchResponse.accessKey, fetchResponse.message);
        }
    }

    /**
     * Exceptions thrown here, including the IllegalStateExceptions below, are caught by
     * ScanHttpClient.executeRequest and come back as failed results rather than propagating.
     */
    private static InitResponse parseInitResponse(ServerAddress server, HttpResponse response) throws IOException {
        Map<String, Object> map = response.expect("application/vnd.gradle.key-provision-init+json").asObjectMap();

        String confirmAddress = requireValue(map, "confirm");
        String fetchAddress = requireValue(map, "fetch");

        URI confirmUri;
        try {
            confirmUri = server.resolveAddress(confirmAddress).toURI();
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Confirm address '" + confirmAddress + "' is an invalid URI: " + e.getReason());
        }
        URL fetchUrl;
        try {
            fetchUrl = server.resolveAddress(fetchAddress);
        } catch (Exception e) {
            throw new IllegalStateException("invalid fetch address: " + fetchAddress + ": " + e.getMessage());
        }

        return new InitResponse(confirmUri, fetchUrl);
    }

    private static FetchResponse parseFetchResponse(HttpResponse response) throws IOException {
        Map<String, String> map = response.expect("application/vnd.gradle.key-provision-fetch+json").asStringMap();
        return new FetchResponse(map.get("key"), map.get("message"));
    }

    /**
     * Any non-null JSON value is accepted and turned into text with toString, so a number or
     * nested object is not rejected here.
     */
    private static String requireValue(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalStateException(key + " value missing from init response");
        }
        return value.toString();
    }

    /**
     * Serves both the init and the fetch call. The request has no body, so whether an empty one is
     * written depends on POST's mayHaveBody in ScanHttpClient.connect.
     */
    private static <T> HttpResult<T> postRequest(ScanHttpClient client, HttpClientConfig requestBase, URL fetchUrl, ResponseReader<T> reader) {
        return client.send(new HttpRequest<>(requestBase, fetchUrl, HttpRequest.Method.POST, Optional.empty(), reader));
    }

    private static final class InitResponse {
        private final URI confirmUri;
        private final URL fetchUrl;

        private InitResponse(URI confirmUri, URL fetchUrl) {
            this.confirmUri = confirmUri;
            this.fetchUrl = fetchUrl;
        }
    }

    /**
     * Both fields come straight from the string map and are null when the key is absent.
     */
    private static final class FetchResponse {
        @Nullable
        private final String accessKey;
        @Nullable
        private final String message;

        public FetchResponse(@Nullable String accessKey, @Nullable String message) {
            this.accessKey = accessKey;
            this.message = message;
        }
    }
}

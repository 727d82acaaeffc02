/*
 * Provisions an access key for a build tool in two POST requests to the configured server. An init
 * request names the tool, its version and a default description, and the server answers with a
 * confirmation address and a fetch address. The confirmation link is handed to the caller's
 * LinkOpener, and then the fetch address is posted to. That second reply yields the key with an
 * optional message, or only a message. Both requests share one HttpClient and one ClientConfig,
 * and any failure ends the flow with a failure result.
 */
package com.torronix.scan.agent.accesskey;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.http.ConnectionSpec;
import com.torronix.scan.agent.http.HttpClient;
import com.torronix.scan.agent.http.ServerAddress;
import com.torronix.scan.agent.http.request.ClientConfig;
import com.torronix.scan.agent.http.request.HttpRequest2;
import com.torronix.scan.agent.http.response.HttpResponse2;
import com.torronix.scan.agent.core.http.response.HttpResult;
import com.torronix.scan.agent.http.response.ResponseReader;
import com.torronix.scan.common.tool.BuildAgentToolVersion;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.Optional;

public final class AccessKeyProvisioner {

    public AccessKeyResult provision(ConnectionSpec connectionSpec, BuildAgentToolVersion buildAgentToolVersion, String defaultDescription, LinkOpener confirmLinkOpener) {
        HttpClient client = new HttpClient();
        // Each segment goes through UrlPathSegments.encode before the segments are joined with
        // "/", so a description that contains "/" still forms a single segment; the path is
        // resolved from the server root because buildUrl prefixes "/".
        URL initUrl = connectionSpec.server.resolveSegments(
            "provision-access-key", "init",
            buildAgentToolVersion.tool.id(), buildAgentToolVersion.version.asString(), defaultDescription);

        // Built once and reused for the init and fetch requests, so both use the same read timeout
        // and the same TLS trust setting.
        ClientConfig requestBase = ClientConfig.build(builder -> builder
            .readTimeout(connectionSpec.readTimeout)
            .httpsRequiresTrust(connectionSpec.httpsRequiresTrust)
        );

        HttpResult<InitResponse> initResult = submit(client, requestBase, initUrl, response -> parseInitResponse(connectionSpec.server, response));
        // On failure the confirmation link is never opened and no fetch is made.
        if (initResult.isFailure()) {
            return AccessKeyResult.ofFailure(initResult.failure());
        }

        InitResponse init = initResult.value();
        // The link is opened before the fetch request is sent, and nothing here waits in between.
        confirmLinkOpener.open(init.confirmUri);
        return fetchAccessKey(client, requestBase, init.fetchUrl);
    }

    private static AccessKeyResult fetchAccessKey(HttpClient client, ClientConfig requestBase, URL fetchUrl) {
        HttpResult<FetchResponse> fetchResult = submit(client, requestBase, fetchUrl, AccessKeyProvisioner::parseFetchResponse);
        if (fetchResult.isFailure()) {
            return AccessKeyResult.ofFailure(fetchResult.failure());
        }

        FetchResponse fetchResponse = fetchResult.value();
        // A fetch reply without a "key" entry becomes a message-only result, and that message may
        // itself be null.
        if (fetchResponse.accessKey == null) {
            return AccessKeyResult.ofMessage(fetchResponse.message);
        }
        return AccessKeyResult.ofKey(fetchResponse.accessKey, fetchResponse.message);
    }

    private static InitResponse parseInitResponse(ServerAddress server, HttpResponse2 response) throws IOException {
        // The reply must carry this vendor JSON content type and be a JSON object; otherwise
        // reading fails inside HttpClient and surfaces as a failed HttpResult.
        Map<String, Object> map = response.expectContentType("application/vnd.gradle.key-provision-init+json").parseObject();
        String confirmAddress = requiredValue(map, "confirm");
        String fetchAddress = requiredValue(map, "fetch");

        URI confirmUri;
        try {
            // Each address is treated as a path on the server, never as a full URL, because
            // buildUrl prefixes "/" when it is missing, e.g. "keys/confirm/7" becomes
            // <server>/keys/confirm/7.
            confirmUri = server.resolvePath(confirmAddress).toURI();
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Confirm address '" + confirmAddress + "' is an invalid URI: " + e.getReason());
        }

        URL fetchUrl;
        try {
            fetchUrl = server.resolvePath(fetchAddress);
        } catch (Exception e) {
            throw new IllegalStateException("invalid fetch address: " + fetchAddress + ": " + e.getMessage());
        }

        return new InitResponse(confirmUri, fetchUrl);
    }

    private static FetchResponse parseFetchResponse(HttpResponse2 httpResponse) throws IOException {
        Map<String, String> map = httpResponse.expectContentType("application/vnd.gradle.key-provision-fetch+json").parseStringMap();
        return new FetchResponse(map.get("key"), map.get("message"));
    }

    /**
     * A key that is absent and a key mapped to JSON null both count as missing; any other value is
     * turned into text with toString, e.g. a number 42 becomes "42".
     */
    private static String requiredValue(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalStateException(key + " value missing from init response");
        }
        return value.toString();
    }

    /**
     * The method is always POST with no body, and the reader runs inside HttpClient while the
     * connection is still open.
     */
    private static <T> HttpResult<T> submit(HttpClient client, ClientConfig requestBase, URL fetchUrl, ResponseReader<T> reader) {
        return client.send(new HttpRequest2<>(requestBase, fetchUrl, HttpRequest2.HttpMethod.POST, Optional.empty(), reader));
    }

    /**
     * Called once, with the resolved confirmation URI, and only after a successful init reply.
     */
    public interface LinkOpener {
        void open(URI linkUrl);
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
     * Both fields stay null when the matching entry is absent from the fetch reply.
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

/*
 * Checks HttpEntitlementsClient against a local HttpServer that answers the entitlements path with
 * a fixed status, content type and body. A 403 with the client-not-accepted-reason content type
 * gives an empty result whose error is the body text. A 200 with a token the embedded public key
 * did not sign gives no token.
 */
package com.torronix.maven.common.entitlement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.configuration.model.ServerConfiguration;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.junit.jupiter.api.Test;

class HttpEntitlementsClientTest {

    @Test
    void aRefusalShowsTheServersReason() throws Exception {
        // The error is the body text itself, with no prefix added.
        EntitlementsResult<EntitlementToken> result = fetch(403, "text/vnd.gradle.client-not-accepted-reason", "No entitlements here.");
        assertFalse(result.isPresent());
        assertEquals("No entitlements here.", result.getError());
    }

    @Test
    void aTokenNotSignedWithTheEmbeddedKeyIsNotAccepted() throws Exception {
        // A fixed token string served as application/jwt; TokenVerifier must reject it, so the
        // result holds no token.
        String unsigned = "eyJhbGciOiJub25lIn0.eyJzdWIiOiJ4In0.";
        assertFalse(fetch(200, "application/jwt", unsigned).isPresent());
    }

    /**
     * Starts a one-route server, fetches once through a client whose verifier uses the provided
     * public key, and always stops the server, even when fetch throws.
     */
    private static EntitlementsResult<EntitlementToken> fetch(int status, String contentType, String body) throws Exception {
        // Binds to loopback on a port the system picks, with the default backlog; the URL below
        // reads the actual port back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/entitlements/maven-extension", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // The content length is the body's byte length, so the response is sent with a fixed
            // length and not chunked.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            ServerConfiguration config = new ServerConfiguration();
            // Only the server root is configured, and the client adds the entitlements path to it.
            config.url = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            SettingsDecrypter noProxies = null; // only asked for when a proxy is active
            return new HttpEntitlementsClient(new TokenVerifier(new PublicKeyProvider()))
                .fetch(GradleEnterpriseServerConfiguration.from(config, new DefaultMavenExecutionRequest(), noProxies));
        } finally {
            // Stopping with delay 0 frees the port at once after each fetch.
            server.stop(0);
        }
    }
}

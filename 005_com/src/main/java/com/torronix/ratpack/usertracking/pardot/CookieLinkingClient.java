/*
 * Sends cookie-to-prospect link requests to Pardot as HTTP GETs built from the configured base
 * URL, account and campaign ids, and timeouts. The module creates it only while the cookie-linking
 * feature is enabled, so the required settings are non-empty when the constructor runs.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;

@Singleton
final class CookieLinkingClient implements CookieLinker {

    private static final Logger LOGGER = LoggerFactory.getLogger(CookieLinkingClient.class);

    private final PardotConfig config;
    private final HttpClient httpClient;
    private final URI baseUri;

    @Inject
    CookieLinkingClient(PardotConfig pardotConfig, HttpClient httpClient) {
        this.config = pardotConfig;
        this.httpClient = httpClient;
        // The URL is parsed once; a malformed value makes URI.create throw an
        // IllegalArgumentException at construction.
        this.baseUri = URI.create(pardotConfig.cookieLinkingBaseUrl);
    }

    @Override
    public Operation linkCookieToProspect(String visitorId, String email) {
        // Produces base/analytics?account_id=…&campaign_id=…&ver=3&visitor_id=…&pi_email=…, with
        // the visitor id and email passed in as query values.
        URI uri = HttpUrlBuilder.base(baseUri)
            .path("analytics")
            .params("account_id", config.trackingAccountId,
                    "campaign_id", config.trackingCampaignId,
                    "ver", "3",
                    "visitor_id", visitorId,
                    "pi_email", email)
            .build();

        return httpClient.get(uri, spec -> spec
                .readTimeout(config.readTimeout)
                .connectTimeout(config.connectionTimeout))
            .mapIf(response -> !response.getStatus().is2xx(), response -> {
                throw new IllegalStateException("Unexpected response status (" +
                    response.getStatus().getCode() + ") from Pardot (" +
                    uri + ")");
            })
            .onYield(() -> LOGGER.info("Submitting cookie link to Pardot, path: {}", uri))
            .operation();
    }
}

/*
 * Links a visitor id to an email address by sending a GET to the configured tracking service. The
 * base URL, the account and campaign ids and the timeouts all come from PardotConfig, and the
 * returned Operation does nothing until it is run.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.usertracking.pardot.PardotConfig;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;

@Singleton
final class PardotCookieLinker implements CookieLinker {
    private static final Logger LOG = LoggerFactory.getLogger(PardotCookieLinker.class);
    private final PardotConfig config;
    private final HttpClient httpClient;
    private final URI baseUri;

    @Inject
    PardotCookieLinker(PardotConfig config, HttpClient httpClient) {
        this.config = config;
        this.httpClient = httpClient;
        // Parsed once; a malformed URL throws here and fails construction.
        this.baseUri = URI.create(config.cookieLinkingBaseUrl);
    }

    @Override
    public Operation linkCookieToProspect(String visitorId, String email) {
        // The request goes to the base URL plus /analytics, with the five query parameters in this
        // order; ver is fixed at 3.
        URI uri = HttpUrlBuilder.base(baseUri)
                .path("analytics")
                .params(
                        "account_id", config.trackingAccountId,
                        "campaign_id", config.trackingCampaignId,
                        "ver", "3",
                        "visitor_id", visitorId,
                        "pi_email", email)
                .build();

        return httpClient.get(uri, spec -> spec
                .readTimeout(config.readTimeout)
                .connectTimeout(config.connectionTimeout))
                .mapIf(response -> !response.getStatus().is2xx(),
                        response -> {
                            throw new IllegalStateException("Unexpected response status (" + response.getStatus().getCode() + ") from Pardot (" + uri + ")");
                        })
                .onYield(() -> LOG.info("Submitting cookie link to Pardot, path: {}", uri))
                .operation();
    }
}

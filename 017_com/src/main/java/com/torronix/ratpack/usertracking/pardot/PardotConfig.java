/*
 * Immutable configuration with public final fields, created through a Jackson creator constructor.
 * It holds tracking account and campaign ids, a cookie-linking base URL, a form-handler base URL,
 * and read and connection timeouts. It is the config type of the cookie-linking, form-handler and
 * tracking Pardot features.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

@KeepName
@KeepProperties
public class PardotConfig {

    public final String trackingAccountId;
    public final String trackingCampaignId;
    public final String cookieLinkingBaseUrl;
    public final String formHandlerBaseUrl;
    public final Duration readTimeout;
    public final Duration connectionTimeout;

    /**
     * Values are stored as given with no null or range checks, so any value that is not supplied
     * stays null.
     */
    @JsonCreator
    public PardotConfig(String trackingAccountId, String trackingCampaignId,
                        String cookieLinkingBaseUrl, String formHandlerBaseUrl,
                        Duration readTimeout, Duration connectionTimeout) {
        this.trackingAccountId = trackingAccountId;
        this.trackingCampaignId = trackingCampaignId;
        this.cookieLinkingBaseUrl = cookieLinkingBaseUrl;
        this.formHandlerBaseUrl = formHandlerBaseUrl;
        this.readTimeout = readTimeout;
        this.connectionTimeout = connectionTimeout;
    }

}

/*
 * Binds the "/mandrill" config section into an API key, a base URL, a message path, a throttle
 * value and two timeouts in milliseconds. The getters return the raw values. getSendMessageUrl
 * joins the base URL and the path by plain concatenation, and hasApiKey lets package code check
 * whether a key was supplied. createDefault builds an instance whose fields are all null or zero.
 */
package com.torronix.ratpack.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Strings;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
@ConfigPath("/mandrill")
public final class MandrillConfig {
    private final String apiKey;
    private final String baseUrl;
    private final String sendMessagePath;
    private final int throttle;
    private final long readTimeoutMillis;
    private final long connectionTimeoutMillis;

    @JsonCreator
    public MandrillConfig(String apiKey, String baseUrl, String sendMessagePath, int throttle, long readTimeoutMillis, long connectionTimeoutMillis) {
        this.apiKey = apiKey;
        this.baseUrl = baseUrl;
        this.sendMessagePath = sendMessagePath;
        this.throttle = throttle;
        this.readTimeoutMillis = readTimeoutMillis;
        this.connectionTimeoutMillis = connectionTimeoutMillis;
    }

    /**
     * Produces the unconfigured state: there is no key, so hasApiKey returns false, and the
     * throttle and both timeouts are zero.
     */
    public static MandrillConfig createDefault() {
        return new MandrillConfig(null, null, null, 0, 0L, 0L);
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Treats a null key and an empty key alike, as no key.
     */
    boolean hasApiKey() {
        return !Strings.isNullOrEmpty(apiKey);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSendMessageUrl() {
        return baseUrl + sendMessagePath;
    }

    public int getThrottle() {
        return throttle;
    }

    public long getReadTimeoutMillis() {
        return readTimeoutMillis;
    }

    public long getConnectionTimeoutMillis() {
        return connectionTimeoutMillis;
    }
}

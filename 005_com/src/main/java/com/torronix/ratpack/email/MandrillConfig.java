/*
 * Settings for the Mandrill sender, read from the /mandrill config location through the JSON
 * creator constructor. They hold the API key, the base URL and message path, a throttle value, and
 * read and connection timeouts in milliseconds.
 */
package com.torronix.ratpack.email;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Strings;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@ConfigLocation(path = "/mandrill")
@KeepName @KeepProperties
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

    public static MandrillConfig empty() {
        // Has no key, URL or path and zero for every number, so hasApiKey is false.
        return new MandrillConfig(null, null, null, 0, 0, 0);
    }

    public String getApiKey() {
        return apiKey;
    }

    boolean hasApiKey() {
        // Null and empty keys both count as absent.
        return !Strings.isNullOrEmpty(apiKey);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSendMessageUrl() {
        // Joins base and path with no separator, so base "api" and path "/send" give "api/send";
        // the path must supply its own leading slash.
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

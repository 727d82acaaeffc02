/*
 * Carries Librato metrics reporter settings bound from JSON and exposes them through getters; only
 * the idle-stats flag gets a default, and the other fields stay as given, including null.
 */
package com.torronix.ratpack.metrics;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@com.torronix.d.b
@com.torronix.d.c
public final class LibratoConfig {

    private final String username;

    private final String token;

    private final String source;

    private final boolean deleteIdleStats;

    private final List<String> excludeFilterRegexs;

    @JsonCreator
    public LibratoConfig(String username, String token, String source, Boolean deleteIdleStats, List<String> excludeFilterRegexs) {
        this.username = username;
        this.token = token;
        this.source = source;
        // A missing deleteIdleStats binds as null and becomes true here, unlike defaults(), which
        // passes false.
        this.deleteIdleStats = deleteIdleStats == null ? true : deleteIdleStats;
        this.excludeFilterRegexs = excludeFilterRegexs;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSource() {
        return source;
    }

    public boolean isDeleteIdleStats() {
        return deleteIdleStats;
    }

    public List<String> getExcludeFilterRegexs() {
        return excludeFilterRegexs;
    }

    /**
     * Builds a config with no credentials, source name "source", deleteIdleStats false and no
     * exclude filters.
     */
    public static LibratoConfig defaults() {
        return new LibratoConfig(null, null, "source", false, null);
    }

}

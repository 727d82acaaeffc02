/*
 * Carries the StatsD host, port, metric prefix and the include and exclude regex lists. The
 * constructor stores each argument exactly as passed, with no defaults and no checks, and the
 * getters return those same values.
 */
package com.torronix.ratpack.metrics;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@com.torronix.e.b
@com.torronix.e.c
public final class StatsDConfig {

    private final String host;
    private final int port;
    private final String prefix;
    private final List<String> excludeFilterRegexs;
    private final List<String> includeFilterRegexs;

    @JsonCreator
    public StatsDConfig(String host, int port, String prefix, List<String> excludeFilterRegexs, List<String> includeFilterRegexs) {
        this.host = host;
        this.port = port;
        this.prefix = prefix;
        this.excludeFilterRegexs = excludeFilterRegexs;
        this.includeFilterRegexs = includeFilterRegexs;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPrefix() {
        return prefix;
    }

    public List<String> getExcludeFilterRegexs() {
        return excludeFilterRegexs;
    }

    public List<String> getIncludeFilterRegexs() {
        return includeFilterRegexs;
    }

    public static StatsDConfig defaults() {
        // Only the prefix is set here: host and both regex lists are null and the port is 0, so
        // callers must handle those empty values.
        return new StatsDConfig(null, 0, "prefix", null, null);
    }

}

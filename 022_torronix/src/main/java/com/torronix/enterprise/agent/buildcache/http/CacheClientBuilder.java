/*
 * Fluent configuration for a build cache HTTP client: each setter returns the builder so calls can
 * be chained. build then creates a client for a given cache address from everything set so far.
 */
package com.torronix.enterprise.agent.buildcache.http;

import com.torronix.scan.agent.shared.cache.CacheAddress;
import com.torronix.scan.agent.shared.cache.proxy.HttpProxy;

import java.util.List;

public interface CacheClientBuilder {

    CacheClientBuilder setAllowUntrustedServer(boolean allow);

    CacheClientBuilder setAllowInsecureProtocol(boolean allow);

    CacheClientBuilder setUseExpectContinue(boolean useExpectContinue);

    CacheClientBuilder setProxies(List<HttpProxy> proxy);

    CacheClientBuilder setCredentials(String username, String password);

    CacheClientBuilder setAccessToken(String accessToken);

    CacheClientBuilder setProjectId(String projectId);

    /**
     * Receives the target address only at build time, so one configured builder can produce
     * clients for different addresses.
     */
    BuildCacheClient build(CacheAddress address);

}

/*
 * A plain holder filled once through the constructor. Every field is final, and each getter
 * returns its value as stored.
 */
package com.torronix.maven.cache.config;

import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.nullability.Nullable;

import java.net.URI;

import org.apache.maven.settings.Proxy;

/**
 * Immutable remote cache settings, with every value already resolved.
 */
public class RemoteCacheConfiguration {

    private final CacheabilityLevel cacheability;
    private final boolean storeEnabled;
    private final boolean offline;
    /**
     * When this is null, BuildCacheProvider makes no remote client, whatever the cacheability.
     */
    private final @Nullable URI url;
    /**
     * Username and password are kept exactly as given; this class neither checks them nor requires
     * that they come together.
     */
    private final @Nullable String username;
    private final @Nullable String password;
    /**
     * Stored and returned unchanged; this class attaches no behaviour to it.
     */
    private final boolean allowUntrustedServer;
    private final @Nullable Proxy proxy;

    public RemoteCacheConfiguration(CacheabilityLevel cacheability, boolean storeEnabled, boolean offline, @Nullable URI url, @Nullable String username, @Nullable String password, boolean allowUntrustedServer, @Nullable Proxy proxy) {
        this.cacheability = cacheability;
        this.storeEnabled = storeEnabled;
        this.offline = offline;
        this.url = url;
        this.username = username;
        this.password = password;
        this.allowUntrustedServer = allowUntrustedServer;
        this.proxy = proxy;
    }

    public CacheabilityLevel getCacheability() {
        return cacheability;
    }

    /**
     * BuildCacheProvider passes this to the cache even when no remote client is made.
     */
    public boolean isStoreEnabled() {
        return storeEnabled;
    }

    public @Nullable URI getUrl() {
        return url;
    }

    public @Nullable String getUsername() {
        return username;
    }

    public @Nullable String getPassword() {
        return password;
    }

    public boolean isAllowUntrustedServer() {
        return allowUntrustedServer;
    }

    public @Nullable Proxy getProxy() {
        return proxy;
    }
}

/*
 * Immutable value for a remote cache connector. It holds an optional disablement category and
 * reason, a URL string, and three nullable Boolean flags for storing, authentication and untrusted
 * servers. Jackson builds it through the creator constructor, and MvnBuildCacheRemoteConnector_1_1
 * extends it by adding fields after these six. equals, hashCode and toString cover the six fields
 * in declaration order.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenExtensionVersion(since = "1.0", until = "1.12")
public class MvnBuildCacheRemoteConnector_1_0 {

    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;
    public final String disabledReason;
    /**
     * Boxed flags keep null apart from false, and equals treats two nulls as equal.
     */
    public final Boolean storeEnabled;
    /**
     * Held as a plain string; nothing here parses or checks it.
     */
    public final String url;
    public final Boolean authenticated;
    public final Boolean allowUntrustedServer;

    @JsonCreator
    public MvnBuildCacheRemoteConnector_1_0(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        Boolean storeEnabled,
        String url,
        Boolean authenticated,
        Boolean allowUntrustedServer
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.storeEnabled = storeEnabled;
        this.url = url;
        this.authenticated = authenticated;
        this.allowUntrustedServer = allowUntrustedServer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a 1_1 or 1_2 instance never equals a 1_0, even when its
        // inherited fields match.
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteConnector_1_0 that = (MvnBuildCacheRemoteConnector_1_0) o;
        return disabledReasonCategory == that.disabledReasonCategory &&
            Objects.equals(disabledReason, that.disabledReason) &&
            Objects.equals(storeEnabled, that.storeEnabled) &&
            Objects.equals(url, that.url) &&
            Objects.equals(authenticated, that.authenticated) &&
            Objects.equals(allowUntrustedServer, that.allowUntrustedServer);
    }

    @Override
    public int hashCode() {
        // Subclasses pass this result as the first argument to Objects.hash, so changing the field
        // order here also changes their hashes.
        return Objects.hash(disabledReasonCategory, disabledReason, storeEnabled, url, authenticated, allowUntrustedServer);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteConnector_1_0{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", storeEnabled=" + storeEnabled +
            ", url='" + url + '\'' +
            ", authenticated=" + authenticated +
            ", allowUntrustedServer=" + allowUntrustedServer +
            '}';
    }
}

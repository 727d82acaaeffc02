/*
 * Immutable record of a remote build-cache connector's settings, created by Jackson through the
 * annotated constructor. All six fields are optional and are assigned unchanged. Subclasses extend
 * it by forwarding these six arguments first, in this order, and then adding their own fields.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion
public class MvnBuildCacheRemoteConnector_1_0 {

    @Nullable
    public final MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory;

    @Nullable
    public final String disabledReason;

    /**
     * The Boolean flags are boxed, so a missing value is recorded as null and stays distinct from
     * an explicit false.
     */
    @Nullable
    public final Boolean storeEnabled;

    /**
     * The URL is kept as a plain string, and this class does no parsing or format check on it.
     */
    @Nullable
    public final String url;

    @Nullable
    public final Boolean authenticated;

    @Nullable
    public final Boolean allowUntrustedServer;

    @JsonCreator
    public MvnBuildCacheRemoteConnector_1_0(
        @Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        @Nullable String disabledReason,
        @Nullable Boolean storeEnabled,
        @Nullable String url,
        @Nullable Boolean authenticated,
        @Nullable Boolean allowUntrustedServer
    ) {
        this.disabledReasonCategory = disabledReasonCategory;
        this.disabledReason = disabledReason;
        this.storeEnabled = storeEnabled;
        this.url = url;
        this.authenticated = authenticated;
        this.allowUntrustedServer = allowUntrustedServer;
    }

    @Override
    public String toString() {
        // Only the String fields are quoted; Boolean and enum fields print bare, and a null string
        // prints as 'null'.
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

/*
 * Third level of the remote connector chain, adding an optional authentication type to the eight
 * fields of the 1_1 level. Jackson calls the nine-argument constructor, which passes the first
 * eight arguments up to the 1_1 constructor, and that one passes six to the base. As a result,
 * each level assigns only its own fields.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteConnector_1_2 extends MvnBuildCacheRemoteConnector_1_1 {

    @Nullable
    public final MvnBuildCachingRemoteAuthenticationType_1 authenticationType;

    @JsonCreator
    public MvnBuildCacheRemoteConnector_1_2(
        @Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        @Nullable String disabledReason,
        @Nullable Boolean storeEnabled,
        @Nullable String url,
        @Nullable Boolean authenticated,
        @Nullable Boolean allowUntrustedServer,
        @Nullable Boolean allowInsecureProtocol,
        @Nullable Boolean useExpectContinue,
        @Nullable MvnBuildCachingRemoteAuthenticationType_1 authenticationType
    ) {
        // A Java constructor must call super first, so every inherited field is set before
        // authenticationType is assigned.
        super(
            disabledReasonCategory,
            disabledReason,
            storeEnabled,
            url,
            authenticated,
            allowUntrustedServer,
            allowInsecureProtocol,
            useExpectContinue
        );
        // Null is kept as null, and no default authentication type is filled in.
        this.authenticationType = authenticationType;
    }

    @Override
    public String toString() {
        // All nine fields are printed, with the inherited ones listed explicitly rather than
        // through super.toString().
        return "MvnBuildCacheRemoteConnector_1_2{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", storeEnabled=" + storeEnabled +
            ", url='" + url + '\'' +
            ", authenticated=" + authenticated +
            ", allowUntrustedServer=" + allowUntrustedServer +
            ", allowInsecureProtocol=" + allowInsecureProtocol +
            ", useExpectContinue=" + useExpectContinue +
            ", authenticationType=" + authenticationType +
        '}';
    }

}

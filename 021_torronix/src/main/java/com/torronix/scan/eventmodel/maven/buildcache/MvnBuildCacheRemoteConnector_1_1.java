/*
 * Adds two optional Boolean settings, allowInsecureProtocol and useExpectContinue, on top of the
 * remote connector fields. The eight-argument Jackson constructor forwards the first six arguments
 * to the parent in the parent's order and keeps the last two here. The next level of the chain in
 * turn forwards all eight arguments to this constructor.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheRemoteConnector_1_1 extends MvnBuildCacheRemoteConnector_1_0 {

    @Nullable
    public final Boolean allowInsecureProtocol;

    @Nullable
    public final Boolean useExpectContinue;

    @JsonCreator
    public MvnBuildCacheRemoteConnector_1_1(
        @Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        @Nullable String disabledReason,
        @Nullable Boolean storeEnabled,
        @Nullable String url,
        @Nullable Boolean authenticated,
        @Nullable Boolean allowUntrustedServer,
        @Nullable Boolean allowInsecureProtocol,
        @Nullable Boolean useExpectContinue
    ) {
        // Four of the six forwarded arguments are Boolean, so swapping their order would still
        // compile but would store flags under the wrong names.
        super(disabledReasonCategory, disabledReason, storeEnabled, url, authenticated, allowUntrustedServer);
        this.allowInsecureProtocol = allowInsecureProtocol;
        this.useExpectContinue = useExpectContinue;
    }

    @Override
    public String toString() {
        // Every parent field is repeated here by hand, so any change to the parent needs a
        // matching edit here.
        return "MvnBuildCacheRemoteConnector_1_1{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", storeEnabled=" + storeEnabled +
            ", url='" + url + '\'' +
            ", authenticated=" + authenticated +
            ", allowUntrustedServer=" + allowUntrustedServer +
            ", allowInsecureProtocol=" + allowInsecureProtocol +
            ", useExpectContinue=" + useExpectContinue +
        '}';
    }

}

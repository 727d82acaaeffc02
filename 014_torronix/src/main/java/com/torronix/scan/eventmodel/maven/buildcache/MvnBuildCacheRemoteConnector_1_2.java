/*
 * Adds an authentication type to the remote connector values of MvnBuildCacheRemoteConnector_1_1,
 * stored in a final field next to the eight inherited ones. The creator constructor forwards the
 * first eight arguments up the parent chain, which stores them across
 * MvnBuildCacheRemoteConnector_1_1 and MvnBuildCacheRemoteConnector_1_0. equals and hashCode
 * delegate up the chain before looking at authenticationType, so each class in the chain checks
 * only the fields it declares.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.16", until = "1.23")
public class MvnBuildCacheRemoteConnector_1_2 extends MvnBuildCacheRemoteConnector_1_1 {

    public final MvnBuildCachingRemoteAuthenticationType_1 authenticationType;

    /**
     * Takes nine arguments in declaration order across the three classes, and authenticationType
     * must come last.
     */
    @JsonCreator
    public MvnBuildCacheRemoteConnector_1_2(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        Boolean storeEnabled,
        String url,
        Boolean authenticated,
        Boolean allowUntrustedServer,

        Boolean allowInsecureProtocol,
        Boolean useExpectContinue,

        MvnBuildCachingRemoteAuthenticationType_1 authenticationType
    ) {
        super(disabledReasonCategory, disabledReason, storeEnabled, url, authenticated, allowUntrustedServer, allowInsecureProtocol, useExpectContinue);
        this.authenticationType = authenticationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Runs the 1_1 comparison and then the 1_0 comparison, which together cover all eight
        // inherited fields.
        if (!super.equals(o)) return false;
        MvnBuildCacheRemoteConnector_1_2 that = (MvnBuildCacheRemoteConnector_1_2) o;
        // Compared by identity, as in MvnBuildCacheRemoteConnectorConfig_1_0.
        return authenticationType == that.authenticationType;
    }

    @Override
    public int hashCode() {
        // Wrapping the parent's hash keeps equal objects hashing alike across the whole chain,
        // since equals also checks every level.
        return Objects.hash(super.hashCode(), authenticationType);
    }

    @Override
    public String toString() {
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

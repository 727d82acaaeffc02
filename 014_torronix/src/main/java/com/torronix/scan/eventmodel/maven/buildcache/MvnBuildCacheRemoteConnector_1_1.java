/*
 * Adds two nullable flags, allowInsecureProtocol and useExpectContinue, to the remote connector
 * values of MvnBuildCacheRemoteConnector_1_0. The creator constructor forwards the first six
 * arguments to the parent in the same order and keeps the last two.
 * MvnBuildCacheRemoteConnector_1_2 in turn builds on this class. equals and hashCode check the
 * parent's fields first and then the two new ones.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.13", until = "1.15")
public class MvnBuildCacheRemoteConnector_1_1 extends MvnBuildCacheRemoteConnector_1_0 {

    public final Boolean allowInsecureProtocol;
    public final Boolean useExpectContinue;

    /**
     * The argument order is fixed: the six parent values come first, then the two new flags.
     * Swapping any two Boolean arguments would still compile but would store them in the wrong
     * fields.
     */
    @JsonCreator
    public MvnBuildCacheRemoteConnector_1_1(
        MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        String disabledReason,
        Boolean storeEnabled,
        String url,
        Boolean authenticated,
        Boolean allowUntrustedServer,

        Boolean allowInsecureProtocol,
        Boolean useExpectContinue
    ) {
        super(disabledReasonCategory, disabledReason, storeEnabled, url, authenticated, allowUntrustedServer);
        this.allowInsecureProtocol = allowInsecureProtocol;
        this.useExpectContinue = useExpectContinue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent comparison handles the six inherited fields; it repeats the class check,
        // which has already passed.
        if (!super.equals(o)) return false;
        MvnBuildCacheRemoteConnector_1_1 that = (MvnBuildCacheRemoteConnector_1_1) o;
        return Objects.equals(allowInsecureProtocol, that.allowInsecureProtocol) &&
            Objects.equals(useExpectContinue, that.useExpectContinue);
    }

    @Override
    public int hashCode() {
        // For example, with parent hash h and both new flags null the result is 31*(31*(31+h)) =
        // 29791+961h, since each null adds 0.
        return Objects.hash(super.hashCode(), allowInsecureProtocol, useExpectContinue);
    }

    @Override
    public String toString() {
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

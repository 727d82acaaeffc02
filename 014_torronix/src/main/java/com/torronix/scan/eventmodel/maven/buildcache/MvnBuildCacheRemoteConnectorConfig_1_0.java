/*
 * Immutable value for a remote cache connector's settings: an authentication type plus six
 * primitive boolean switches. The switches cover insecure protocol, expect-continue, store,
 * authentication, untrusted server and edge discovery. It stands alone rather than extending the
 * remote connector classes and carries no URL or disablement reason. Jackson builds it through the
 * creator constructor, and equals, hashCode and toString read the same seven fields.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.0")
public class MvnBuildCacheRemoteConnectorConfig_1_0 {

    public final MvnBuildCachingRemoteAuthenticationType_1 authenticationType;
    /**
     * These primitive booleans cannot hold null, unlike the boxed flags of
     * MvnBuildCacheRemoteConnector_1_0, so here an unset value and false are the same.
     */
    public final boolean allowInsecureProtocol;
    public final boolean useExpectContinue;
    public final boolean storeEnabled;
    public final boolean authenticated;
    public final boolean allowUntrustedServer;
    public final boolean useEdgeDiscovery;

    @JsonCreator
    public MvnBuildCacheRemoteConnectorConfig_1_0(
        MvnBuildCachingRemoteAuthenticationType_1 authenticationType,
        boolean allowInsecureProtocol,
        boolean useExpectContinue,
        boolean storeEnabled,
        boolean authenticated,
        boolean allowUntrustedServer,
        boolean useEdgeDiscovery
    ) {
        this.authenticationType = authenticationType;
        this.allowInsecureProtocol = allowInsecureProtocol;
        this.useExpectContinue = useExpectContinue;
        this.storeEnabled = storeEnabled;
        this.authenticated = authenticated;
        this.allowUntrustedServer = allowUntrustedServer;
        this.useEdgeDiscovery = useEdgeDiscovery;
    }

    @Override
    public boolean equals(Object o) {
        // There is no identity shortcut here. Comparing an instance with itself still returns true
        // through the field checks.
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteConnectorConfig_1_0 that = (MvnBuildCacheRemoteConnectorConfig_1_0) o;
        // Objects.equals boxes each primitive flag before comparing, which gives the same result
        // as ==.
        return authenticationType == that.authenticationType &&
            Objects.equals(allowInsecureProtocol, that.allowInsecureProtocol) &&
            Objects.equals(useExpectContinue, that.useExpectContinue) &&
            Objects.equals(storeEnabled, that.storeEnabled) &&
            Objects.equals(authenticated, that.authenticated) &&
            Objects.equals(allowUntrustedServer, that.allowUntrustedServer) &&
            Objects.equals(useEdgeDiscovery, that.useEdgeDiscovery);
    }

    @Override
    public int hashCode() {
        // The seven fields feed Objects.hash in declaration order, so swapping the values of two
        // flags changes the hash.
        return Objects.hash(authenticationType, allowInsecureProtocol, useExpectContinue, storeEnabled, authenticated, allowUntrustedServer, useEdgeDiscovery);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteConnectorConfig_1_0{" +
            "authenticationType=" + authenticationType +
            ", allowInsecureProtocol=" + allowInsecureProtocol +
            ", useExpectContinue=" + useExpectContinue +
            ", storeEnabled=" + storeEnabled +
            ", authenticated=" + authenticated +
            ", allowUntrustedServer=" + allowUntrustedServer +
            ", useEdgeDiscovery=" + useEdgeDiscovery +
            '}';
    }
}

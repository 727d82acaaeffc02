/*
 * Holds one remote build cache connector record as three immutable public fields (url,
 * disablement, config), built by Jackson through the annotated constructor, with equality based on
 * field values.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(
        since = "3.3.1"
)
@MavenExtensionVersion(
        since = "2.0"
)
public class MvnBuildCacheRemoteConnector_2_0 {
    public final String url;
    public final MvnBuildCacheRemoteConnectorDisablement_1_0 disablement;
    public final MvnBuildCacheRemoteConnectorConfig_1_0 config;

    @JsonCreator
    public MvnBuildCacheRemoteConnector_2_0(String url, MvnBuildCacheRemoteConnectorDisablement_1_0 disablement, MvnBuildCacheRemoteConnectorConfig_1_0 config) {
        this.url = url;
        this.disablement = disablement;
        this.config = config;
    }

    @Override
    public boolean equals(Object o) {
        // An exact class match rather than instanceof, so a subclass instance never equals a base
        // instance even when its fields are identical.
        if (o != null && this.getClass() == o.getClass()) {
            MvnBuildCacheRemoteConnector_2_0 that = (MvnBuildCacheRemoteConnector_2_0)o;
            return Objects.equals(this.url, that.url) && Objects.equals(this.disablement, that.disablement) && Objects.equals(this.config, that.config);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.url, this.disablement, this.config);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheRemoteConnector_2_0{url='" + this.url + '\'' + ", enablement=" + this.disablement + ", config=" + this.config + '}';
    }
}

/*
 * Top level of the second node configuration file layout. It holds an optional registration with
 * the central server, NodeSettings_2 cache settings and optional UiSettings_2 UI access settings.
 * It also implements NodeCacheUserMarker, and through BuildableValue it is bound to
 * ImmutableNodeConfigurationV2.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeConfigurationV2;
import com.torronix.enterprise.edgenode.ImmutableNodeSettings2;
import com.torronix.enterprise.edgenode.NodeCacheUserMarker;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("The configuration format for build cache nodes")
public interface NodeConfigurationFileModel_2
    extends BuildableValue<NodeConfigurationFileModel_2, ImmutableNodeConfigurationV2, ImmutableNodeConfigurationV2.Builder>,
    NodeCacheUserMarker {

    /**
     * Optional, so a file without a registration section still parses and this returns empty.
     */
    @Description("The registration details to connect to Develocity")
    Optional<NodeRegistration> getRegistration();

    /**
     * When the cache section is absent, the shared default ImmutableNodeSettings2 instance is
     * returned instead of null.
     */
    @Description("The cache settings")
    default NodeSettings_2 getCache() {
        return ImmutableNodeSettings2.getDefaultInstance();
    }

    /**
     * Optional in this layout, unlike the defaulted UiAccess member of the later layouts.
     */
    @Description("The credentials for securing the UI")
    Optional<UiSettings_2> getUiAccess();

    interface Builder extends ValueBuilder<NodeConfigurationFileModel_2, ImmutableNodeConfigurationV2.Builder> {}

}

/*
 * Top level of the fifth node configuration file layout: an optional registration, NodeSettings_5
 * cache settings and UiAccess settings with a default. It also implements NodeCacheUserMarker, and
 * through BuildableValue it is bound to NodeConfiguration and its NodeConfigurationBuilder.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.NodeCacheUserMarker;
import com.torronix.enterprise.edgenode.NodeConfiguration;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("The configuration format for build cache nodes")
public interface NodeConfigurationFileModel_5
    extends BuildableValue<NodeConfigurationFileModel_5, NodeConfiguration, NodeConfiguration.NodeConfigurationBuilder>,
    NodeCacheUserMarker {

    @Description("The registration details to connect to Develocity")
    Optional<NodeRegistration> getRegistration();

    /**
     * When the section is absent, the default comes from BuildableValue.defaultInstance, looked up
     * by the NodeSettings_5 interface class.
     */
    @Description("The cache settings")
    default NodeSettings_5 getCache() {
        return BuildableValue.defaultInstance(NodeSettings_5.class);
    }

    /**
     * Not Optional. An absent section yields the default instance looked up by UiAccessGenerated.
     */
    @Description("The credentials for securing the UI")
    default UiAccess getUiAccess() {
        return BuildableValue.defaultInstance(UiAccessGenerated.class);
    }

    interface Builder extends ValueBuilder<NodeConfigurationFileModel_5, NodeConfiguration.NodeConfigurationBuilder> {}

}

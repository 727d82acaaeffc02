/*
 * Top level of the fourth node configuration file layout. It has the same three sections as the
 * third layout, but the cache settings are NodeSettings_4. It also implements NodeCacheUserMarker,
 * and through BuildableValue it is bound to ImmutableNodeConfigurationFileModel2.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeConfigurationFileModel2;
import com.torronix.enterprise.edgenode.NodeCacheUserMarker;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("The configuration format for build cache nodes")
public interface NodeConfigurationFileModel_4
    extends BuildableValue<NodeConfigurationFileModel_4, ImmutableNodeConfigurationFileModel2, ImmutableNodeConfigurationFileModel2.Builder>,
    NodeCacheUserMarker {

    @Description("The registration details to connect to Develocity")
    Optional<NodeRegistration> getRegistration();

    /**
     * When the section is absent, the default comes from BuildableValue.defaultInstance, looked up
     * by the NodeSettings_4 interface class.
     */
    @Description("The cache settings")
    default NodeSettings_4 getCache() {
        return BuildableValue.defaultInstance(NodeSettings_4.class);
    }

    /**
     * Not Optional. An absent section yields the default instance looked up by UiAccessGenerated,
     * while the declared return type is UiAccess.
     */
    @Description("The credentials for securing the UI")
    default UiAccess getUiAccess() {
        return BuildableValue.defaultInstance(UiAccessGenerated.class);
    }

    interface Builder extends ValueBuilder<NodeConfigurationFileModel_4, ImmutableNodeConfigurationFileModel2.Builder> {}

}

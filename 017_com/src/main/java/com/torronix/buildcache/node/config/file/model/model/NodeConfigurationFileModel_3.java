/*
 * Top level of the third node configuration file layout. It holds an optional registration,
 * NodeSettings_3 cache settings and UiAccess settings, and both of the latter two have defaults.
 * It also implements NodeCacheUserMarker, and through BuildableValue it is bound to
 * ImmutableNodeConfigurationFileModel.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeConfigurationFileModel;
import com.torronix.enterprise.edgenode.NodeCacheUserMarker;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("The configuration format for build cache nodes")
public interface NodeConfigurationFileModel_3
    extends BuildableValue<NodeConfigurationFileModel_3, ImmutableNodeConfigurationFileModel, ImmutableNodeConfigurationFileModel.Builder>,
    NodeCacheUserMarker {

    @Description("The registration details to connect to Develocity")
    Optional<NodeRegistration> getRegistration();

    /**
     * The default comes from BuildableValue.defaultInstance, looked up by the NodeSettings_3
     * interface class, rather than from a generated type named directly.
     */
    @Description("The cache settings")
    default NodeSettings_3 getCache() {
        return BuildableValue.defaultInstance(NodeSettings_3.class);
    }

    /**
     * Not Optional here. When the section is absent, the default instance looked up by
     * UiAccessGenerated is returned, so callers need no empty check.
     */
    @Description("The credentials for securing the UI")
    default UiAccess getUiAccess() {
        return BuildableValue.defaultInstance(UiAccessGenerated.class);
    }

    interface Builder extends ValueBuilder<NodeConfigurationFileModel_3, ImmutableNodeConfigurationFileModel.Builder> {}

}

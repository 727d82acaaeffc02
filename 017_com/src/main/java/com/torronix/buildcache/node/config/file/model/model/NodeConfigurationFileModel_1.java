/*
 * Top level of the first node configuration file layout. It holds an optional registration with
 * the central server, NodeSettings_1 cache settings and optional UiSettings_1 UI access settings.
 * It also implements NodeCacheUserMarker, and through BuildableValue it is bound to
 * ImmutableNodeConfigurationV1.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeConfigurationV1;
import com.torronix.enterprise.edgenode.ImmutableNodeSettings1;
import com.torronix.enterprise.edgenode.NodeCacheUserMarker;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("The configuration format for build cache nodes")
public interface NodeConfigurationFileModel_1
    extends BuildableValue<NodeConfigurationFileModel_1, ImmutableNodeConfigurationV1, ImmutableNodeConfigurationV1.Builder>,
    NodeCacheUserMarker {

    /**
     * Optional, so a file without a registration section still parses and this returns empty.
     */
    @Description("The registration details to connect to Develocity")
    Optional<NodeRegistration> getRegistration();

    /**
     * When the cache section is absent, the shared default ImmutableNodeSettings1 instance is
     * returned instead of null.
     */
    @Description("The cache settings")
    default NodeSettings_1 getCache() {
        return ImmutableNodeSettings1.getDefaultInstance();
    }

    /**
     * Optional in this layout. From NodeConfigurationFileModel_3 onward this member instead has a
     * default value.
     */
    @Description("The credentials for securing the UI")
    Optional<UiSettings_1> getUiAccess();

    interface Builder extends ValueBuilder<NodeConfigurationFileModel_1, ImmutableNodeConfigurationV1.Builder> {}

}

/*
 * Builds the chain of node config file models. It starts at NodeConfigurationFileModel_1 and adds
 * models 2 to 5, each paired with the mapper that converts the model before it into that one.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_2;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_4;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

public class ConfigModelRegistry {

    public static final int CURRENT_VERSION = 3;

    /**
     * Builds a new VersionedModel on every call. The last class added,
     * NodeConfigurationFileModel_5, fixes the second type parameter of the result, so callers get
     * the newest model type.
     */
    public static VersionedModel<NodeCacheUserMarker, NodeConfigurationFileModel_5> registry() {
        return VersionedModel
            .builder(NodeCacheUserMarker.class, NodeConfigurationFileModel_1.class)
            .withVersion(NodeConfigurationFileModel_2.class, NodeConfigV1ToV2Mapper::convert)
            .withVersion(NodeConfigurationFileModel_3.class, NodeConfigV2ToV3Mapper::convert)
            .withVersion(NodeConfigurationFileModel_4.class, NodeConfigV3ToV4Mapper::convert)
            .withVersion(NodeConfigurationFileModel_5.class, NodeConfigV4ToV5Mapper::convert)
            .build();
    }

}

/*
 * Node configuration holding root and secondary HTTP URIs, a cache-node type setting and a node
 * name, buildable into a registration builder.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.HttpUri;

@ApiDto
public interface NodeConfig extends Buildable<NodeConfig, BuildCacheNodeRegistration, BuildCacheNodeRegistration.Builder> {

    HttpUri getRootConfig();

    HttpUri getSecondaryConfig();

    CacheNodeType getSettings();

    String getNodeName();

    interface Builder extends ConfigBuilder<NodeConfig, BuildCacheNodeRegistration.Builder> {
    }

}

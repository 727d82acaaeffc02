/*
 * Empty marker interface that configuration model types such as NodeMetadataConfigurationModel_1
 * extend.
 */
package com.torronix.buildcache.node.config.model;

public interface NodeConfigurationModel {}

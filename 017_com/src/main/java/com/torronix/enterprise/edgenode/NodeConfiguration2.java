package com.torronix.enterprise.edgenode;

/**
 * Marker for node configurations that can be serialized by {@link NodeMetadataConfigSerializer}.
 */
public interface NodeConfiguration2 {}

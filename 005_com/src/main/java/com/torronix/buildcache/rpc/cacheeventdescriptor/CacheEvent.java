/*
 * Marks the cache event classes; Jackson writes and reads each concrete class through a "type"
 * property holding its minimal class name.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.PolymorphicConfig;

@JsonTypeInfo(use = JsonTypeInfo.Id.MINIMAL_CLASS, include = JsonTypeInfo.As.PROPERTY, property = "type")
public interface CacheEvent extends PolymorphicConfig {

}

package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Configurations marked with this interface are serialized with their minimal class name in a "type" property.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.MINIMAL_CLASS, include = JsonTypeInfo.As.PROPERTY, property = "type")
public interface PolymorphicConfig {}

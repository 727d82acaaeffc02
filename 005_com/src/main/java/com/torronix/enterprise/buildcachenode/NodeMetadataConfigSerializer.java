/*
 * Turns node configuration models into JSON bytes and reads bytes back as the version 1 node
 * metadata model, using a JSON ObjectMapper from ObjectMappers. Instances come only from the two
 * factories, since the constructor is private, and the two differ only in whether a failed
 * serialization is logged. Both directions wrap failures in ConfigSerializationException with the
 * original cause attached.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.buildcache.node.config.model.NodeConfigurationModel;
import com.torronix.buildcache.node.config.model.NodeMetadataConfigurationModel_1;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serializes and deserializes node metadata configuration.
 */
public final class NodeMetadataConfigSerializer {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeMetadataConfigSerializer.class);
    
    private final ObjectMapper objectMapper;
    /**
     * When true, a failed serialization logs the configuration object before throwing. Production
     * instances never log it.
     */
    private final boolean development;
    
    private NodeMetadataConfigSerializer(boolean development) {
        this.objectMapper = ObjectMappers.createJsonMapper();
        this.development = development;
    }
    
    public static NodeMetadataConfigSerializer createProduction() {
        return new NodeMetadataConfigSerializer(false);
    }
    
    public static NodeMetadataConfigSerializer createDevelopment()  {
        return new NodeMetadataConfigSerializer(true);
    }
    
    public <V extends NodeConfigurationModel> byte[] serialize(V configuration) {
        try {
            return objectMapper.writeValueAsBytes(configuration);
        } catch (JsonProcessingException e) {
            if (development) {
                // The trailing exception argument makes SLF4J log its stack trace along with the
                // message.
                LOGGER.warn("Failed to serialize config {}", configuration, e);
            }
            throw new ConfigSerializationException("Failed to serialize node metadata configuration", e);
        }
    }
    
    public NodeMetadataConfigurationModel_1 deserialize(byte[] configuration) {
        try {
            // Always reads as NodeMetadataConfigurationModel_1, whatever model type was
            // serialized. Catching IOException covers both malformed JSON and mapping failures,
            // because JsonProcessingException is a subclass of it.
            return objectMapper.readValue(configuration, NodeMetadataConfigurationModel_1.class);
        } catch (IOException e) {
            throw new ConfigSerializationException("Failed to deserialize node metadata configuration", e);
        }
    }
    
}

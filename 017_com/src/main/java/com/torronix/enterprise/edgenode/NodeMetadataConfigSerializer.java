/*
 * Turns node configurations into JSON bytes and reads node metadata configuration back from bytes,
 * using one ObjectMapper from JacksonSetup. Both directions wrap Jackson failures in
 * ConfigProcessingException. The development mode also logs failed serializations at WARN along
 * with the configuration.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.buildcache.node.config.model.NodeMetadataConfigurationModel_1;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NodeMetadataConfigSerializer {
    private static final Logger logger = LoggerFactory.getLogger(NodeMetadataConfigSerializer.class);

    private final ObjectMapper mapper;
    private final boolean development;

    /**
     * Private, so callers pick a mode through forProduction or forDevelopment.
     */
    private NodeMetadataConfigSerializer(boolean development) {
        this.mapper = JacksonSetup.objectMapper();
        this.development = development;
    }

    /**
     * Create production node config serializer
     */
    public static NodeMetadataConfigSerializer forProduction() {
        return new NodeMetadataConfigSerializer(false);
    }

    /**
     * Create node config serializer that logs serialization failures (to WARN)
     */
    public static NodeMetadataConfigSerializer forDevelopment() {
        return new NodeMetadataConfigSerializer(true);
    }

    /**
     * The bound admits only NodeConfiguration2 types; a failure is rethrown in both modes, and the
     * development flag only adds the warning.
     */
    public <V extends NodeConfiguration2> byte[] serialize(V configuration) {
        try {
            byte[] bytes = mapper.writeValueAsBytes(configuration);

            return bytes;
        } catch (JsonProcessingException e) {
            if (development) {
                logger.warn("Failed to serialize config {}", configuration, e);
            }

            throw new ConfigProcessingException("Failed to serialize node metadata configuration", e);
        }
    }

    public NodeMetadataConfigurationModel_1 deserialize(byte[] configuration) {
        try {
            // Deserialization failures are wrapped but never logged, whatever the mode.
            return mapper.readValue(configuration, NodeMetadataConfigurationModel_1.class);
        } catch (IOException e) {
            throw new ConfigProcessingException("Failed to deserialize node metadata configuration", e);
        }
    }

}

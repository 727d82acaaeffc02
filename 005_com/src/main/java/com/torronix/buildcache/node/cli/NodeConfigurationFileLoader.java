package com.torronix.buildcache.node.cli;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.enterprise.edgenode.ConfigCodec;
import com.torronix.enterprise.edgenode.ConfigException;
import com.torronix.enterprise.edgenode.ExitException;
import com.torronix.enterprise.edgenode.NodeConfigPaths;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads and writes the node's config file for the commands that run without a node. A file of an
 * older format version is read as the latest version.
 */
final class NodeConfigurationFileLoader {

    private final CliContext context;

    NodeConfigurationFileLoader(CliContext context, boolean inContainer) {
        this.context = context;
    }

    NodeConfigurationFileModel_5 load(NodeConfigPaths paths) {
        return loadFrom(paths.configFile());
    }

    /**
     * A missing file gives the default model; an unreadable or invalid one ends the command with
     * its message.
     */
    NodeConfigurationFileModel_5 loadFrom(Path configFile) {
        Path file = context.dir.resolve(configFile);
        if (!Files.exists(file)) {
            return BuildableValue.defaultInstance(NodeConfigurationFileModel_5.class);
        }
        try {
            return ConfigCodec.create().deserialize(Files.readString(file, StandardCharsets.UTF_8)).model;
        } catch (IOException | ConfigException e) {
            throw ExitException.withMessage("Invalid config file \"" + file + "\": " + e.getMessage());
        }
    }

    void save(Path configFile, NodeConfigurationFileModel_5 model) throws IOException {
        Path file = context.dir.resolve(configFile);
        Files.createDirectories(file.getParent());
        Files.writeString(file, ConfigCodec.create().serialize(model), StandardCharsets.UTF_8);
    }

}

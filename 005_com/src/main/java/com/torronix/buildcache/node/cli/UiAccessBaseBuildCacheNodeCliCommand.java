/*
 * Shared base for the ui-access subcommands. It resolves the config file location from the
 * ConfigLocationOptions mixin and the common options, then either reads the config model or
 * rewrites it. updateConfig loads the current model, copies it into a builder, lets the subcommand
 * change the builder and saves the result to the same path.
 */
package com.torronix.buildcache.node.cli;

import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.NodeConfiguration;

import java.nio.file.Path;

import picocli.CommandLine.Command;
import picocli.CommandLine.Mixin;

import ratpack.func.Action;

@Command(
    footer = {
        "",
        "@|underline Note:|@ Build cache nodes store their configuration on the filesystem. When nodes are started, this location is specified with either -d or -c. Be sure to use the same config location with this command as will be used when starting the node."
    }
)
abstract class UiAccessBaseBuildCacheNodeCliCommand extends BaseBuildCacheNodeCliCommand {

    @Mixin
    private final ConfigLocationOptions configLocation = new ConfigLocationOptions();

    private NodeConfigurationFileLoader newConfigLoader() {
        return new NodeConfigurationFileLoader(context, commonOptions.options);
    }

    NodeConfigurationFileModel_5 loadModel() {
        return newConfigLoader().loadFrom(configPath());
    }

    // If the updater throws, nothing is saved and the file stays unchanged.
    void updateConfig(Action<? super NodeConfiguration.NodeConfigurationBuilder> updater) throws Exception {
        NodeConfigurationFileLoader loader = newConfigLoader();
        Path path = configPath();
        NodeConfigurationFileModel_5 model = loader.loadFrom(path);
        NodeConfiguration.NodeConfigurationBuilder builder = BuildableValue.newBuilder(NodeConfigurationFileModel_5.class).from(model);
        updater.execute(builder);
        loader.save(path, builder.build());
    }

    // Resolved afresh on each call from the mixin and the common options.
    private Path configPath() {
        return configLocation.resolve(context, commonOptions.options);
    }

}

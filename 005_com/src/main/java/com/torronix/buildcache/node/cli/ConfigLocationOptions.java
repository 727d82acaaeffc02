package com.torronix.buildcache.node.cli;

import com.google.common.base.StandardSystemProperty;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.enterprise.edgenode.NodeConfigPaths;

import java.nio.file.Path;

import picocli.CommandLine.Option;

/**
 * The -d/-c options of the commands that edit the config file; they name the same location as the
 * start command's options of the same names.
 */
final class ConfigLocationOptions {

    @Nullable
    @Option(names = {"-d", "--data-dir"}, paramLabel = "<dir>", order = 1, description = "The data directory of the build cache node (default: $TMPDIR/build-cache-node).")
    String dataDir;

    @Nullable
    @Option(names = {"-c", "--config-dir"}, paramLabel = "<dir>", order = 2, description = "Overrides the location for config files from '<data-dir>/conf'.")
    String configDir;

    /**
     * The config file's path; in a container the default data directory is /data.
     */
    Path resolve(CliContext context, boolean inContainer) {
        if (configDir != null) {
            return NodeConfigPaths.configFileIn(context.dir.resolve(configDir));
        }
        Path data = dataDir != null ? context.dir.resolve(dataDir)
            : inContainer ? context.dir.resolve("/data")
            : context.dir.resolve(context.properties.getProperty(StandardSystemProperty.JAVA_IO_TMPDIR.key())).resolve("build-cache-node");
        return NodeConfigPaths.configFileIn(NodeConfigPaths.defaultConfigDir(data.toAbsolutePath()));
    }

}

/*
 * Turns a command's optional data and config directory strings into validated NodeConfigPaths.
 * Relative strings resolve against the context's directory. Without a data directory it falls back
 * to /data in a container, or to build-cache-node under java.io.tmpdir with a warning. Validation
 * runs through a ConfigDirValidator bounded by the timeout; a DirectoryValidationException becomes
 * a two-line console error and an exit with the default code, so callers either get paths or the
 * command ends.
 */
package com.torronix.buildcache.node.cli;

import com.google.common.base.StandardSystemProperty;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.enterprise.edgenode.ConfigDirValidator;
import com.torronix.enterprise.edgenode.DirectoryValidationException;
import com.torronix.enterprise.edgenode.ExitException;
import com.torronix.enterprise.edgenode.NodeConfigPaths;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.Optional;

/**
 * Resolves and validates the data and config directories given on the command line; a problem is
 * printed and ends the command.
 */
final class NodePathResolver {

    private static final String CONTAINER_DATA_DIR = "/data";

    private NodePathResolver() {
    }

    /**
     * requireWritableConfig goes straight to the validator. An absent configDir becomes an empty
     * Optional, which leaves the choice of config directory to NodeConfigPaths.
     */
    static NodeConfigPaths resolve(CliContext context, boolean inContainer, @Nullable String dataDir, @Nullable String configDir, Duration timeout, boolean requireWritableConfig) {
        Path dataDirPath = dataDir == null ? defaultDataDir(context, inContainer) : context.dir.resolve(dataDir);
        Optional<Path> configDirPath = Optional.ofNullable(configDir).map(context.dir::resolve);
        try {
            return NodeConfigPaths.withValidator(dataDirPath, configDirPath, ConfigDirValidator.create(timeout, requireWritableConfig));
        } catch (DirectoryValidationException e) {
            String dirType = e.dirType.name().toLowerCase(Locale.ROOT);
            // The switch expression has no default, so it must cover every error type; an enum
            // constant without a message here stops the build from compiling.
            String problem = switch (e.errorType) {
                case DIR_IS_FILE -> "is a file";
                case FAILED_TO_CREATE -> "could not be created or written";
                case VALIDATION_TIMEOUT -> "could not be validated within " + timeout;
                case VALIDATION_INTERRUPTED -> "validation was interrupted";
            };
            // dirType is the lowercased name of the failing directory's enum constant. The second
            // line points the user to that type's helpLocation.
            context.consoleIo.printErrorLines("ERROR: The " + dirType + " directory '" + e.baseDir + "' " + problem + ".",
                "Please check it or specify a different path with " + e.dirType.helpLocation + ".");
            throw ExitException.withDefaultExitCode();
        }
    }

    private static Path defaultDataDir(CliContext context, boolean inContainer) {
        if (inContainer) {
            return context.dir.resolve(CONTAINER_DATA_DIR);
        }
        // The path is made absolute so the warning shows the full location even when the tmpdir
        // property holds a relative path.
        Path dir = context.dir.resolve(context.properties.getProperty(StandardSystemProperty.JAVA_IO_TMPDIR.key())).resolve("build-cache-node").toAbsolutePath();
        context.consoleIo.printErrorLine("WARNING: Using default data dir location '" + dir + "' which is in temp space and could be deleted at any time (use '--data-dir=<dir>' to specify a persistent location).");
        return dir;
    }

}

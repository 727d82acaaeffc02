/*
 * Resolves the data and optional config directories against the CLI's working directory, validates
 * them, and turns each validation failure into console messages followed by an exit. Without a
 * given data dir it uses /data inside a container, or an edge-node folder under java.io.tmpdir
 * otherwise, with a warning. Container wording is used only when the default container data dir
 * itself fails.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.StandardSystemProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.Optional;

public final class DataDirResolver {

    /**
     * Absolute, so cxt.dir.resolve returns it unchanged.
     */
    private final static String DATA_DIR = "/data";

    DataDirResolver() {
    }

    /**
     * Relative paths are resolved against cxt.dir and absolute ones are kept as given; the config
     * dir stays empty when not given.
     */
    public static NodeConfigPaths resolveDataDir(
        CliContext cxt,
        boolean inContainer,
        @Nullable String dataDir,
        @Nullable String configDir,
        Duration dirValidationTimeout,
        boolean validateConfigWritable
    ) {
        Path dataDirPath = dataDir == null
            ? defaultDataDir(cxt, inContainer)
            : cxt.dir.resolve(dataDir);
        Optional<Path> configDirPath = Optional.ofNullable(configDir)
            .map(cxt.dir::resolve);

        // A validation failure prints its message and ends in ExitException; an error type with no
        // branch throws UnhandledSwitchValueException instead.
        try {
            return NodeConfigPaths.withValidator(
                dataDirPath,
                configDirPath,
                ConfigDirValidator.create(dirValidationTimeout, validateConfigWritable)
            );
        } catch (DirectoryValidationException e) {
            String dirType = e.dirType.name().toLowerCase(Locale.ROOT);
            // Example: in a container without --data-dir, a failing data dir gets the "/data
            // volume" wording; with --data-dir given, or when the config dir fails, the message
            // names the path and the option to change it.
            boolean useContainerPlaceholder = inContainer
                && dataDir == null
                && e.dirType == e.dirType.DATA;
            if (e.errorType == e.errorType.DIR_IS_FILE) {
                if (useContainerPlaceholder) {
                    cxt.consoleIo.printErrorLines(
                        "ERROR: Volume mounted to " + DATA_DIR + " of container is a file.",
                        "Please mount a different volume when staring the container."
                    );
                } else {
                    cxt.consoleIo.printErrorLines(
                        "ERROR: Specified " + dirType + " directory '" + e.baseDir + "' is a file.",
                        "Please specify a different path with " + e.dirType.helpLocation + "."
                    );
                }

            } else if (e.errorType == e.errorType.FAILED_TO_CREATE) {
                if (useContainerPlaceholder) {
                    cxt.consoleIo.printErrorLines(
                        "ERROR: Could not create a directory or file within " + DATA_DIR + ".",
                        "Please check the permissions for the volume mounted to this path."
                    );
                } else {
                    cxt.consoleIo.printErrorLines(
                        "ERROR: Could not create a directory or file in the " + dirType + " directory '" + e.baseDir + "'.",
                        "Please check the permissions or specify a different path with " + e.dirType.helpLocation + "."
                    );
                }
            } else if (e.errorType == e.errorType.VALIDATION_TIMEOUT) {
                if (useContainerPlaceholder) {
                    cxt.consoleIo.printErrorLines(
                        "ERROR: Directory validation of the " + DATA_DIR + " volume timed out ( " + dirValidationTimeout.toString() + ").",
                        "Please check that your mounted volume is accessible."
                    );
                } else {
                    cxt.consoleIo.printErrorLines(
                        "ERROR: Directory validation of the " + dirType + " directory at '" + e.baseDir + "' timed out ("
                        + dirValidationTimeout.toString() + ").",
                        "Please check its status or specify a different path with " + e.dirType.helpLocation + "."
                    );
                }
            } else if (e.errorType == e.errorType.VALIDATION_INTERRUPTED) {
                // An interruption prints a plain message rather than printErrorLines, and it also ends
                // with an exit.
                cxt.consoleIo.println(
                    "ERROR: Directory validation of the " + dirType + " directory at '" + e.baseDir + "' was interrupted."
                );
            } else {
                throw UnhandledSwitchValueException.of(e.errorType);
            }
            // Reached after any handled error type, including the interrupted one.
            throw ExitException.withDefaultExitCode();
        }
    }

    @SuppressFBWarnings(
        value = "SECPTI",
        justification = "Reading file at user specified location is intentional"
    )
    static Path defaultDataDir(
        CliContext cxt,
        boolean inContainer
    ) {
        // In a container the data dir is the mounted /data volume.
        if (inContainer) {
            return cxt.dir.resolve(DATA_DIR);
        } else {
            // Read from the context's properties rather than from System; a missing value is a
            // hard error.
            Object tempDir = cxt.properties.get(StandardSystemProperty.JAVA_IO_TMPDIR.key());
            if (tempDir == null) {
                throw new IllegalStateException(StandardSystemProperty.JAVA_IO_TMPDIR.key() + " is null");
            }
            // Example: tmpdir "/tmp" gives "/tmp/edge-node"; a relative tmpdir is resolved against
            // cxt.dir first.
            Path dir = cxt.dir.resolve(tempDir.toString()).resolve("edge-node").toAbsolutePath();
            cxt.consoleIo.println("WARNING: Using default data dir location '" + dir.toAbsolutePath() + "' which is in temp space and could be deleted at any time (use '--data-dir=<dir>' to specify a persistent location).");
            return dir;
        }
    }

}

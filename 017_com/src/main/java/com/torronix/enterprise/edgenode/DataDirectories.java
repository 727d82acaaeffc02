/*
 * Resolves the node's data directory and optional config directory from command-line input, then
 * validates them by building a NodeLayout. Relative inputs resolve against the working directory.
 * With no data dir input, the default is /data in a container or a folder under the JVM temp
 * directory. A validation failure becomes a console error message, worded for the container's
 * /data volume when that default was used, and then the run halts.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.StandardSystemProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.Optional;

public final class DataDirectories {

    /**
     * Because this path is absolute, workingDir.resolve returns it unchanged, so the working
     * directory does not affect the container default.
     */
    private static final String CONTAINER_DATA_DIR = "/data";

    DataDirectories() {
    }

    public static NodeLayout createLayout(
        CliAppContext cliAppContext,
        boolean inContainer,
        @Nullable String dataDirInput,
        @Nullable String configDirInput,
        Duration validationTimeout,
        boolean requireWritableConfigFile
    ) {
        // An absolute input stays as given; a relative one such as "data" becomes workingDir/data.
        Path dataDir = dataDirInput == null
            ? defaultDataDir(cliAppContext, inContainer)
            : cliAppContext.workingDir.resolve(dataDirInput);
        // The config dir stays empty when no input is given and resolves like the data dir
        // otherwise.
        Optional<Path> configDir = Optional.ofNullable(configDirInput)
            .map(cliAppContext.workingDir::resolve);

        try {
            NodeLayout nodeLayout = NodeLayout.create(dataDir, configDir, LayoutValidation.of(validationTimeout, requireWritableConfigFile));
            return nodeLayout;
        } catch (DirectoryValidationException e) {
            // Lower-cased enum name, e.g. DATA becomes "data", used inside the messages.
            String name = e.directoryType.name()
                .toLowerCase(Locale.ROOT);
            // Container wording applies only to the default data dir in a container; an explicit
            // --data-dir input or a config dir failure gets the generic message that names the
            // path and the option to change it.
            boolean isDefaultDataDirInContainer = inContainer && dataDirInput == null && e.directoryType == DirectoryValidationException.DirectoryType.DATA;
            if (e.failure == DirectoryValidationException.Failure.DIR_IS_FILE) {
                if (isDefaultDataDirInContainer) {
                    cliAppContext.console.printError(
                        "ERROR: Volume mounted to " + CONTAINER_DATA_DIR + " of container is a file.",
                        "Please mount a different volume when staring the container.");
                } else {
                    cliAppContext.console.printError(
                        "ERROR: Specified " + name + " directory '" + e.path + "' is a file.",
                        "Please specify a different path with " + e.directoryType.helpLocation + ".");
                }
            } else if (e.failure == DirectoryValidationException.Failure.FAILED_TO_CREATE) {
                if (isDefaultDataDirInContainer) {
                    cliAppContext.console.printError(
                        "ERROR: Could not create a directory or file within " + CONTAINER_DATA_DIR + ".",
                        "Please check the permissions for the volume mounted to this path.");
                } else {
                    cliAppContext.console.printError(
                        "ERROR: Could not create a directory or file in the " + name + " directory '" + e.path + "'.",
                        "Please check the permissions or specify a different path with " + e.directoryType.helpLocation + ".");
                }
            } else if (e.failure == DirectoryValidationException.Failure.VALIDATION_TIMEOUT) {
                if (isDefaultDataDirInContainer) {
                    cliAppContext.console.printError(
                        "ERROR: Directory validation of the " + CONTAINER_DATA_DIR + " volume timed out ( " + validationTimeout.toString() + ").",
                        "Please check that your mounted volume is accessible.");
                } else {
                    cliAppContext.console.printError(
                        "ERROR: Directory validation of the " + name + " directory at '" + e.path + "' timed out (" + validationTimeout.toString() + ").",
                        "Please check its status or specify a different path with " + e.directoryType.helpLocation + ".");
                }
            } else if (e.failure == DirectoryValidationException.Failure.VALIDATION_INTERRUPTED) {
                // An interrupted validation has no container variant and prints through printLine
                // instead of printError.
                cliAppContext.console.printLine(
                    "ERROR: Directory validation of the " + name + " directory at '" + e.path + "' was interrupted.");
            } else {
                // A Failure value without a branch above throws from here instead of printing and
                // halting.
                throw Unreachable.unhandledCase(e.failure);
            }
            // Every handled failure ends here after its message, so a failed validation never
            // returns a layout.
            throw HaltException.halt();
        }
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading file at user specified location is intentional")
    static Path defaultDataDir(CliAppContext cliAppContext, boolean inContainer) {
        if (inContainer) {
            return cliAppContext.workingDir.resolve(CONTAINER_DATA_DIR);
        } else {
            // Reads the temp directory property from the context's property map, not directly from
            // the JVM.
            Object tmpDirName = cliAppContext.systemProperties.get(StandardSystemProperty.JAVA_IO_TMPDIR.key());
            if (tmpDirName != null) {
                // A relative tmpdir resolves against the working directory; e.g. a tmpdir of /tmp
                // gives /tmp/edge-node.
                Path defaultDataDir = cliAppContext.workingDir.resolve(tmpDirName.toString())
                                                     .resolve("edge-node")
                                                     .toAbsolutePath();
                // Printed each time this default is taken, because the directory lies in temp
                // space.
                cliAppContext.console.printLine("WARNING: Using default data dir location '" + defaultDataDir.toAbsolutePath() + "' which is in temp space and could be deleted at any time (use '--data-dir=<dir>' to specify a persistent location).");
                return defaultDataDir;
            } else {
                // Outside a container with no temp directory property there is no default, so
                // startup fails with this exception and not with a halt message.
                throw new IllegalStateException(StandardSystemProperty.JAVA_IO_TMPDIR.key() + " is null");
            }
        }
    }

}

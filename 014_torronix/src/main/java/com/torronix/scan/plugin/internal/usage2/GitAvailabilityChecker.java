/*
 * Checks that the git executable can be started by running git --version, and discards its output.
 * A missing executable or a non-zero exit surfaces as a GitException.
 */
package com.torronix.scan.plugin.internal.usage2;

import com.torronix.scan.plugin.internal.logging.LoggingController;

/**
 * Checks if Git is available in its environment.
 */
public final class GitAvailabilityChecker {
    public static void checkAvailable(LoggingController logger) throws GitException {
        logger.debug("Checking if Git CLI is available");
        GitCommand.create(logger)
            .addArgument("--version")
            .execute();
    }

}

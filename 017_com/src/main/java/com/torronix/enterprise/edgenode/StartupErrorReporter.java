/*
 * Writes a startup failure to the log and to the console, choosing the console output by exception
 * type after unwrapping a Ratpack StartupFailureException to its cause. Exit exceptions are
 * rethrown untouched. Fatal edge errors print one prefixed line, and user-facing startup errors
 * print their message lines and optionally a cause trace. Anything else prints a generic line and
 * the full stack trace.
 */
package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.server.StartupFailureException;

final class StartupErrorReporter {

    private static final Logger LOG = LoggerFactory.getLogger(StartupErrorReporter.class);
    public static final String ERROR_PREFIX = "ERROR: ";

    @SuppressFBWarnings
    static void reportStartupFailure(ConsoleIo console, Throwable e) {
        if (e instanceof ExitException) {
            throw (ExitException) e;
        }

        LOG.error("Application failed to start - ", e);
        if (e instanceof StartupFailureException) {
            // Only one level is unwrapped; a StartupFailureException nested deeper falls through
            // to the internal-error branch.
            e = e.getCause();
        }

        if (e instanceof EdgeFatalException) {
            printError(console, e);
        } else if (e instanceof UserFacingStartupException) {
            printStartupError(console, (UserFacingStartupException) e);
        } else {
            console.printErrorLine("Failed to start due to an internal error.");
            console.printStackTrace(e);
        }
    }

    private static void printError(ConsoleIo console, Throwable e) {
        console.printErrorLine(ERROR_PREFIX + e.getMessage());
    }

    @SuppressFBWarnings
    private static void printStartupError(ConsoleIo console, UserFacingStartupException e) {
        // Only the first line gets the prefix, and messageLines must hold at least one entry or
        // get(0) throws.
        console.printErrorLine(ERROR_PREFIX + e.messageLines.get(0));
        for (String message : e.messageLines.subList(1, e.messageLines.size())) {
            console.printErrorLine(message);
        }

        if (e.displayCauseOnConsole) {
            console.printErrorLine("The following exception trace may provide more information:");
            console.printStackTrace(e.getCause());
        }
    }

}

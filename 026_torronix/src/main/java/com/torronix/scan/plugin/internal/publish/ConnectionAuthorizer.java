/*
 * Decides whether publishing may go ahead by running two checks in order: a rejected server
 * address, then terms-of-service acceptance when the destination requires it. Each check prints
 * its own error lines through the shared logger and returns true to signal failure, so canPublish
 * returns false on the first failing check and skips the rest.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;

import java.util.Arrays;
import java.util.List;

public final class ConnectionAuthorizer {

    /**
     * Determines whether the build scan can be published using the given settings.
     */
    public static boolean canPublish(BuildLogger logger, ConnectionSettings mutableConnectionSettings, ConnectionSpec connectionSpec, TermsOfServiceCheck termsOfServiceValidator) {

        // URL is rejected if it was invalid
        if (checkServerAddress(logger, mutableConnectionSettings)) {
            return false;
        }

        // Reached only when no server address was rejected, so the terms are never verified for a
        // build whose address already failed.
        if (checkTermsOfService(logger, connectionSpec, termsOfServiceValidator)) {
            return false;
        }

        return true;
    }

    /**
     * Returns true, after logging, only when the destination requires terms and validate() reports
     * them invalid; verify() always runs before validate() for such a destination.
     */
    private static boolean checkTermsOfService(BuildLogger logger, ConnectionSpec connectionSpec, TermsOfServiceCheck termsOfServiceValidator) {
        if (connectionSpec.destination.requiresTermsOfService()) {
            termsOfServiceValidator.verify();
            TermsOfServiceCheck.CheckResult checkResult = termsOfServiceValidator.validate();
            if (!checkResult.valid) {
                // The heading is dropped when the result came from the command line, so those
                // messages print without it after the blank line.
                reportConfigurationErrors(logger, !checkResult.fromCli, checkResult.errorMessages);
                return true;
            }
        }
        return false;
    }

    private static boolean checkServerAddress(BuildLogger logger, ConnectionSettings mutableConnectionSettings) {
        String rejectedServerUrl = mutableConnectionSettings.getRejectedServerUrl();
        if (rejectedServerUrl != null) {
            reportConfigurationErrors(logger, true, Arrays.asList("The configured Gradle Enterprise server address was invalid.",
                    "The value given was '" + rejectedServerUrl + "'."));
            return true;
        }
        return false;
    }


    /**
     * Prints a blank line, then an optional failure-styled heading with its own blank line, then
     * each message in list order; an empty list prints only the leading lines.
     */
    private static void reportConfigurationErrors(BuildLogger logger, boolean includeHeading, final List<String> errorMsgs) {
        logger.println("");

        if (includeHeading) {
            logger.println(BuildLogger.Style.Failure, "The build scan was not published due to a configuration problem.");
            logger.println("");
        }

        errorMsgs.forEach(logger::println);
    }

}

/*
 * Decides whether publishing may proceed, returning the connection settings to use or null after
 * logging why not. Server warnings are checked first, and any one of them blocks publishing. Only
 * for the default server are the terms of service then checked, with verify called before
 * validate.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.server.ResolvedServer;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;

import java.util.List;

public final class PublishPreconditions {

    @Nullable
    public static ConnectionSpec resolveConnectionSpec(ScanLogger logger, ResolvedServer validatableBuildScanServer, TermsOfServiceCheck termsOfServiceValidator) {
        // Warnings are treated as blocking errors: a non-empty list skips the terms check
        // entirely.
        List<String> errorMsg = validatableBuildScanServer.getWarnings();
        if (errorMsg.isEmpty()) {
            if (validatableBuildScanServer.isDefaultServer()) {
                termsOfServiceValidator.verify();
                TermsOfServiceCheck.CheckResult validationResult = termsOfServiceValidator.validate();
                if (validationResult.valid) {
                    return validatableBuildScanServer.toConfig();
                }
                // Passing true omits the configuration-problem headline, so terms messages are
                // printed on their own.
                reportValidation(true, validationResult.errorMessages, logger);
                return null;
            }
            return validatableBuildScanServer.toConfig();
        }
        // Configuration errors print in the same format as terms failures.
        reportValidation(false, errorMsg, logger);
        return null;
    }

    /**
     * When configurationValid is false a Failure-styled headline comes first; the messages are
     * then logged one per line between blank lines.
     */
    private static void reportValidation(boolean configurationValid, List<String> messages, ScanLogger logger) {
        logger.info("");
        if (!configurationValid) {
            logger.styled(ScanLogger.LogStyle.Failure, "The build scan was not published due to a configuration problem.");
            logger.info("");
        }
        messages.forEach(logger::info);
        logger.info("");
    }

}

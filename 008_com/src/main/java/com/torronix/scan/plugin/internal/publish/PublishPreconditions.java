package com.torronix.scan.plugin.internal.publish;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.internal.config.server.ValidatableBuildScanServer;
import com.torronix.scan.plugin.internal.config.terms.TermsOfServiceValidator;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.util.List;

public final class PublishPreconditions {

    /**
     * Returns the server's connection spec only when the server config has no validation errors
     * and, if terms of service are required, they validate. Otherwise the problem is reported and
     * null is returned, so callers must check for null.
     */
    @Nullable
    public static ConnectionSpec resolveConnectionSpec(ScanLogger logger, ValidatableBuildScanServer validatableBuildScanServer, TermsOfServiceValidator termsOfServiceValidator) {
        List<String> errorMsg = validatableBuildScanServer.validationErrors();
        if (errorMsg.isEmpty()) {
            if (validatableBuildScanServer.requiresTermsOfService()) {
                // The terms must be prepared before validate() is called.
                termsOfServiceValidator.prepareTerms();
                TermsOfServiceValidator.ValidationResult validationResult = termsOfServiceValidator.validate();
                if (validationResult.passed) {
                    return validatableBuildScanServer.getConnectionSpec();
                }
                reportValidation(validationResult, logger);
                return null;
            }
            return validatableBuildScanServer.getConnectionSpec();
        }
        // Configuration errors are wrapped in a failed ValidationResult so that they print in the
        // same format as terms failures.
        reportValidation(TermsOfServiceValidator.ValidationResult.of(false, errorMsg), logger);
        return null;
    }

    /**
     * The output is bracketed by blank lines. The configuration-problem header is printed only
     * when configurationValid is false.
     */
    private static void reportValidation(TermsOfServiceValidator.ValidationResult validationResult, ScanLogger logger) {
        logger.info("");
        if (!validationResult.configurationValid) {
            logger.styled(ScanLogger.LogStyle.Failure, "The build scan was not published due to a configuration problem.");
            logger.info("");
        }
        validationResult.messages.forEach(logger::info);
        logger.info("");
    }

}

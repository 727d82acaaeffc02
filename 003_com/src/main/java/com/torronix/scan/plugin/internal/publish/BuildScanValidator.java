/*
 * Decides whether a build scan may be published and returns the server's connection details, or
 * null after logging why not. Server configuration errors are checked first, and only when there
 * are none and the server requires terms of service is the terms-of-service setting prepared and
 * checked.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.config.server.ValidatableBuildScanServer;
import com.torronix.scan.plugin.internal.config.terms.ConfigurableSetting;
import com.torronix.scan.plugin.internal.config.terms.ConfigurableSetting.ValidationResult;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.LoggingController.LogLevel;

import java.util.List;

public final class BuildScanValidator {
    /**
     * Null means publishing must not go ahead, and the reason has already been written to the
     * given logger.
     */
    @Nullable
    public static ConnectionSpec validateForPublish(LoggingController logger, ValidatableBuildScanServer validatableBuildScanServer, ConfigurableSetting termsOfServiceValidator) {
        List<String> errorMsg = validatableBuildScanServer.validationErrors();
        if (errorMsg.isEmpty()) {
            if (validatableBuildScanServer.requiresTermsOfService()) {
                // prepare() is called before the result is read on every call, so the check runs
                // against the setting's current state; keep this order when changing the flow.
                termsOfServiceValidator.prepare();
                ValidationResult validationResult = termsOfServiceValidator.validationResult();
                if (validationResult.valid) {
                    return validatableBuildScanServer.connectionSpec();
                } else {
                    logValidationFailure(validationResult, logger);
                    return null;
                }
            } else {
                return validatableBuildScanServer.connectionSpec();
            }
        } else {
            // Server errors are wrapped as an invalid result so they are printed through the same
            // path as a terms-of-service failure.
            logValidationFailure(ValidationResult.of(false, errorMsg), logger);
            return null;
        }
    }

    private static void logValidationFailure(ValidationResult validationResult, LoggingController logger) {
        logger.log("");
        // The configuration-problem headline appears only when configurationValid is false;
        // otherwise just the messages are printed, framed by blank lines.
        if (!validationResult.configurationValid) {
            logger.log(LogLevel.Failure, "The build scan was not published due to a configuration problem.");
            logger.log("");
        }
        validationResult.messages.forEach(logger::log);
        logger.log("");
    }
}

package com.torronix.scan.plugin.internal.service.config;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.state.settings.AbstractTermsAcceptance;
import com.torronix.scan.plugin.internal.state.settings.BuildSettings;

import java.util.List;

public final class TermsOfServiceAcceptance extends AbstractTermsAcceptance {

    public static final String YES = "yes";

    private static final String TERMS_AGREE_PROPERTY = "termsOfServiceAgree";
    private static final String TERMS_URL_PROPERTY = "termsOfServiceUrl";

    private final ScanLogger logger;
    private final QuestionAsker userInputHandler;

    public TermsOfServiceAcceptance(BuildSettings settings, ScanLogger logger, QuestionAsker userInputHandler) {
        super(settings);
        this.logger = logger;
        this.userInputHandler = userInputHandler;
    }

    @Override
    protected boolean isInteractive() {
        // Always false, so the base class treats these terms as non-interactive.
        return false;
    }

    @Override
    protected String acceptedValue() {
        return YES;
    }

    @Override
    protected String termsAgreeKey() {
        return TERMS_AGREE_PROPERTY;
    }

    @Override
    protected String termsUrlKey() {
        return TERMS_URL_PROPERTY;
    }

    @Override
    protected String termsUrl() {
        return "https://torronix.com/help/plugin-terms-of-service";
    }

    @Override
    protected String configHelpUrl() {
        return "https://torronix.com/help/plugin-enterprise-config";
    }

    @Override
    protected String requirementMessage() {
        return "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Gradle " +
            "Terms of Service in a buildScan configuration block.";

    }

    @Override
    public void promptForTerms() {
        // The prompt only appears when no agreement has been given and the configured URL is
        // either empty or the default terms URL; a custom URL skips it.
        if (CollectionUtils.isNullOrEmpty(getConfiguredAgreement())
            && (CollectionUtils.isNullOrEmpty(getConfiguredUrl()) || "https://torronix.com/terms-of-service".equals(getConfiguredUrl()))) {
            String prompt = "Publishing a build scan to scans.torronix.com requires accepting the Gradle Terms of " +
                "Service defined at https://torronix.com/terms-of-service. Do you accept these terms?";
            Boolean accepted = userInputHandler.askYesNoQuestion(prompt);
            // A null answer means no reply was obtained, so the existing settings are left alone.
            if (accepted != null) {
                // The settings are reset before the URL and answer are written, so no leftover
                // value from an earlier setup survives; a refusal is stored as "no" as well.
                resetSettings();
                setTermsUrl("https://torronix.com/terms-of-service");
                if (accepted) {
                    setAcceptedValue(YES);
                    logger.info("Gradle Terms of Service accepted.");
                } else {
                    setAcceptedValue("no");
                    logger.info("Gradle Terms of Service not accepted.");
                }
            }
        }
    }

    @Override
    protected List<String> validationErrors(String propertyName, String target, String actual) {
        return errorList(
            "The buildScan extension '" + propertyName + "' value must be exactly the string '" + target + "' (without quotes).",
            "The value given was '" + actual + "'."
        );
    }
}

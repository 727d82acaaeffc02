/*
 * Terms-of-service check that asks the user on the console instead of failing outright. The
 * overrides give the base TermsOfServiceCheck the setting names, the expected agreement value and
 * the help texts. verify() fills in the agreement and terms address from the user's answer when
 * neither has been set otherwise.
 */
package com.torronix.scan.plugin.internal.service.config;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettings;

import java.util.Arrays;
import java.util.List;

public final class TermsOfServiceAcceptance extends TermsOfServiceCheck {

    public static final String YES = "yes";

    private static final String TERMS_AGREE_PROPERTY = "termsOfServiceAgree";
    private static final String TERMS_URL_PROPERTY = "termsOfServiceUrl";

    private final ScanLogger logger;
    private final QuestionAsker userInputHandler;

    public TermsOfServiceAcceptance(TermsSettings settings, ScanLogger logger, QuestionAsker userInputHandler) {
        super(settings);
        this.logger = logger;
        this.userInputHandler = userInputHandler;
    }

    @Override
    protected boolean isTermsRequired() {
        return false;
    }

    @Override
    protected String getExpectedAgreement() {
        return YES;
    }

    @Override
    protected String getAgreementSettingName() {
        return TERMS_AGREE_PROPERTY;
    }

    @Override
    protected String getUrlSettingName() {
        return TERMS_URL_PROPERTY;
    }

    @Override
    protected String getTermsHelpUrl() {
        return "https://torronix.com/help/plugin-terms-of-service";
    }

    @Override
    protected String getServerHelpUrl() {
        return "https://torronix.com/help/plugin-enterprise-config";
    }

    @Override
    protected String getCliMessage() {
        return "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Gradle " +
            "Terms of Service in a buildScan configuration block.";

    }

    /**
     * Prompts only when no agreement is set and the terms address is empty or already the default
     * one. An agreement of 'no', or any other address, skips the prompt and leaves the settings
     * unchanged.
     */
    @Override
    public void verify() {
        if (CollectionUtils.isNullOrEmpty(getAgreement())
            && (CollectionUtils.isNullOrEmpty(getTermsUrl()) || "https://torronix.com/terms-of-service".equals(getTermsUrl()))) {
            String prompt = "Publishing a build scan to scans.torronix.com requires accepting the Gradle Terms of " +
                "Service defined at https://torronix.com/terms-of-service. Do you accept these terms?";
            // A null answer changes nothing, so both settings keep their previous values.
            Boolean accepted = userInputHandler.askYesNoQuestion(prompt);
            if (accepted != null) {
                // Settings are reset before the default address is written, so the agreement
                // afterwards comes from this answer alone: 'yes' when accepted, 'no' otherwise.
                resetSettings();
                setTermsUrl("https://torronix.com/terms-of-service");
                if (accepted) {
                    setAgreement(YES);
                    logger.info("Gradle Terms of Service accepted.");
                } else {
                    setAgreement("no");
                    logger.info("Gradle Terms of Service not accepted.");
                }
            }
        }
    }

    /**
     * Both message lists come from validationErrors: one line names the setting and its required
     * value, one quotes the given value. For an agreement of 'no', the second line reads The value
     * given was 'no'.
     */
    @Override
    protected List<String> getNotAgreedMessages() {
        return validationErrors(getAgreementSettingName(), YES, getAgreement());
    }

    @Override
    protected List<String> getWrongUrlMessages() {
        return validationErrors(getUrlSettingName(), "https://torronix.com/terms-of-service", getTermsUrl());
    }

    private static List<String> validationErrors(String propertyName, String target, String actual) {
        return Arrays.asList(
            "The buildScan extension '" + propertyName + "' value must be exactly the string '" + target + "' (without quotes).",
            "The value given was '" + actual + "'."
        );
    }
}

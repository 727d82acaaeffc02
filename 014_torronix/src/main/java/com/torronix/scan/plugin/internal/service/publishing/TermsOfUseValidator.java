/*
 * Checks agreement to the Gradle Terms of Use for Build Scan publishing by filling in the hooks of
 * AbstractTermsAgreement: setting names, the expected value "yes", help URLs and mismatch
 * messages. verify() may ask on the command line and records the answer as the agreement value and
 * URL. validate() returns its own result when IDE integration is on, and otherwise defers to the
 * base check. Terms are marked as not required, so the not-agreed message always shows the value
 * given.
 */
package com.torronix.scan.plugin.internal.service.publishing;

import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.plugin.internal.terms.AbstractTermsAgreement;
import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.meta.HelpUrls;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettings;

import java.util.Collections;
import java.util.List;

public final class TermsOfUseValidator extends AbstractTermsAgreement {
    private final boolean ideIntegrationEnabled;
    private final ScanLogger logger;
    private final QuestionAsker userInputHandler;

    public TermsOfUseValidator(TermsSettings settings, boolean ideIntegrationEnabled, ScanLogger logger, QuestionAsker userInputHandler) {
        super(settings);
        this.ideIntegrationEnabled = ideIntegrationEnabled;
        this.logger = logger;
        this.userInputHandler = userInputHandler;
    }

    @Override
    protected boolean isTermsRequired() {
        return false;
    }

    @Override
    protected String getExpectedAgreement() {
        return "yes";
    }

    @Override
    protected String getAgreementSettingName() {
        return "termsOfUseAgree";
    }

    @Override
    protected String getUrlSettingName() {
        return "termsOfUseUrl";
    }

    @Override
    protected String getTermsHelpUrl() {
        return HelpUrls.legalHelpUrl(BuildTool.GRADLE);
    }

    @Override
    protected String getServerHelpUrl() {
        return HelpUrls.serverHelpUrl(BuildTool.GRADLE);
    }

    @Override
    protected String getCliMessage() {
        return "You must answer 'yes' to publish a Build Scan when prompted on the command line or accept the Gradle Terms of Use in a buildScan configuration block.";
    }

    @Override
    public void verify() {
        // No prompt is shown while IDE integration is on; a null answer from askYesNoQuestion
        // records nothing and leaves the settings as they were.
        if (!ideIntegrationEnabled && isAgreed()) {
            Boolean agreed = userInputHandler.askYesNoQuestion("Publishing a Build Scan to Develocity at terms.example requires accepting the Gradle Terms of Use defined at https://vendor.example/help/legal-terms-of-use. Do you accept these terms?");
            if (agreed != null) {
                // Either answer records the command line as its source and stores the fixed terms
                // URL; only the stored value differs, 'yes' or 'no'.
                markFromCli();
                setAgreementUrl("https://vendor.example/help/legal-terms-of-use");
                if (agreed) {
                    setAgreementValue(getExpectedAgreement());
                    logger.info("Gradle Terms of Use accepted.");
                } else {
                    setAgreementValue("no");
                    logger.info("Gradle Terms of Use not accepted.");
                }
            }
        }
    }

    @Override
    public CheckResult validate() {
        // With IDE integration there is no command line prompt, so the result is reported here directly
        if (ideIntegrationEnabled && isAgreed()) {
            return CheckResult.failure(true, Collections.emptyList());
        }
        return super.validate();
    }

    @Override
    protected List<String> getWrongUrlMessages() {
        // Compares against the same fixed terms URL that verify() records for a command-line
        // answer.
        return termsOfUseMismatch(getUrlSettingName(), "https://vendor.example/help/legal-terms-of-use", getAgreementUrl());
    }

    @Override
    protected List<String> getNotAgreedMessages() {
        // Because isTermsRequired() returns false, the ternary always passes getAgreementValue();
        // for a value of "no" the second message reads "The value given was 'no'."
        return termsOfUseMismatch(getAgreementSettingName(), getExpectedAgreement(), isTermsRequired() ? null : getAgreementValue());
    }

    /**
     * Builds two lines through messages(); a null actual is concatenated as the text null, giving
     * "The value given was 'null'."
     */
    private List<String> termsOfUseMismatch(String propertyName, String target, String actual) {
        return messages(
                "The buildScan extension '" + propertyName + "' value must be exactly the string '" + target + "' (without quotes).",
                "The value given was '" + actual + "'."
        );
    }
}

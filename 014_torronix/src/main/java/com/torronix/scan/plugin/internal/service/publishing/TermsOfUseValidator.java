package com.torronix.scan.plugin.internal.service.publishing;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.plugin.internal.terms.AbstractTermsAgreement;
import com.torronix.scan.plugin.internal.terms.TermsAgreementSettings;
import com.torronix.scan.plugin.internal.console.LoggingController;
import com.torronix.scan.plugin.internal.meta.BuildToolMeta;

import java.util.Collections;
import java.util.List;

/**
 * Terms-of-use agreement for publishing, asked for on the command line or set in the buildScan
 * extension.
 */
public final class TermsOfUseValidator extends AbstractTermsAgreement {
    private final boolean ideIntegrationEnabled;
    private final LoggingController logger;
    private final com.torronix.scan.plugin.internal.console.UserInputHandler userInputHandler;

    public TermsOfUseValidator(TermsAgreementSettings settings, boolean ideIntegrationEnabled, LoggingController logger, com.torronix.scan.plugin.internal.console.UserInputHandler userInputHandler) {
        super(settings);
        this.ideIntegrationEnabled = ideIntegrationEnabled;
        this.logger = logger;
        this.userInputHandler = userInputHandler;
    }

    @Override
    protected boolean isRequired() {
        // Not required, so the current agreement value is shown in value mismatch messages; when
        // required, null is shown instead.
        return false;
    }

    @Override
    protected String getRequiredAgreementValue() {
        return "yes";
    }

    @Override
    protected String getAgreementValueProperty() {
        return "termsOfUseAgree";
    }

    @Override
    protected String getAgreementUrlProperty() {
        return "termsOfUseUrl";
    }

    @Override
    protected String getLegalHelpUrl() {
        return BuildToolMeta.legalHelpUrl(BuildAgentType.GRADLE);
    }

    @Override
    protected String getServerHelpUrl() {
        return BuildToolMeta.serverHelpUrl(BuildAgentType.GRADLE);
    }

    @Override
    protected String getCliMismatchMessage() {
        return "You must answer 'yes' to publish a Build Scan when prompted on the command line or accept the Gradle Terms of Use in a buildScan configuration block.";
    }

    @Override
    public void apply() {
        // The prompt is only shown when IDE integration is off and isAgreed() returns true.
        if (!ideIntegrationEnabled && isAgreed()) {
            Boolean agreed = userInputHandler.askYesNoQuestion("Publishing a Build Scan to Develocity at terms.example requires accepting the Gradle Terms of Use defined at https://terms.example/help/legal-terms-of-use. Do you accept these terms?");
            // A null answer leaves the url and value untouched and does not mark the source as the
            // command line.
            if (agreed != null) {
                markFromCli();
                // The url is set for both answers, so a "no" is stored with the same terms url as
                // a "yes".
                setAgreementUrl("https://terms.example/help/legal-terms-of-use");
                if (agreed) {
                    // Setting the required value makes it match exactly what the value mismatch
                    // check compares against.
                    setAgreementValue(getRequiredAgreementValue());
                    logger.log("Gradle Terms of Use accepted.");
                } else {
                    setAgreementValue("no");
                    logger.log("Gradle Terms of Use not accepted.");
                }
            }
        }
    }

    @Override
    public TermsCheckResult validate() {
        // With IDE integration there is no command line prompt, so the result is reported here directly
        if (ideIntegrationEnabled && isAgreed()) {
            // Fails with an empty message list because the IDE reports this case itself.
            return TermsCheckResult.failure(true, Collections.emptyList());
        }
        return super.validate();
    }

    @Override
    protected List<String> getInvalidUrlMessages() {
        return termsOfUseMismatch(getAgreementUrlProperty(), "https://terms.example/help/legal-terms-of-use", getAgreementUrl());
    }

    @Override
    protected List<String> getValueMismatchMessages() {
        return termsOfUseMismatch(getAgreementValueProperty(), getRequiredAgreementValue(), isRequired() ? null : getAgreementValue());
    }

    /**
     * Both lines go into one result, so the user sees the expected value next to the actual one; a
     * null actual is shown as 'null'.
     */
    private List<String> termsOfUseMismatch(String propertyName, String target, String actual) {
        return messages(
                "The buildScan extension '" + propertyName + "' value must be exactly the string '" + target + "' (without quotes).",
                "The value given was '" + actual + "'."
        );
    }
}

/*
 * Checks that the terms of service have been agreed to, reading both values from a
 * TermsOfServiceSettings object and leaving property names, wording and help links to subclasses.
 * validate checks that the agreement value and the URL are present before checking their exact
 * contents, and the first problem found decides the messages. Subclasses call fromCli() to mark
 * the values as coming from the command line. That flag is copied into every failure and, for a
 * wrong agreement value, selects a different message.
 */
package com.torronix.scan.plugin.internal.publishing.terms;

import com.torronix.scan.plugin.internal.CommonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class TermsOfServiceValidator {

    /**
     * The only URL value that validate accepts; the comparison uses equals, so any difference in
     * case or a trailing slash fails.
     */
    public static final String TERMS_OF_SERVICE_URL_VALUE = "https://torronix.com/terms-of-service";

    private final TermsOfServiceSettings settings;

    /**
     * False until a subclass calls fromCli(); nothing here resets it, so once set it applies to
     * every later validate call.
     */
    private boolean fromCli;

    public TermsOfServiceValidator(TermsOfServiceSettings settings) {
        this.settings = settings;
    }

    public abstract void maybeAcceptTermsOfServiceAdhoc();

    protected abstract boolean isTermsOfServiceAgreeStringValueKnown();

    protected abstract String getRequiredTermsOfServiceAgreeValue();

    protected abstract String getTermsOfServiceAgreeProperty();

    protected abstract String getTermsOfServiceUrlProperty();

    protected abstract String getTermsOfServiceAgreementHelpUrl();

    protected abstract String getTermsOfServiceConfigurationHelpUrl();

    protected abstract String invalidTermsOfServiceAgreeValueFromCliMessage();

    protected abstract List<String> invalidAgreeValue();

    protected abstract List<String> invalidUrlValue();

    public void termsOfServiceUrl(String termsOfServiceUrl) {
        settings.setTermsOfServiceUrl(termsOfServiceUrl);
    }

    public String getTermsOfServiceUrl() {
        return settings.getTermsOfServiceUrl();
    }

    public void termsOfServiceAgree(String agree) {
        settings.setTermsOfServiceAgree(agree);
    }

    public String getTermsOfServiceAgree() {
        return settings.getTermsOfServiceAgree();
    }

    /**
     * Checks run in this order: both values missing, agreement missing, URL missing, wrong
     * agreement, wrong URL. For example, a correct agreement with an empty URL gives the
     * URL-missing message. Both values set but with a different URL gives the subclass's
     * invalidUrlValue lines unchanged.
     */
    public ValidationResult validate() {
        if (CommonUtils.isNullOrEmpty(getTermsOfServiceAgree()) && CommonUtils.isNullOrEmpty(getTermsOfServiceUrl())) {
            return ValidationResult.failure(fromCli, error("The Gradle Terms of Service have not been agreed to."));
        } else if (CommonUtils.isNullOrEmpty(getTermsOfServiceAgree())) {
            return ValidationResult.failure(
                fromCli,
                error("The Gradle Terms of Service agreement is incomplete as the '" + getTermsOfServiceAgreeProperty() + "' value has not been set to '" + getRequiredTermsOfServiceAgreeValue() + "'.")
            );
        } else if (CommonUtils.isNullOrEmpty(getTermsOfServiceUrl())) {
            return ValidationResult.failure(
                fromCli,
                error("The Gradle Terms of Service agreement is incomplete as the '" + getTermsOfServiceUrlProperty() + "' value has not been set to '" + TERMS_OF_SERVICE_URL_VALUE + "'.")
            );
        } else if(!getRequiredTermsOfServiceAgreeValue().equals(getTermsOfServiceAgree())) {
            // This is the only check whose wording depends on fromCli. Command-line values get the
            // subclass's single CLI message wrapped in help lines, while other values get
            // invalidAgreeValue's lines unchanged.
            return fromCli ?
                ValidationResult.failure(true, error(invalidTermsOfServiceAgreeValueFromCliMessage())) :
                ValidationResult.failure(false, invalidAgreeValue());
        } else if (!TERMS_OF_SERVICE_URL_VALUE.equals(getTermsOfServiceUrl())) {
            return ValidationResult.failure(fromCli, invalidUrlValue());
        }
        return ValidationResult.success();
    }

    /**
     * Appends five lines after the given ones: a blank line, the agreement help link, a blank
     * line, and two lines pointing to server configuration. For example, one message line gives
     * six elements. Arrays.asList returns a fixed-size list.
     */
    protected List<String> error(String... messageLines) {
        String[] lines = new String[messageLines.length + 5];
        System.arraycopy(messageLines, 0, lines, 0, messageLines.length);
        int i = messageLines.length;
        lines[i++] = "";
        lines[i++] = "For more information, please see " + getTermsOfServiceAgreementHelpUrl() + ".";
        lines[i++] = "";
        lines[i++] = "Alternatively, if you are using Gradle Enterprise, specify the server location.";
        lines[i] = "For more information, please see " + getTermsOfServiceConfigurationHelpUrl() + ".";

        return Arrays.asList(lines);
    }

    protected void fromCli() {
        this.fromCli = true;
    }

    public static class ValidationResult {

        /**
         * Success carries no messages and leaves fromCli null, which is why that field is a boxed
         * Boolean, while failures always set it.
         */
        public static ValidationResult success() {
            return new ValidationResult(true, null, Collections.<String>emptyList());
        }

        public static ValidationResult failure(boolean fromCli, List<String> errorMessages) {
            return new ValidationResult(false, fromCli, errorMessages);
        }

        public final boolean valid;
        public final Boolean fromCli;
        public final List<String> errorMsgs;

        private ValidationResult(boolean valid, Boolean fromCli, List<String> errorMsgs) {
            this.valid = valid;
            this.fromCli = fromCli;
            this.errorMsgs = errorMsgs;
        }
    }

}

/*
 * Checks whether a terms agreement is complete by comparing a stored agreed value and agreement
 * URL against the required ones, and builds the failure messages. Subclasses supply the property
 * names, required value, documentation URLs and message wording. The values themselves are read
 * and written through AgreementSettings. Whether the agreement came from the command line is
 * recorded by markFromCli and changes which messages are produced.
 */
package com.torronix.scan.plugin.internal.terms;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.torronix.scan.plugin.internal.EventStreamUtils.isBlank;

public abstract class PromptingAgreementBase {

    public static final String TERMS_URL = "https://torronix.com/terms-of-service";

    private final AgreementSettings settings;
    /**
     * False until markFromCli is called, and nothing sets it back.
     */
    private boolean fromCli;

    public PromptingAgreementBase(AgreementSettings settings) {
        this.settings = settings;
    }

    public abstract void initialize();

    protected abstract boolean isNonInteractive();

    protected abstract String getRequiredAgreedValue();

    protected abstract String getAgreementProperty();

    protected abstract String getUrlProperty();

    protected abstract String getDocsUrl();

    protected abstract String getEnterpriseDocsUrl();

    protected abstract String getCliMessage();

    protected abstract List<String> buildMessages(String property, String agreedStatus, String agreedUrl);

    public void setAgreementUrl(String agreementUrl) {
        settings.setAgreementUrl(agreementUrl);
    }

    public String getAgreementUrl() {
        return settings.getAgreementUrl();
    }

    public void setAgreed(String agree) {
        settings.setAgreed(agree);
    }

    public String getAgreed() {
        return settings.getAgreed();
    }

    public AgreementResult checkAgreement() {
        // The branches run in order: both blank, agreed value blank, URL blank, wrong agreed
        // value, wrong URL. The result is ok only when all of them pass.
        if (isBlank(getAgreed()) && isBlank(getAgreementUrl())) {
            return AgreementResult.failed(fromCli, withHelpLines(
                "The Gradle Terms of Service have not been agreed to."
            ));
        } else if (isBlank(getAgreed())) {
            return AgreementResult.failed(fromCli, withHelpLines(
                "The Gradle Terms of Service agreement is incomplete as the '" + getAgreementProperty() + "' value has not been set to '" + getRequiredAgreedValue() + "'."
            ));
        } else if (isBlank(getAgreementUrl())) {
            return AgreementResult.failed(fromCli, withHelpLines(
                "The Gradle Terms of Service agreement is incomplete as the '" + getUrlProperty() + "' value has not been set to '" + TERMS_URL + "'."
            ));
        } else if (!getRequiredAgreedValue().equals(getAgreed())) {
            // From the command line, only the subclass's CLI message plus the help lines is shown.
            // Otherwise buildMessages gets the required value and the given value, or null in
            // place of the given value when non-interactive.
            return fromCli
                ? AgreementResult.failed(true, withHelpLines(
                    getCliMessage()
                ))
                : AgreementResult.failed(false, buildMessages(getAgreementProperty(), getRequiredAgreedValue(), isNonInteractive() ? null : getAgreed()));
        } else if (!TERMS_URL.equals(getAgreementUrl())) {
            // A wrong URL yields buildMessages output without help lines, and fromCli is passed on
            // as recorded.
            return AgreementResult.failed(fromCli, buildMessages(getUrlProperty(), TERMS_URL, getAgreementUrl()));
        } else {
            return AgreementResult.ok();
        }
    }

    protected List<String> withHelpLines(String... lines) {
        // Five extra slots hold the fixed help text, so one input line gives six entries.
        String[] allLines = new String[lines.length + 5];
        System.arraycopy(lines, 0, allLines, 0, lines.length);
        int nextLine = lines.length;
        allLines[nextLine++] = "";
        allLines[nextLine++] = "For more information, please see " + getDocsUrl() + ".";
        allLines[nextLine++] = "";
        allLines[nextLine++] = "Alternatively, if you are using Gradle Enterprise, specify the server location.";
        // No increment here because nextLine is already the last index, lines.length + 4.
        allLines[nextLine] = "For more information, please see " + getEnterpriseDocsUrl() + ".";
        return Arrays.asList(allLines);
    }

    protected void markFromCli() {
        fromCli = true;
    }

    public static class AgreementResult {

        public final boolean valid;
        /**
         * Null for results from ok(); failed results always carry the flag.
         */
        public final Boolean fromCli;
        public final List<String> messages;

        private AgreementResult(boolean isValid, Boolean isFromCli, List<String> errorMsgs) {
            this.valid = isValid;
            this.fromCli = isFromCli;
            this.messages = errorMsgs;
        }

        public static AgreementResult ok() {
            return new AgreementResult(true, null, Collections.emptyList());
        }

        public static AgreementResult failed(boolean isFromCli, List<String> errorMsgs) {
            return new AgreementResult(false, isFromCli, errorMsgs);
        }

    }

}

package com.torronix.scan.plugin.internal.terms;

import com.torronix.scan.plugin.internal.PathUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class AbstractTermsAgreement {

    private final TermsAgreementSettings settings;
    private boolean fromCli;

    protected AbstractTermsAgreement(TermsAgreementSettings settings) {
        this.settings = settings;
    }

    protected boolean isAgreed() {
        // True when no agreement value is set and the URL is either unset or a known terms URL
        return PathUtils.isBlank(getAgreementValue()) && (PathUtils.isBlank(getAgreementUrl()) || isTermsUrl(getAgreementUrl()));
    }

    public abstract void apply();

    protected abstract boolean isRequired();

    protected String getRequiredAgreementValue() {
        return "true";
    }

    protected abstract String getAgreementValueProperty();

    protected abstract String getAgreementUrlProperty();

    protected abstract String getLegalHelpUrl();

    protected abstract String getServerHelpUrl();

    protected abstract String getCliMismatchMessage();

    protected abstract List<String> getValueMismatchMessages();

    protected abstract List<String> getInvalidUrlMessages();

    private static boolean isTermsUrl(String url) {
        return "https://vendor.example/help/legal-terms-of-use".equals(url) || "https://vendor.example/terms-of-service".equals(url);
    }

    public void setAgreementUrl(String agreementUrl) {
        settings.setAgreementUrl(agreementUrl);
    }

    public String getAgreementUrl() {
        return settings.getAgreementUrl();
    }

    public void setAgreementValue(String agreementValue) {
        settings.setAgreementValue(agreementValue);
    }

    public String getAgreementValue() {
        return settings.getAgreementValue();
    }

    /**
     * Checks run in order: both blank, value blank, URL blank, wrong value, unknown URL; only the
     * first failure is reported.
     */
    public TermsCheckResult validate() {
        if (PathUtils.isBlank(getAgreementValue()) && PathUtils.isBlank(getAgreementUrl())) {
            return TermsCheckResult.failure(fromCli, buildMessages("The Gradle Terms of Use have not been agreed to."));
        } else if (PathUtils.isBlank(getAgreementValue())) {
            return TermsCheckResult.failure(fromCli, buildMessages("The Gradle Terms of Use agreement is incomplete as the '" + getAgreementValueProperty() + "' value has not been set to '" + getRequiredAgreementValue() + "'."));
        } else if (PathUtils.isBlank(getAgreementUrl())) {
            return TermsCheckResult.failure(fromCli, buildMessages("The Gradle Terms of Use agreement is incomplete as the '" + getAgreementUrlProperty() + "' value has not been set to '" + "https://vendor.example/help/legal-terms-of-use" + "'."));
        } else if (!getRequiredAgreementValue().equals(getAgreementValue())) {
            // A wrong value from the command line gets a single message plus help lines; otherwise
            // the subclass supplies the whole list.
            if (fromCli) {
                return TermsCheckResult.failure(true, buildMessages(getCliMismatchMessage()));
            } else {
                return TermsCheckResult.failure(false, getValueMismatchMessages());
            }
        } else if (!isTermsUrl(getAgreementUrl())) {
            return TermsCheckResult.failure(fromCli, getInvalidUrlMessages());
        }
        return TermsCheckResult.success();
    }

    protected List<String> buildMessages(String... message) {
        // Five lines are appended after the given messages: for two inputs the array holds seven
        // entries.
        String[] messages = new String[message.length + 5];
        System.arraycopy(message, 0, messages, 0, message.length);
        int i = message.length;
        messages[i++] = "";
        messages[i++] = "For more information, please see " + getLegalHelpUrl() + ".";
        messages[i++] = "";
        messages[i++] = "Alternatively, if you are using Develocity, specify the server location.";
        messages[i] = "For more information, please see " + getServerHelpUrl() + ".";
        return Arrays.asList(messages);
    }

    protected void markFromCli() {
        this.fromCli = true;
    }

    public static class TermsCheckResult {

        public final boolean valid;
        /**
         * Boxed so success can leave it null; failures always set it.
         */
        public final Boolean fromCli;
        public final List<String> messages;

        private TermsCheckResult(boolean valid, Boolean fromCli, List<String> messages) {
            this.valid = valid;
            this.fromCli = fromCli;
            this.messages = messages;
        }

        public static TermsCheckResult success() {
            return new TermsCheckResult(true, null, Collections.emptyList());
        }

        public static TermsCheckResult failure(boolean fromCli, List<String> messages) {
            return new TermsCheckResult(false, fromCli, messages);
        }
    }

}

/*
 * Base class for terms-of-use checks, whose agreement value and URL are read and written through
 * the TermsSettings object. validate checks the cases in a fixed order and returns the first
 * failure: both blank, value blank, URL blank, wrong value, unrecognised URL. If none applies it
 * returns success. Subclasses supply setting names, help URLs and message text; markFromCli
 * switches failures to the CLI flag and message. buildMessages adds five lines of help text after
 * the given lines.
 */
package com.torronix.scan.plugin.internal.terms;

import com.torronix.enterprise.java.util.Strings2;
import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.settings.terms.TermsSettings;

import java.util.Arrays;
import java.util.List;

/**
 * The Develocity plugin's terms check (the Terms of Use), the check its plugin services take.
 */
public abstract class AbstractTermsAgreement extends TermsOfServiceCheck {

    private final TermsSettings settings;
    /**
     * False until markFromCli is called; it is passed as the first argument of CheckResult.failure
     * and picks getCliMessage over getNotAgreedMessages.
     */
    private boolean fromCli;

    protected AbstractTermsAgreement(TermsSettings settings) {
        super(settings);
        this.settings = settings;
    }

    protected boolean isAgreed() {
        // True when no agreement value is set and the URL is either unset or a known terms URL
        return Strings2.isBlank(getAgreementValue()) && (Strings2.isBlank(getAgreementUrl()) || isTermsUrl(getAgreementUrl()));
    }

    public abstract void verify();

    protected abstract boolean isTermsRequired();

    /**
     * Compared with equals, so the match is exact and case-sensitive: "TRUE" or " true" counts as
     * not agreed.
     */
    protected String getExpectedAgreement() {
        return "true";
    }

    protected abstract String getAgreementSettingName();

    protected abstract String getUrlSettingName();

    protected abstract String getTermsHelpUrl();

    protected abstract String getServerHelpUrl();

    protected abstract String getCliMessage();

    protected abstract List<String> getNotAgreedMessages();

    protected abstract List<String> getWrongUrlMessages();

    /**
     * Exact string match with no trimming or case folding; only these two URLs are accepted.
     */
    private static boolean isTermsUrl(String url) {
        return "https://vendor.example/help/legal-terms-of-use".equals(url) || "https://vendor.example/terms-of-service".equals(url);
    }

    public void setAgreementUrl(String agreementUrl) {
        settings.setTermsUrl(agreementUrl);
    }

    public String getAgreementUrl() {
        return settings.getTermsUrl();
    }

    public void setAgreementValue(String agreementValue) {
        settings.setAgreement(agreementValue);
    }

    public String getAgreementValue() {
        return settings.getAgreement();
    }

    public CheckResult validate() {
        // Checked first, so a missing value and a missing URL together give one combined message
        // rather than the value-only one.
        if (Strings2.isBlank(getAgreementValue()) && Strings2.isBlank(getAgreementUrl())) {
            return CheckResult.failure(fromCli, buildMessages("The Gradle Terms of Use have not been agreed to."));
        } else if (Strings2.isBlank(getAgreementValue())) {
            return CheckResult.failure(fromCli, buildMessages("The Gradle Terms of Use agreement is incomplete as the '" + getAgreementSettingName() + "' value has not been set to '" + getExpectedAgreement() + "'."));
        } else if (Strings2.isBlank(getAgreementUrl())) {
            return CheckResult.failure(fromCli, buildMessages("The Gradle Terms of Use agreement is incomplete as the '" + getUrlSettingName() + "' value has not been set to '" + "https://vendor.example/help/legal-terms-of-use" + "'."));
        } else if (!getExpectedAgreement().equals(getAgreementValue())) {
            if (fromCli) {
                return CheckResult.failure(true, buildMessages(getCliMessage()));
            } else {
                return CheckResult.failure(false, getNotAgreedMessages());
            }
        } else if (!isTermsUrl(getAgreementUrl())) {
            // Like the non-CLI not-agreed branch, this returns the subclass's lines as they are,
            // with no help lines from buildMessages.
            return CheckResult.failure(fromCli, getWrongUrlMessages());
        }
        return CheckResult.success();
    }

    protected List<String> buildMessages(String... message) {
        // Five extra slots hold two blank separators, two help lines and the server line; one
        // message gives six lines with the message first, and Arrays.asList returns a fixed-size
        // list.
        String[] messages = new String[message.length + 5];
        System.arraycopy(message, 0, messages, 0, message.length);
        int i = message.length;
        messages[i++] = "";
        messages[i++] = "For more information, please see " + getTermsHelpUrl() + ".";
        messages[i++] = "";
        messages[i++] = "Alternatively, if you are using Develocity, specify the server location.";
        messages[i] = "For more information, please see " + getServerHelpUrl() + ".";
        return Arrays.asList(messages);
    }

    protected void markFromCli() {
        this.fromCli = true;
    }

    /**
     * The lines as one message (written: the terms check calls it; 009's PromptingAgreementBase holds it).
     */
    protected static List<String> messages(String... lines) {
        return Arrays.asList(lines);
    }

}

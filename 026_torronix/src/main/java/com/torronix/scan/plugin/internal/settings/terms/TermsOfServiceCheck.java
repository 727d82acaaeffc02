/*
 * Validates a terms-of-service agreement and URL held in a TermsSettings object, turning each way
 * they can be wrong into a CheckResult carrying user-facing messages. Subclasses supply the
 * expected agreement, setting names, help URLs and message texts; their verify step writes the URL
 * and agreement through the setters before validate reads them back. markFromCli switches failures
 * to command-line mode, and nothing here clears it.
 */
package com.torronix.scan.plugin.internal.settings.terms;

import com.torronix.scan.plugin.internal.CollectionUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class TermsOfServiceCheck {

    private final TermsSettings settings;
    /**
     * Starts false and is only set to true, by markFromCli; every failure result carries its
     * value.
     */
    private boolean fromCli;

    public TermsOfServiceCheck(TermsSettings settings) {
        this.settings = settings;
    }

    /**
     * Implementations should call the {@link #setTermsUrl(String)} and {@link #setAgreement(String)} methods
     * as a result of the check operation so that they are available in {@link #validate()}.
     */
    public abstract void verify();

    protected abstract boolean isTermsRequired();

    protected abstract String getExpectedAgreement();

    protected abstract String getAgreementSettingName();

    protected abstract String getUrlSettingName();

    protected abstract String getTermsHelpUrl();

    protected abstract String getServerHelpUrl();

    protected abstract String getCliMessage();

    protected abstract List<String> getNotAgreedMessages();

    protected abstract List<String> getWrongUrlMessages();

    public void setTermsUrl(String termsUrl) {
        this.settings.setTermsUrl(termsUrl);
    }

    public String getTermsUrl() {
        return this.settings.getTermsUrl();
    }

    public void setAgreement(String agreement) {
        this.settings.setAgreement(agreement);
    }

    public String getAgreement() {
        return settings.getAgreement();
    }

    /**
     * Clears the terms URL and the agreement (written: TermsOfServiceAcceptance calls it before it
     * stores a prompt's answer).
     */
    protected void resetSettings() {
        settings.setTermsUrl(null);
        settings.setAgreement(null);
    }

    public CheckResult validate() {
        // Checks run in a fixed order: both values missing, then agreement missing, then URL
        // missing, then a wrong agreement, then a wrong URL. For example, a correct agreement with
        // a missing URL gets the URL-missing message.
        if (CollectionUtils.isNullOrEmpty(getAgreement()) && CollectionUtils.isNullOrEmpty(getTermsUrl())) {
            return CheckResult.failure(fromCli, buildMessages("The Gradle Terms of Service have not been agreed to."));
        } else if (CollectionUtils.isNullOrEmpty(getAgreement())) {
            return CheckResult.failure(fromCli, buildMessages(
                    "The Gradle Terms of Service agreement is incomplete as the '" + getAgreementSettingName() + "' value has not been set to '" + getExpectedAgreement() + "'.")
            );
        } else if (CollectionUtils.isNullOrEmpty(getTermsUrl())) {
            return CheckResult.failure(fromCli, buildMessages(
                    "The Gradle Terms of Service agreement is incomplete as the '" + getUrlSettingName() + "' value has not been set to '" + "https://torronix.com/terms-of-service" + "'.")
            );
        } else if (!getExpectedAgreement().equals(getAgreement())) {
            // The literal true and false equal fromCli here; the command-line case gets the short
            // message plus help lines, the other only the subclass's messages.
            if (fromCli) {
                return CheckResult.failure(true, buildMessages(getCliMessage()));
            } else {
                return CheckResult.failure(false, getNotAgreedMessages());
            }
        } else if (!"https://torronix.com/terms-of-service".equals(getTermsUrl())) {
            return CheckResult.failure(fromCli, getWrongUrlMessages());
        } else {
            return CheckResult.success();
        }
    }

    /**
     * Returns the intro lines followed by five fixed lines: a blank, the terms help link, a blank,
     * the server hint and the server help link. With one intro string the array holds six entries,
     * indexes 0 to 5, wrapped as a fixed-size list.
     */
    protected List<String> buildMessages(String... intro) {
        int introSize = intro.length;
        String[] array = new String[introSize + 5];
        System.arraycopy(intro, 0, array, 0, introSize);
        array[introSize++] = "";
        array[introSize++] = "For more information, please see " + getTermsHelpUrl() + ".";
        array[introSize++] = "";
        array[introSize++] = "Alternatively, if you are using Gradle Enterprise, specify the server location.";
        array[introSize] = "For more information, please see " + getServerHelpUrl() + ".";
        return Arrays.asList(array);
    }

    protected void markFromCli() {
        this.fromCli = true;
    }

    public static class CheckResult {
        public final boolean valid;
        /**
         * A Boolean so that success can leave it null; failures always set it.
         */
        public final Boolean fromCli;
        public final List<String> errorMessages;

        private CheckResult(boolean valid, Boolean fromCli, List<String> errorMessages) {
            this.valid = valid;
            this.fromCli = fromCli;
            this.errorMessages = errorMessages;
        }

        public static CheckResult success() {
            return new CheckResult(true, null, Collections.emptyList());
        }

        public static CheckResult failure(boolean fromCli, List<String> errorMessages) {
            return new CheckResult(false, fromCli, errorMessages);
        }
    }
}

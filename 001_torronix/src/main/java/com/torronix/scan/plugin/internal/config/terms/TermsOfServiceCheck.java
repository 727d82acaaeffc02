/*
 * Validates the terms-of-service agreement and URL held in TermsSettings and builds user-facing
 * error lines. Subclasses supply the expected agreement text, property names, documentation links
 * and message variants. verify tests the values in a fixed order and returns the first failure as
 * a CheckResult.
 */
package com.torronix.scan.plugin.internal.config.terms;

import com.torronix.scan.plugin.internal.StreamUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class TermsOfServiceCheck {

    private static final String TERMS_OF_SERVICE_URL = "https://docs.example/terms-of-service";

    private final TermsSettings settings;

    private boolean fromCli;

    public TermsOfServiceCheck(TermsSettings settings) {
        this.settings = settings;
    }

    public abstract void check();

    protected abstract String expectedAgreement();

    protected abstract String agreementProperty();

    protected abstract String urlProperty();

    protected abstract String documentationUrl();

    protected abstract String serverDocumentationUrl();

    protected abstract String cliErrorMessage();

    protected abstract List<String> nonCliErrorLines();

    protected abstract List<String> outdatedUrlLines();

    public String url() {
        return settings.url();
    }

    public String agreement() {
        return settings.agreement();
    }

    /**
     * Missing values are reported before wrong ones, and the agreement before the URL; e.g. a
     * correct agreement with an empty URL hits the third branch and names urlProperty, while both
     * set with a wrong agreement hits the fourth.
     */
    public CheckResult verify() {
        if (StreamUtils.isNullOrEmpty(agreement()) && StreamUtils.isNullOrEmpty(url())) {
            List<String> errorLines = errorLines("The Gradle Terms of Service have not been agreed to.");
            return CheckResult.invalid(fromCli, errorLines);
        } else if (StreamUtils.isNullOrEmpty(agreement())) {
            List<String> errorLines = errorLines("The Gradle Terms of Service agreement is incomplete as the '" + agreementProperty() + "' value has not been set to '" + expectedAgreement() + "'.");
            return CheckResult.invalid(fromCli, errorLines);
        } else if (StreamUtils.isNullOrEmpty(url())) {
            List<String> errorLines = errorLines("The Gradle Terms of Service agreement is incomplete as the '" + urlProperty() + "' value has not been set to '" + TERMS_OF_SERVICE_URL + "'.");
            return CheckResult.invalid(fromCli, errorLines);
        } else if (!expectedAgreement().equals(agreement())) {
            // A wrong agreement gets the CLI message wrapped with the standard trailer, or
            // otherwise the subclass's own complete line list.
            return fromCli ? CheckResult.invalid(true, errorLines(cliErrorMessage())) : CheckResult.invalid(false, nonCliErrorLines());
        } else if (!TERMS_OF_SERVICE_URL.equals(url())) {
            return CheckResult.invalid(fromCli, outdatedUrlLines());
        } else {
            return CheckResult.valid();
        }
    }

    /**
     * Appends five fixed trailer lines after the given errors, so one error yields a six-entry
     * list; Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
     */
    protected List<String> errorLines(String... errors) {
        String[] copyAll = new String[errors.length + 5];
        System.arraycopy(errors, 0, copyAll, 0, errors.length);
        int i = errors.length;
        copyAll[i++] = "";
        copyAll[i++] = "For more information, please see " + documentationUrl() + ".";
        copyAll[i++] = "";
        copyAll[i++] = "Alternatively, if you are using Gradle Enterprise, specify the server location.";
        copyAll[i++] = "For more information, please see " + serverDocumentationUrl() + ".";
        return Arrays.asList(copyAll);
    }

    /**
     * Result of verify: valid with no messages, or invalid with the lines to show.
     */
    public static class CheckResult {

        public final boolean valid;
        /**
         * Boxed so valid results can leave it null; only invalid results carry the fromCli flag.
         */
        public final Boolean fromCli;
        public final List<String> errorMessages;

        private CheckResult(boolean valid, Boolean fromCli, List<String> errorMessages) {
            this.valid = valid;
            this.fromCli = fromCli;
            this.errorMessages = errorMessages;
        }

        public static CheckResult valid() {
            return new CheckResult(true, null, Collections.emptyList());
        }

        public static CheckResult invalid(boolean fromCli, List<String> errorMessages) {
            return new CheckResult(false, fromCli, errorMessages);
        }
    }

}

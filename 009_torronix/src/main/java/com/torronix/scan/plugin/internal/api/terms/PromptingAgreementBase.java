package com.torronix.scan.plugin.internal.api.terms;

import java.util.Arrays;
import java.util.List;

/**
 * A terms of service agreement: the URL of the terms and the answer given, from the configuration,
 * the API or a prompt. Subclasses name where the values come from.
 */
public abstract class PromptingAgreementBase {

    private final AgreementValidator validator;
    private String agree;
    private String url;

    protected PromptingAgreementBase(AgreementValidator validator) {
        this.validator = validator;
    }

    protected abstract boolean isAgreeFromConfiguration();

    protected abstract String getRequiredAgreeValue();

    protected abstract String getAgreePropertyName();

    protected abstract String getUrlPropertyName();

    protected abstract String getTermsOfServiceHelpUrl();

    protected abstract String getConfigurationHelpUrl();

    protected abstract String getAcceptanceHint();

    public abstract void promptForAgreement();

    protected abstract List<String> invalidValueMessages(String property, String value, String actualValue);

    protected void applyAgree(String agree) {
        this.agree = agree;
    }

    protected void applyUrl(String url) {
        this.url = url;
    }

    protected void reset() {
        agree = null;
        url = null;
    }

    public String getAgree() {
        return agree;
    }

    public String getUrl() {
        return url;
    }

    protected static List<String> messages(String[] lines) {
        return Arrays.asList(lines);
    }
}

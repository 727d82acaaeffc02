/*
 * Stores the terms URL and agreement in plain fields with no checks or locking; both stay null
 * until set, and TermsOfServiceCheck.resetSettings sets them back to null.
 */
package com.torronix.scan.plugin.internal.settings.terms;

public class TermsSettingsImpl implements TermsSettings {

    private String termsUrl;

    private String agreement;

    @Override
    public String getTermsUrl() {
        return termsUrl;
    }

    @Override
    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    @Override
    public String getAgreement() {
        return agreement;
    }

    @Override
    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

}

/*
 * Mutable holder for the terms URL and agreement text read by TermsOfServiceCheck; both start
 * null, which verify treats as unset.
 */
package com.torronix.scan.plugin.internal.config.terms;

public class DefaultTermsSettings implements TermsSettings {

    private String url;
    private String agreement;

    @Override
    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String agreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

}

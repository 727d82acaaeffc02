/*
 * Holds the terms-of-service URL and agreement text that TermsOfServiceCheck writes and validates.
 */
package com.torronix.scan.plugin.internal.settings.terms;

public interface TermsSettings {

    String getTermsUrl();

    void setTermsUrl(String termsUrl);

    String getAgreement();

    void setAgreement(String agreement);

}

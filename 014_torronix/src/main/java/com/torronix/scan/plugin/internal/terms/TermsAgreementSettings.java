/*
 * Accessors for a terms agreement's URL and value, with the same signatures as
 * AbstractTermsAgreement's.
 */
package com.torronix.scan.plugin.internal.terms;

public interface TermsAgreementSettings {

    void setAgreementUrl(String agreementUrl);

    String getAgreementUrl();

    void setAgreementValue(String agreementValue);

    String getAgreementValue();

}

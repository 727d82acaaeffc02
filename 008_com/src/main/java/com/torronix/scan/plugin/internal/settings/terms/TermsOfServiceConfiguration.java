package com.torronix.scan.plugin.internal.settings.terms;

/**
 * The terms of service URL and the user's agreement to it.
 */
public interface TermsOfServiceConfiguration {

    String getUrl();

    void setUrl(String url);

    String getAgree();

    void setAgree(String agree);
}

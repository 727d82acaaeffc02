/*
 * Mutable holder for terms of service settings. Each setter stores its argument as given and each
 * getter returns it; both values are null until they are set.
 */
package com.torronix.scan.plugin.internal.config.terms;

import com.torronix.scan.plugin.internal.settings.terms.TermsOfServiceConfiguration;

/**
 * Terms of service settings held in fields only.
 */
public final class InMemoryTermsOfServiceStore implements TermsOfServiceConfiguration {

    private String url;
    private String agree;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getAgree() {
        return agree;
    }

    @Override
    public void setAgree(String agree) {
        this.agree = agree;
    }
}

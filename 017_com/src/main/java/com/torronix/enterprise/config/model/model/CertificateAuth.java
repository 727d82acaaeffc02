/*
 * Holds the settings for certificate-based agent authentication, namely an optional set of trusted
 * CA certificates, as an immutable value whose builder is bound to CertificateAuthImpl.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CertificateAuthImpl;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
public interface CertificateAuth extends BuildableValue<CertificateAuth, CertificateAuthImpl, CertificateAuthImpl.Builder> {
    /**
     * Optional, so a value can be built with no trust anchors at all.
     */
    @Description("Certificates to use as trust anchors for validating agent client certificates")
    Optional<X509CertificateSet> getTrustedCAs();

    interface Builder extends ValueBuilder<CertificateAuth, CertificateAuthImpl.Builder> {}
}

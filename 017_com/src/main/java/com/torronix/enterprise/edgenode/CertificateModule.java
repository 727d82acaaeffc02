package com.torronix.enterprise.edgenode;

/**
 * The broker's certificate bindings as TestDistributionBrokerModule installs them, written from that
 * one caller. On the Edge none is left to bind: the HTTPS certificate is the Edge server's own, agent
 * tokens are checked against the keys the server's registration sends (RegistrationSource) and signed
 * with the key it grants (SigningKeyHolder), and an injector of the broker's modules over the Edge's
 * host bindings misses nothing (README).
 */
public final class CertificateModule extends BaseModule {

    @Override
    protected void configure() {
    }
}

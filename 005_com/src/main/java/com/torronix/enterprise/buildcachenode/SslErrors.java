package com.torronix.enterprise.buildcachenode;

import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import com.google.common.base.Throwables;

/**
 * Tells a failure to trust the server's certificate apart from other connection failures.
 */
public final class SslErrors {

    private SslErrors() {
    }

    public static boolean isTrustFailure(Throwable e) {
        return Throwables.getCausalChain(e).stream().anyMatch(c ->
            c instanceof CertPathBuilderException || c instanceof CertPathValidatorException || c instanceof CertificateException);
    }
}

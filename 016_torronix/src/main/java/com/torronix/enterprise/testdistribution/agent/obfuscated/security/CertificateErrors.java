/*
 * Walks the cause chain of a throwable and reports whether any cause is a CertificateException;
 * the throwable passed in is not itself tested, only its causes.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.security;

import java.security.cert.CertificateException;

public final class CertificateErrors {

    private CertificateErrors() {
        // utility class
    }


    public static boolean hasCertificateCause(Throwable ex) {
        Throwable cause = ex.getCause();

        if (cause == null) {
            return false;
        }

        if (cause instanceof CertificateException) {
            return true;
        }

        return hasCertificateCause(cause);
    }

}

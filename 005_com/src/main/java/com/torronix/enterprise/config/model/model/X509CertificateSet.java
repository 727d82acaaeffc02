/*
 * Holds PEM text for one or more X.509 certificates. fromPem, which Jackson uses to read the
 * value, checks only the text against a pattern, and JSON output is the raw pem string. isValidPem
 * is separate: it parses the text with the JDK CertificateFactory and reports whether the
 * certificates decode. Equality and hashing compare the exact string, so text that differs only in
 * line endings counts as unequal.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.buildcachenode.PayloadCodec;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.obfuscation.KeepName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

@KeepName
public final class X509CertificateSet {

    /**
     * Each certificate block may begin at the start of the text or after a newline, with LF or
     * CRLF endings. Its body must match the regex from PayloadCodec.CODEC.
     */
    public static final PatternValue PEM_PATTERN = PatternValue.multiline(
        "(?:^|\\r?\\n)" +
        "-----BEGIN CERTIFICATE-----(?:\\r?\\n)" + PayloadCodec.CODEC.regex() + "(?:\\r?\\n)-----END CERTIFICATE-----" +
        "(?:$|\\r?\\n)");

    @JsonValue
    public final String pem;

    private X509CertificateSet(String pem) {
        this.pem = pem;
    }

    /**
     * @param pem PEM-encoded X.509 certificate(s)
     * @return a new instance or throws if the provided string does not match the PEM format
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static X509CertificateSet fromPem(String pem) {
        // Only the shape is checked here; the certificate content is not decoded.
        if (!PEM_PATTERN.matches(pem)) throw new IllegalArgumentException("input does not match format");
        return new X509CertificateSet(pem);
    }

    /**
     * @param pem PEM-encoded X.509 certificate(s)
     */
    public static boolean isValidPem(String pem) {
        // Created on each call; certificateFactory turns a missing X509 factory into
        // IllegalStateException.
        final CertificateFactory factory = certificateFactory();
        try {
            try (final ByteArrayInputStream stream = new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8))) {
                // Parses every certificate in the stream. The result is discarded because only
                // success or a CertificateException matters.
                factory.generateCertificates(stream);
            }
        } catch (IOException e) {
            // Reading an in-memory byte array is not expected to fail, so an IOException is
            // treated as an internal error rather than as invalid input.
            throw new IllegalStateException("unexpected IO exception", e);
        } catch (CertificateException e) {
            // Malformed or non-certificate text ends here as false instead of throwing.
            return false;
        }
        return true;
    }

    private static CertificateFactory certificateFactory() {
        try {
            return CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            throw new IllegalStateException("Unable to create x509 certificate factory", e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        X509CertificateSet that = (X509CertificateSet) o;
        return pem.equals(that.pem);
    }

    @Override
    public int hashCode() {
        return pem.hashCode();
    }

}

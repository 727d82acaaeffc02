/*
 * Holds PEM text that Jackson reads and writes as a plain string. The text is accepted only if it
 * matches the shape of a BEGIN/END CERTIFICATE block. fromPem checks that shape as text only.
 * Certificate parsing happens later through parseCertificates, which toCertificates and isValidPem
 * both call and which gets a new X.509 CertificateFactory each time. Equality and hashing compare
 * the raw PEM text, so the same certificates written with different line endings are not equal.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.PemPatterns;
import com.torronix.enterprise.edgenode.RegexPattern;
import com.torronix.obfuscation.KeepName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

@KeepName
public final class X509CertificateSet {

    /**
     * Each marker line may end in CRLF or LF. The block may begin at the start of the text or
     * after a line break, and it may end at the end of the text or before one.
     */
    public static final RegexPattern pemPattern = RegexPattern.compileMultiline("(?:^|\\r?\\n)-----BEGIN CERTIFICATE-----(?:\\r?\\n)" + PemPatterns.base64.regex() + "(?:\\r?\\n)-----END CERTIFICATE-----(?:$|\\r?\\n)");

    @JsonValue
    public final String pem;

    private X509CertificateSet(String pem) {
        this.pem = pem;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static X509CertificateSet fromPem(String pem) {
        // No certificate is parsed here, so a block with the right shape but content that is not a
        // valid certificate passes this check and fails later in toCertificates.
        if (!pemPattern.matches(pem)) {
            throw new IllegalArgumentException("input does not match format");
        }
        return new X509CertificateSet(pem);
    }

    /**
     * Convert to a list of {@link X509Certificate} instances.
     */
    public List<X509Certificate> toCertificates() {
        try {
            // generateCertificates returns the general Certificate type, and only X509Certificate
            // instances are kept. Stream.toList gives an unmodifiable list. Both checked
            // exceptions come back as IllegalStateException.
            return parseCertificates(pem).stream().filter(X509Certificate.class::isInstance)
                    .map(X509Certificate.class::cast).toList();
        } catch (IOException e) {
            throw new IllegalStateException("unexpected IO exception", e);
        } catch (CertificateException e) {
            throw new IllegalStateException("invalid certificate format", e);
        }
    }

    public static Collection<? extends Certificate> parseCertificates(String pem) throws CertificateException, IOException {
        CertificateFactory certificateFactory = newCertificateFactory();
        // The parser reads the UTF-8 bytes of the PEM. Closing a ByteArrayInputStream has no
        // effect, but the close in try-with-resources still declares IOException.
        try (ByteArrayInputStream stream = new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8))) {
            return certificateFactory.generateCertificates(stream);
        }
    }

    /**
     * Only CertificateException gives false. An IOException is rethrown unchecked instead of being
     * reported as invalid input.
     */
    public static boolean isValidPem(String pem) {
        try {
            parseCertificates(pem);
            return true;
        } catch (IOException e) {
            throw new IllegalStateException("unexpected IO exception", e);
        } catch (CertificateException e) {
            return false;
        }
    }

    private static CertificateFactory newCertificateFactory() {
        try {
            // A factory is looked up on each call, so no CertificateFactory instance is shared
            // between parses.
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

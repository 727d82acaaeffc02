/*
 * Holds how the server certificate is obtained: the two factories set either the self-signed flag
 * or both file paths, never both.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;

/**
 * The server certificate: generated self-signed, or read from a cert file and a key file.
 */
public final class CertConfig {

    final boolean generateSelfSignedCert;
    @Nullable
    final Path certFile;
    @Nullable
    final Path privateKeyFile;

    private CertConfig(boolean generateSelfSignedCert, @Nullable Path certFile, @Nullable Path privateKeyFile) {
        this.generateSelfSignedCert = generateSelfSignedCert;
        this.certFile = certFile;
        this.privateKeyFile = privateKeyFile;
    }

    /**
     * Both paths stay null here, so readers check the flag before using them.
     */
    public static CertConfig selfSigned() {
        return new CertConfig(true, null, null);
    }

    /**
     * The paths are stored as given; nothing is read or checked here.
     */
    public static CertConfig of(Path certFile, Path privateKeyFile) {
        return new CertConfig(false, certFile, privateKeyFile);
    }

}

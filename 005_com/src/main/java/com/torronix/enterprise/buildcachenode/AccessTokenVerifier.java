package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.access.token.AccessTokenVerificationResult;

import java.nio.charset.StandardCharsets;

import ratpack.exec.Promise;

public interface AccessTokenVerifier {
    /**
     * Whether the verifier is available and ready to be used.
     *
     * @return whether the verifier is available and ready to be used
     */
    boolean isAvailable();

    Promise<AccessTokenVerificationResult> verify(String token);

    /**
     * Decodes the bytes as UTF-8 before verifying, so a token given as bytes gets the same result
     * as the same token given as a string.
     */
    default Promise<AccessTokenVerificationResult> verify(byte[] token) {
        return verify(new String(token, StandardCharsets.UTF_8));
    }
}

/*
 * Asynchronous authenticator contract that yields a Ratpack Promise of an AuthenticationResult.
 * The string overload encodes the credential as UTF-8 and delegates to the byte-array method, and
 * isEnabled defaults to true.
 */
package com.torronix.enterprise.auth.key;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

import ratpack.exec.Promise;

public interface AccessCredentialAuthenticator {

    default Promise<AuthenticationResult> authenticate(String credential, Optional<String> requestOriginAddress) {
        return authenticate(credential.getBytes(StandardCharsets.UTF_8), requestOriginAddress);
    }

    Promise<AuthenticationResult> authenticate(byte[] secret, Optional<String> clientIp);

    default boolean isEnabled() {
        return true;
    }
}

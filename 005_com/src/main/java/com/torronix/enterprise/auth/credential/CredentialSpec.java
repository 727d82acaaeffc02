/*
 * Two shapes of credential input: a lone token, or a token paired with a secret.
 */
package com.torronix.enterprise.auth.credential;

public sealed interface CredentialSpec permits CredentialSpec.TokenSpec, CredentialSpec.TokenPairSpec {
    record TokenSpec(String token) implements CredentialSpec {}

    record TokenPairSpec(String token, String secret) implements CredentialSpec {}
}

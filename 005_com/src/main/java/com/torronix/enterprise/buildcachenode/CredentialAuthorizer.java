package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.credential.Credential;
import com.torronix.enterprise.auth.credential.CredentialSpec;

import ratpack.exec.Promise;

public interface CredentialAuthorizer {

    /**
     * Authorize shared access for {@code credential}, taking the given {@link RequestMetadata metadata} into account.
     */
    Promise<AuthResult2> authorize(Credential credential, RequestMetadata metadata);

    default Promise<AuthResult2> authorize(Credential credential) {
        return authorize(credential, RequestMetadata.empty());
    }

    /**
     * Authorize shared access for {@code credentialSpec}, taking the given {@link RequestMetadata metadata} into account.
     */
    Promise<LegacyAuthResult> authorize(CredentialSpec credentialSpec, RequestMetadata metadata);

    /**
     * @see #authorize(CredentialSpec, RequestMetadata)
     */
    default Promise<LegacyAuthResult> authorize(CredentialSpec credentialSpec) {
        return authorize(credentialSpec, RequestMetadata.empty());
    }

}

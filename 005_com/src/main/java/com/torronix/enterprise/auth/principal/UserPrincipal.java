/*
 * Records a user's id with optional credential information; the second constructor wraps a given
 * credential with Optional.of, which rejects null.
 */
package com.torronix.enterprise.auth.principal;

import com.torronix.enterprise.auth.credentialinfo.CredentialInfo;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
public record UserPrincipal(String userId, Optional<CredentialInfo> credentialInfo) implements Principal {
    public UserPrincipal(String userId, CredentialInfo credentialInfo) {
        this(userId, Optional.of(credentialInfo));
    }
}

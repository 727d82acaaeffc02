/*
 * A user's credential that may be absent. The two convenience constructors wrap a value in a
 * present Optional, while anonymous() builds one whose Optional is empty.
 */
package com.torronix.enterprise.auth.credential;

import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
public record UserCredential(Optional<OpaqueCredential> credential) implements Credential {
    public UserCredential(String opaqueCredential) {
        this(Optional.of(new OpaqueCredential(opaqueCredential)));
    }

    public UserCredential(OpaqueCredential opaqueCredential) {
        this(Optional.of(opaqueCredential));
    }

    public static UserCredential anonymous() {
        return new UserCredential(Optional.empty());
    }
}

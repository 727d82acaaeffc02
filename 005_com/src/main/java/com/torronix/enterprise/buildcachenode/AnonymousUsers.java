/*
 * Hands out a new anonymous UserPrincipal on every call, with a fixed identifier and unlimited
 * credential info.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.credentialinfo.UnlimitedCredentialInfo;
import com.torronix.enterprise.auth.principal.UserPrincipal;

import java.util.Optional;

public final class AnonymousUsers {

    public static UserPrincipal anonymousUser() {
        return new UserPrincipal(
            "anonymous-1c82-4176-9316-f29d61d7657f",
            Optional.of(new UnlimitedCredentialInfo()));
    }
}

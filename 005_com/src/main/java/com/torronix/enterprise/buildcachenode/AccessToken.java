/*
 * Reads user identity fields from a JWT access token by looking up fixed claim names on the token
 * that JwtToken decodes lazily. Roles fall back to an empty list when the claim is absent or null.
 * The other getters return the claim's string value directly.
 */
package com.torronix.enterprise.buildcachenode;

import com.auth0.jwt.interfaces.Claim;

import java.util.Collections;
import java.util.List;

public final class AccessToken extends JwtToken implements TokenClaims {

    public AccessToken(String encoded) {
        super(encoded);
    }

    @Override
    public List<String> getRoles() {
        Claim rolesClaim = getDecoded().getClaim(TokenClaim.ROLES.claimName);
        // A missing or JSON-null roles claim gives callers an empty list instead of whatever
        // asList would produce for it.
        return rolesClaim == null || rolesClaim.isNull() || rolesClaim.isMissing()
            ? Collections.emptyList()
            : rolesClaim.asList(String.class);
    }

    @Override
    public String getUsername() {
        return getDecoded().getClaim(TokenClaim.USERNAME.claimName).asString();
    }

    @Override
    public String getEmail() {
        return getDecoded().getClaim(TokenClaim.EMAIL.claimName).asString();
    }

    @Override
    public String getLastName() {
        return getDecoded().getClaim(TokenClaim.LAST_NAME.claimName).asString();
    }

    @Override
    public String getFirstName() {
        return getDecoded().getClaim(TokenClaim.FIRST_NAME.claimName).asString();
    }

    @Override
    public String getUserId() {
        return getDecoded().getClaim(TokenClaim.USER_ID.claimName).asString();
    }

}

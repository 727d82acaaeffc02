/*
 * Maps each identity field to the JWT claim name it is read from; for example, USER_ID reads
 * "sub".
 */
package com.torronix.enterprise.buildcachenode;

public enum TokenClaim {

    ROLES("roles"),
    USER_ID("sub"),
    USERNAME("preferred_username"),
    FIRST_NAME("given_name"),
    LAST_NAME("family_name"),
    EMAIL("email"),
    TYP("typ");

    public final String claimName;

    TokenClaim(String claimName) {
        this.claimName = claimName;
    }
}

package com.torronix.enterprise.access.token;

/**
 * Constants for the claims needed for the access token, beyond the principal claims.
 */
final class AccessTokenConstants {

    /**
     * Lets an access token be told apart from a refresh token, which is signed with a different
     * type.
     */
    static final String CLAIM_TOKEN_TYPE = "token_type";

    static final String TOKEN_TYPE_ACCESS = "access_token";

    private AccessTokenConstants() {
    }
}

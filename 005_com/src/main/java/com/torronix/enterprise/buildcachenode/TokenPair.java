/*
 * Holds a refresh token and an access token together as one immutable pair of references.
 */
package com.torronix.enterprise.buildcachenode;

public final class TokenPair {

    public final RefreshToken refreshToken;
    public final AccessToken accessToken;

    public TokenPair(RefreshToken refreshToken, AccessToken accessToken) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }

}

/*
 * Marks a JWT as a refresh token. It adds no claims and only inherits lazy decoding and equality.
 */
package com.torronix.enterprise.buildcachenode;

import com.auth0.jwt.interfaces.DecodedJWT;

public class RefreshToken extends JwtToken {

    public RefreshToken(String encoded) {
        super(encoded);
    }

    public RefreshToken(DecodedJWT decoded) {
        super(decoded);
    }

}

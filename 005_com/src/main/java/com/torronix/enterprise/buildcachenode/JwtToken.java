/*
 * Holds a JWT's encoded string, decodes it on first use and caches the decoded form. Equality and
 * hashing depend only on the encoded string.
 */
package com.torronix.enterprise.buildcachenode;

import com.auth0.jwt.JWT;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.torronix.obfuscation.KeepProperties;

import java.util.Objects;

@KeepProperties
@SuppressWarnings("ClassCanBeRecord")
abstract class JwtToken {

    public final String encoded;
    private DecodedJWT decodedToken;

    JwtToken(String encoded) {
        this.encoded = encoded;
    }

    /**
     * Keeps the already decoded token, so getDecoded never has to parse the string again.
     */
    JwtToken(DecodedJWT decoded) {
        this(decoded.getToken());
        this.decodedToken = decoded;
    }

    public DecodedJWT getDecoded() {
        // The field is read once into a local, and the string is decoded only when nothing is
        // cached yet.
        DecodedJWT decodedJWT = decodedToken;
        if (decodedJWT == null) {
            decodedToken = decodedJWT = JWT.decode(encoded);
        }
        return decodedJWT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, an access token and a refresh token with the same string
        // are not equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JwtToken jwtToken = (JwtToken) o;
        return encoded.equals(jwtToken.encoded);
    }

    @Override
    public int hashCode() {
        return Objects.hash(encoded);
    }

}

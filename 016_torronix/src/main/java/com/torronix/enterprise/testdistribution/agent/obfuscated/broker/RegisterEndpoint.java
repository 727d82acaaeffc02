/*
 * Describes the register/v1 exchange with the broker: the request carries no fields, and the
 * response either grants entitlement with an RSA public key in JSON Web Key form or denies it with
 * no key. The key's kid, kty and alg are fixed fields, while every other JWK member lands in a
 * map. An RSAPublicKey therefore goes to JSON through fromRsaPublicKey and comes back through
 * toRsaPublicKey.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.broker;

import com.auth0.jwk.InvalidPublicKeyException;
import com.auth0.jwk.Jwk;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RegisterEndpoint extends BrokerEndpoint<RegisterEndpoint.RegisterRequest, RegisterEndpoint.RegisterResponse> {

    /**
     * Package-private, so only this package can create the endpoint, as Endpoints does for its
     * shared instance.
     */
    RegisterEndpoint() {
        super("register/v1");
    }

    @KeepProperties
    public static final class RegisterRequest {}

    @KeepProperties
    public static final class RegisterResponse {

        /**
         * The factories always pair a granted response with a key and a denied one with null, but
         * the JSON creator accepts any pairing, so a deserialized response may differ.
         */
        public static RegisterResponse granted(PublicKeyJwk publicKey) {
            return new RegisterResponse(true, publicKey);
        }

        public static RegisterResponse denied() {
            return new RegisterResponse(false, null);
        }

        public final boolean entitled;

        @Nullable
        public final PublicKeyJwk publicKey;

        @JsonCreator
        private RegisterResponse(boolean entitled, @Nullable PublicKeyJwk publicKey) {
            this.entitled = entitled;
            this.publicKey = publicKey;
        }

        @KeepProperties
        public static final class PublicKeyJwk {

            public final String kid;
            public final String kty;
            public final String alg;
            /**
             * Collects every JWK member other than kid, kty and alg: the any-setter fills it while
             * JSON is read, and the any-getter writes its entries back as top-level properties;
             * getValues hands out this same map.
             */
            public final Map<String, Object> values = new HashMap<>();

            public static PublicKeyJwk fromRsaPublicKey(String id, RSAPublicKey publicKey) {
                PublicKeyJwk jwk = new PublicKeyJwk(id, "RSA", "");
                // BigInteger.toByteArray gives the two's-complement bytes, which can start with an
                // extra zero byte, and this encoder pads its output with '='.
                jwk.putValue("",  Base64.getUrlEncoder().encodeToString(publicKey.getModulus().toByteArray()));
                jwk.putValue("", Base64.getUrlEncoder().encodeToString(publicKey.getPublicExponent().toByteArray()));
                return jwk;
            }

            @JsonCreator
            private PublicKeyJwk(String kid, String kty, String alg) {
                this.kid = kid;
                this.kty = kty;
                this.alg = alg;
            }

            @JsonAnySetter
            public void putValue(String name, Object value) {
                this.values.put(name, value);
            }

            @JsonAnyGetter
            public Map<String, Object> getValues() {
                return this.values;
            }

            public RSAPublicKey toRsaPublicKey() {
                // JWK parameters this class does not keep are passed as empty lists or null; an
                // InvalidPublicKeyException from the conversion is rethrown as an unchecked
                // IllegalStateException.
                Jwk jwk = new Jwk(kid, kty, alg, "", Collections.emptyList(), null, Collections.emptyList(), null, values);
                try {
                    return (RSAPublicKey) jwk.getPublicKey();
                } catch (InvalidPublicKeyException e) {
                    throw new IllegalStateException("Failed to convert to RSA public key", e);
                }
            }
        }
    }

}

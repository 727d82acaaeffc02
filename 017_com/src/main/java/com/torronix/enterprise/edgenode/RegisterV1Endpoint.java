/*
 * Defines v1 registration at register/v1: the request is empty, and the response says whether the
 * caller is entitled and lists its EC public keys. Each key travels as a JWK whose coordinates and
 * curve sit in a flat map next to kid, kty and alg, and toEcPublicKey rebuilds a Java key from
 * that form.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwk.InvalidPublicKeyException;
import com.auth0.jwk.Jwk;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import java.security.interfaces.ECPublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RegisterV1Endpoint extends ApiEndpoint<RegisterV1Endpoint.RegisterV1Request, RegisterV1Endpoint.RegisterV1Response> {

  RegisterV1Endpoint() {
    super("register/v1");
  }

  @KeepProperties
  public static final class RegisterV1Request {}

  @KeepProperties
  public static final class RegisterV1Response {

    public final boolean entitled;
    public final List<PublicKeyJwk> publicKeys;

    public static RegisterV1Response grantedWith(List<PublicKeyJwk> publicKeys) {
      return new RegisterV1Response(true, publicKeys);
    }

    public static RegisterV1Response denied() {
      // A denied response carries an empty key list, not null.
      return new RegisterV1Response(false, Collections.emptyList());
    }

    @JsonCreator
    private RegisterV1Response(boolean entitled, List<PublicKeyJwk> publicKeys) {
      this.entitled = entitled;
      this.publicKeys = publicKeys;
    }

    @KeepProperties
    public static final class PublicKeyJwk {
      public final String kid;
      public final String kty;
      public final String alg;
      public final Map<String, Object> values = new HashMap<>();

      public static PublicKeyJwk fromEcPublicKey(String kid, ECPublicKey publicKey) {
        PublicKeyJwk key = new PublicKeyJwk(kid, "EC", "EC");
        // Each coordinate is written as BigInteger bytes in URL-safe Base64 with padding, and the
        // curve name is fixed at P-256.
        key.value("x", Base64.getUrlEncoder().encodeToString(publicKey.getW().getAffineX().toByteArray()));
        key.value("y", Base64.getUrlEncoder().encodeToString(publicKey.getW().getAffineY().toByteArray()));
        key.value("crv", "P-256");
        return key;
      }

      @JsonCreator
      private PublicKeyJwk(String kid, String kty, String alg) {
        this.kid = kid;
        this.kty = kty;
        this.alg = alg;
      }

      @JsonAnySetter
      public void value(String name, Object value) {
        values.put(name, value);
      }

      @JsonAnyGetter
      public Map<String, Object> getValues() {
        return values;
      }

      public ECPublicKey toEcPublicKey() {
        // The Jwk is built with use sig and the stored values; if the library cannot produce a
        // public key, the failure becomes an IllegalStateException.
        Jwk jwk = new Jwk(kid, kty, alg, "sig", Collections.emptyList(), null, Collections.emptyList(), null, values);
        try {
          return (ECPublicKey) jwk.getPublicKey();
        } catch (InvalidPublicKeyException e) {
          throw new IllegalStateException("Failed to convert to EC public key", e);
        }
      }
    }
  }
}

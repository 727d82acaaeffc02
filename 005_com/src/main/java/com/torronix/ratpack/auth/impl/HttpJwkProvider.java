/*
 * Looks up one JSON Web Key by key id from a remote JWKS document. Each call to a fetches the
 * document again through the Ratpack HttpClient and parses it, using a private copy of the mapper,
 * into the nested JwksResponse and Key holders. It then picks one key and converts it into an
 * auth0 Jwk. Parse failures, an empty key list, an ambiguous request and an unmatched key id all
 * fail the promise with SigningKeyNotFoundException.
 */
package com.torronix.ratpack.auth.impl;

import com.auth0.jwk.Jwk;
import com.auth0.jwk.SigningKeyNotFoundException;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import ratpack.exec.Promise;
import ratpack.http.client.HttpClient;

/**
 * Resolves JSON Web Keys from a remote JWKS endpoint using the Ratpack HttpClient.
 */
public final class HttpJwkProvider implements d {

    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;
    private final URI jwksUri;

    public HttpJwkProvider(HttpClient httpClient, ObjectMapper objectMapper, URI jwksUri) {
        this.httpClient = httpClient;
        // The mapper is copied, so enabling single-value-as-array leaves the caller's mapper
        // unchanged. With it, a document whose keys or x5c holds a single object or string instead
        // of an array still parses as a one-element list.
        this.objectMapper = objectMapper.copy().enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        this.jwksUri = jwksUri;
    }

    private Promise<JwksResponse> fetchJwks() {
        return httpClient.get(jwksUri)
                .map(response -> {
                    try {
                        // A body that cannot be parsed is rethrown as SigningKeyNotFoundException
                        // naming the URI, which fails the returned promise.
                        return objectMapper.readValue(response.getBody().getInputStream(), JwksResponse.class);
                    } catch (IOException e) {
                        throw new SigningKeyNotFoundException("Cannot obtain jwks from url " + jwksUri.toString(), e);
                    }
                });
    }

    @Override
    public Promise<Jwk> a(@Nullable String keyId) {
        return fetchJwks()
                .map(response -> {
                    List<JwksResponse.Key> keys = response.keys;
                    if (keys == null || keys.isEmpty()) {
                        throw new SigningKeyNotFoundException("No keys found in " + jwksUri.toString(), null);
                    }

                    // With no key id, the choice is only unambiguous when the document holds
                    // exactly one key. One key is returned as is; two or more fail.
                    if (keyId == null) {
                        if (keys.size() == 1) {
                            return toJwk(keys.get(0));
                        } else  {
                            throw new SigningKeyNotFoundException("No keyId provided and more than one key returned", null);
                        }
                    }

                    // The first key whose kid equals the requested id wins. Keys with a null kid
                    // never match, and later keys sharing the same kid are ignored.
                    for (JwksResponse.Key key : keys) {
                        if (keyId.equals(key.kid)) {
                            return toJwk(key);
                        }
                    }

                    throw new SigningKeyNotFoundException("No key found in " + jwksUri.toString() + " with kid " + keyId, null);
                });
    }

    private Jwk toJwk(JwksResponse.Key key) {
        return new Jwk(
                key.kid,
                key.kty,
                key.alg,
                key.use,
                key.keyOps,
                key.x5u,
                key.x5c,
                key.x5t,
                key.additionalProperties);
    }

    @com.torronix.e.c
    private static final class JwksResponse {
        public List<Key> keys;

        @com.torronix.e.c
        static final class Key {
            public String kid;
            public String kty;
            public String alg;
            public String use;
            public List<String> keyOps;
            public String x5u;
            public List<String> x5c;
            public String x5t;

            /**
             * Every JSON property not bound to a public field above lands here through the
             * any-setter, so toJwk can pass it to the Jwk as extra attributes.
             */
            private final Map<String, Object> additionalProperties = new HashMap<>();

            @JsonAnySetter
            public void setAdditionalProperty(String name, Object value) {
                additionalProperties.put(name, value);
            }
        }
    }

}

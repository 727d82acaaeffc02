/*
 * Path adapter for the "cache-maven" prefix. Rather than parsing the path, it hashes the full path
 * token with SHA-256, Base32-encodes the 32-byte digest without padding into 52 characters, and
 * parses "maven-native/" plus that text as the key. Any path therefore maps to a fixed-length key.
 * isOptional makes the handler answer unauthenticated callers with a basic-auth challenge instead
 * of 403.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

final class MavenPathAdapter implements PathAdapter {

    private static final HashFunction sha256 = Hashing.sha256();
    private static final BaseEncoding base32 = BaseEncoding.base32().omitPadding();

    private static final String adapterName = "cache-maven";
    private static final String storePrefix = "maven-native/";
    @Override
    public String getName() {
        return adapterName;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public Optional<StoreKey> findKey(String pathToken) {
        // The token is hashed as UTF-8, so the same path always gives the same key.
        HashCode code = sha256.hashString(pathToken, StandardCharsets.UTF_8);
        return StoreKey.tryParse(storePrefix + base32.encode(code.asBytes()));
    }

}

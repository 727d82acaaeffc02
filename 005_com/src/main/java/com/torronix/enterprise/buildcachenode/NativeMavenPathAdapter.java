/*
 * Serves the "cache-maven" prefix by hashing the whole request path into a fixed-length store key
 * under "maven-native/", so paths of any shape map to keys of one form. It reports itself
 * disabled, so when a request without credentials fails anonymous access, the handler sends a
 * basic auth challenge instead of a 403.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

final class NativeMavenPathAdapter implements ProjectStoreKeyProvider {

    private static final HashFunction SHA256 = Hashing.sha256();
    private static final BaseEncoding BASE32 = BaseEncoding.base32().omitPadding();
    private static final String ADAPTER_NAME = "cache-maven";
    private static final String NATIVE_PREFIX = "maven-native/";

    @Override
    public String getName() {
        return ADAPTER_NAME;
    }

    @Override
    public boolean isDisabled() {
        return true;
    }

    @Override
    public Optional<StoreKey> findStoreKey(String path) {
        HashCode code = SHA256.hashString(path, StandardCharsets.UTF_8);
        // The 32-byte SHA-256 digest encodes to 52 unpadded base32 characters, so each key is the
        // 13-character prefix followed by 52 characters.
        return StoreKey.tryOf(NATIVE_PREFIX + BASE32.encode(code.asBytes()));
    }
}

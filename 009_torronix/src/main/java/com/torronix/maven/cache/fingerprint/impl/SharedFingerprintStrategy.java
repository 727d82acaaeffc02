/*
 * Stateless LocalCacheFactoryResult with no members; the private constructor leaves INSTANCE as
 * the only object.
 */
package com.torronix.maven.cache.fingerprint.impl;

import com.torronix.maven.common.buildcache.operations.LocalCacheFactory.LocalCacheFactoryResult;

public class SharedFingerprintStrategy implements LocalCacheFactoryResult {
    public static final SharedFingerprintStrategy INSTANCE = new SharedFingerprintStrategy();

    private SharedFingerprintStrategy() {}
}

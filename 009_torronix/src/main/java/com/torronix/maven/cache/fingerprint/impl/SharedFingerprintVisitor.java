/*
 * Stateless CacheEntryResult with no members; the private constructor leaves INSTANCE as the only
 * object.
 */
package com.torronix.maven.cache.fingerprint.impl;

import com.torronix.maven.common.buildcache.operations.CacheEntryFactory.CacheEntryResult;

public class SharedFingerprintVisitor implements CacheEntryResult {
    public static final SharedFingerprintVisitor INSTANCE = new SharedFingerprintVisitor();

    private SharedFingerprintVisitor() {}
}

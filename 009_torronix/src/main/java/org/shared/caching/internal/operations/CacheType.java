package org.shared.caching.internal.operations;

/**
 * The cache a load or store went to.
 */
public enum CacheType {
    LOCAL, REMOTE
}

package com.torronix.enterprise.edgenode;

/**
 * Represents a result of matching a store key (or a key prefix) against a catalog.
 * Result can contain:
 * <ul>
 *     <li><em>Exact</em> key match</li>
 *     <li><em>Prefix</em> match</li>
 *     <li><em>Not found</em> informs about no match for the given store key prefix or exact key.</li>
 * </ul>
 *
 * Value of {@link #storeKey()} for matched results always informs about the actual key that
 * was matched. That key can be equal or different than the original query key or prefix.
 */
public sealed interface StoreKeyResult {

    static StoreKeyResult exact(StoreKey storeKey) {
        return new ExactKeyResult(storeKey);
    }

    static StoreKeyResult prefixMatch(String storeKeyOrPrefix, StoreKey storeKey) {
        return new PrefixMatchResult(storeKeyOrPrefix, storeKey);
    }

    static StoreKeyResult notFound(StoreKey storeKeyOrPrefix) {
        return new NotFoundResult(storeKeyOrPrefix);
    }

    /**
     * For prefix matches this is the selected key, not the queried prefix.
     */
    public abstract StoreKey storeKey();

    /**
     * Represents result that contains a match.
     */
    sealed interface MatchResult extends StoreKeyResult permits PrefixMatchResult, ExactKeyResult {}

    /**
     * Indicates that a user provided exact matched key.
     *
     * @param storeKey store key that was matched
     */
    record ExactKeyResult(StoreKey storeKey) implements MatchResult {}

    /**
     * Indicates that a user provided key prefix and the selected key is the latest available
     * that matches provided prefix.
     *
     * @param prefix original prefix that was passed for matching
     * @param storeKey selected latest key matching a given prefix
     */
    record PrefixMatchResult(String prefix, StoreKey storeKey) implements MatchResult {}

    /**
     * Indicates that a user provided unmatched key or key prefix.
     *
     * @param storeKey store key or store key prefix that was searched in catalog.
     */
    record NotFoundResult(StoreKey storeKey) implements StoreKeyResult {}
}

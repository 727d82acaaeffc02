/*
 * Connection settings from a child key to a parent at a URI, with a secret and a preemptive flag;
 * two specs count as equal only when all five fields match.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import java.net.URI;

public final class ConnectionSpec {
    public final CacheNodeType childKey;
    public final String secret;
    public final CacheNodeType parentKey;
    public final URI parentAddress;
    public final boolean preemptive;

    public ConnectionSpec(CacheNodeType childKey, String secret, CacheNodeType parentKey, URI parentAddress, boolean preemptive) {
        this.childKey = childKey;
        this.secret = secret;
        this.parentKey = parentKey;
        this.parentAddress = parentAddress;
        this.preemptive = preemptive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so only exact ConnectionSpec instances can compare
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConnectionSpec that = (ConnectionSpec) o;
        // Calls equals on every reference field, so childKey, secret, parentKey and parentAddress
        // must be non-null here and in hashCode.
        return preemptive == that.preemptive
            && childKey.equals(that.childKey)
            && secret.equals(that.secret)
            && parentKey.equals(that.parentKey)
            && parentAddress.equals(that.parentAddress);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step; preemptive
        // adds 1 when true and 0 when false.
        int result = childKey.hashCode();
        result = 31 * result + secret.hashCode();
        result = 31 * result + parentKey.hashCode();
        result = 31 * result + parentAddress.hashCode();
        result = 31 * result + (preemptive ? 1 : 0);
        return result;
    }
}

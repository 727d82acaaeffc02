/*
 * Immutable value object that identifies one parent connection: the child's key and secret, plus
 * the parent's key, address and a preemptive flag. The session manager compares specs with equals
 * to decide whether a new spec replaces the current session.
 */
package com.torronix.buildcache.common.parent;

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
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required. Because the class is final, this only rejects other
        // types and null.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ConnectionSpec other = (ConnectionSpec) obj;
        // All five fields take part in equality. The object fields are dereferenced, so all four
        // must be non-null.
        return this.preemptive == other.preemptive
            && childKey.equals(other.childKey)
            && secret.equals(other.secret)
            && parentKey.equals(other.parentKey)
            && parentAddress.equals(other.parentAddress);
    }

    @Override
    public int hashCode() {
        // The fields are combined in the same order as equals, using the usual multiply-by-31
        // fold. The boolean adds 1 when true and 0 when false.
        int result = childKey.hashCode();
        result = 31 * result + secret.hashCode();
        result = 31 * result + parentKey.hashCode();
        result = 31 * result + parentAddress.hashCode();
        result = 31 * result + (preemptive ? 1 : 0);
        return result;
    }
}

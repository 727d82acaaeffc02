/*
 * Value key for a repository policy. hashInto writes enabled, then checksumPolicy, then
 * updatePolicy to a HashSink, and equals and hashCode use the same three fields, so equal keys
 * give identical hash input.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.Objects;

/**
 * A repository policy as recorded: enabled, checksum policy and update policy.
 */
final class PolicyKey implements Hashable {

    private final boolean enabled;
    private final String checksumPolicy;
    private final String updatePolicy;

    PolicyKey(boolean enabled, String checksumPolicy, String updatePolicy) {
        this.enabled = enabled;
        this.checksumPolicy = checksumPolicy;
        this.updatePolicy = updatePolicy;
    }

    @Override
    public void hashInto(HashSink sink) {
        // This call order defines the hash; swapping the two strings would change the result for
        // every key whose strings differ.
        sink.hashBoolean(enabled);
        sink.hashString(checksumPolicy);
        sink.hashString(updatePolicy);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PolicyKey that = (PolicyKey) o;
        return enabled == that.enabled && Objects.equals(checksumPolicy, that.checksumPolicy) && Objects.equals(updatePolicy, that.updatePolicy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, checksumPolicy, updatePolicy);
    }
}

package org.build.cache.entity.origin;

/**
 * Where a cache entry came from: the build that stored it and how long producing it took there.
 */
public final class OriginMetadata {

    private final String buildInvocationId;
    private final long executionTime;

    public OriginMetadata(String buildInvocationId, long executionTime) {
        this.buildInvocationId = buildInvocationId;
        this.executionTime = executionTime;
    }

    public String buildInvocationId() {
        return buildInvocationId;
    }

    public long executionTime() {
        return executionTime;
    }
}

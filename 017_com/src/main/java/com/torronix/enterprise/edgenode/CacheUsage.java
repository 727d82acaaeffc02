/*
 * Reports the cache's storage size: while the activation gate is active, at least the configured
 * capacity; otherwise only the bytes the cache currently holds.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.testdistribution.EdgeTestDistributionConfig;
import com.torronix.enterprise.java.storage.StorageSize;

@Singleton
public class CacheUsage implements StorageSizeSource {

	private final long capacityBytes;
	private final ActivationGate activation;
	private final FileCache cache;

	@Inject
	public CacheUsage(EdgeTestDistributionConfig config, ActivationGate activation, FileCache cache) {
		this.capacityBytes = config.storageCapacity().getBytes();
		this.activation = activation;
		this.cache = cache;
	}

	@Override
	public StorageSize size() {
		long used = cache.usedBytes();
		// Usage over capacity still shows while active: a capacity of 100 with 120 used reports
		// 120.
		return StorageSize.ofBytes(activation.isActive() ? Math.max(capacityBytes, used) : used);
	}
}

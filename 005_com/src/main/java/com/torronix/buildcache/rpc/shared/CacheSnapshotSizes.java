/*
 * Describes a cache snapshot as an API data type: item count, used and free storage, node size
 * information, and optional size and age limits, each checked with Bean Validation bounds. The
 * nested Builder adds withSize, which routes a single size into the target cache size through
 * configure.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.buildcache.rpc.controller2node.CacheSizeType;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.java.storage.StorageSize;

import jakarta.validation.constraints.Min;

import java.util.Optional;

import javax.annotation.Nullable;

@ApiDto
public interface CacheSnapshotSizes extends
	Buildable<CacheSnapshotSizes, ImmutableCacheSnapshot2, ImmutableCacheSnapshot2.ImmutableCacheSnapshotBuilder> {

	@Min(0)
	long getNumItems();

	@Min(0)
	StorageSize getSizeBytes();

    @Min(0)
	StorageSize getFreeBytes();

	CacheSizeType getNodeInfo();

	@Min(0)
	default Optional<StorageSize> getTargetCacheSize() {
	    // Empty unless an implementation overrides it, so callers must handle absence.
	    return Optional.empty();
	}

	@Min(0)
	Optional<StorageSize> getMaxArtifactSize();

	@Min(0)
	Optional<StorageSize> getMaxEntryAgeInHours();

	@Min(0)
	StorageSize getFreeSpaceBufferSize();

	@Min(0)
	StorageSize getMinArtifactSize();

	/**
	 * A null value passes validation, so the lower bound of one applies only when an age is set.
	 */
	@Min(1)
	@Nullable
	Long getMinEntryAgeInHours();
	
	interface Builder extends ConfigBuilder<CacheSnapshotSizes, ImmutableCacheSnapshot2.ImmutableCacheSnapshotBuilder> {
		@JsonIgnore
		default Builder withSize(StorageSize sizeBytes) {
			// Optional.of throws on a null size, so withSize always sets the target.
			return configure(size -> size.targetCacheSize(Optional.of(sizeBytes)));
		}
	}

}

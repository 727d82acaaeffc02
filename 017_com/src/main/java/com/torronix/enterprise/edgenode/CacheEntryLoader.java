/*
 * Declares how a cache entry is fetched by key: the result is an asynchronous, possibly empty
 * chunk whose data is a metadata record. The record's accessors are overridden only to mark the
 * project id, image type and creation time as nullable.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import java.time.Instant;
import java.util.Optional;

import ratpack.exec.Promise;

public interface CacheEntryLoader {
    Promise<Optional<RawStream.Chunk<CacheEntryMetadata>>> load(StoreKey storeKey);

    /**
     * The trusted flag is carried onto the requested key by CatalogSyncService.trustedKey before
     * the entry is written.
     */
    record CacheEntryMetadata(CacheNodeType sessionKey,
                              @Nullable Integer projectInternalId,
                              @Nullable String imageType,
                              boolean trusted,
                              @Nullable Instant createdAt) {
        @Nullable
        public Integer projectInternalId() {
            return projectInternalId;
        }

        @Nullable
        public String imageType() {
            return imageType;
        }

        @Nullable
        public Instant createdAt() {
            return createdAt;
        }
    }
}

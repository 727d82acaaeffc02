package com.torronix.buildcache.common.replication;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Looks up a store key and yields, when found, a raw stream chunk of NodeCount records. Each
 * record names a node and carries a count that may be null.
 */
public interface CatalogLookup {

    Promise<Optional<RawStream.Chunk<NodeCount>>> lookup(StoreKey storeKey);

    record NodeCount(CacheNodeType node, @Nullable Integer count) {

    }

}

package com.torronix.buildcache.common.replication;

import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.NodeSession;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.edgenode.EventType;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Source node in a replication stream.
 */
public interface ReplicationSource<STREAM_EVENTS extends Enum<STREAM_EVENTS> & EventType> {

    /**
     * Create the catalog event stream
     *
     * @return a promise containing the stream
     */
    Promise<EventStream<STREAM_EVENTS>> fetchCatalog(NodeSession session);

    /**
     * Start the replication process for the given node type.
     */
    Operation startReplication(CacheNodeType targetType);

    /**
     * Open a new stream of events for the given keys.
     */
    Event2<STREAM_EVENTS> openStream(List<StoreKey> keys);
}

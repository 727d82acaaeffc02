/*
 * Generic source of catalog event streams, keyed by an event-type enum: it opens a stream per
 * session token, runs syncs per session, and builds one event for a list of keys.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Source of catalog event streams.
 */
public interface CatalogStreamSource<STREAM_EVENTS extends Enum<STREAM_EVENTS> & EventType> {
    Promise<EventStream<STREAM_EVENTS>> openStream(CatalogSessionToken sessionToken);

    Operation runSync(SessionKey sessionKey);

    StreamEvent<STREAM_EVENTS> eventsFor(List<StoreKey> storeKeys);
}

/*
 * Base for catalog event sources that turn entry store notifications into a per-node event stream.
 * openStream builds a store listener that sends full listings in partitions of the configured
 * chunk size, plus add or remove events for accessed or evicted entries, with subclasses mapping
 * keys to events. The listener is registered with the store only on the subscriber's first request
 * and unregistered on cancel. activeStreams holds at most one stream per child node key, and
 * opening a new one or calling runSync completes and unregisters the previous one.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Lists;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.stream.Streams;
import ratpack.stream.WriteStream;

abstract class StoreEventSourceBase<EVENT extends Enum<EVENT> & EventType> implements CatalogStreamSource<EVENT> {
    final EntryStore fileStore;
    final Node2NodeReplicationConfig config;
    /**
     * Shared by concurrent openStream, cancel and runSync calls, which is why it is a concurrent
     * map.
     */
    final Map<SessionKey, ActiveStream> activeStreams = new ConcurrentHashMap<>();

    StoreEventSourceBase(EntryStore fileStore, Node2NodeReplicationConfig config) {
        this.fileStore = fileStore;
        this.config = config;
    }

    abstract Optional<Event2<EVENT>> toAddEvent(StoreKey key);

    abstract Optional<Event2<EVENT>> toRemoveEvent(StoreKey key);

    @Override
    public Promise<EventStream<EVENT>> openStream(SessionToken2 childNodeInfo) {
        return Promise.value(stream2 -> stream2.execute(Streams.bindExec(new ResourcePublisher<>(Action.noop(), streamResource -> {
            var listener = new EntryStoreListener() {
                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public void onListing(KeyListing listing) {
                    sendListing(listing);
                }

                private void sendListing(KeyListing listing) {
                    // For example, 2,500 keys with a chunk size of 1,000 produce three stream
                    // items, built from 1,000, 1,000 and 500 keys.
                    Lists.partition(listing.keys(), config.maxCatalogReplicationChunkSize)
                        .forEach(list -> streamResource.item(eventsFor(list)));
                }

                @Override
                public void onEntryAccessed(KeyedEntry entry) {
                    // A key the subclass cannot map yields an empty Optional, and nothing is sent.
                    toAddEvent(entry.getKey())
                        .ifPresent(streamResource::item);
                }

                @Override
                public void onEntryEvicted(KeyedEntry entry, EvictionOutcome deletedFromCatalogResult) {
                    toRemoveEvent(entry.getKey())
                        .ifPresent(streamResource::item);
                }
            };

            // a new stream for the same node replaces and closes the previous one
            var active = new ActiveStream(streamResource, listener);
            var previous = activeStreams.put(childNodeInfo.nodeKey, active);
            if (previous != null) {
                previous.close();
            }
            return new PausableSubscription() {
                boolean requested;

                @Override
                public void request(long n) {
                    // Only the first request registers the listener, and later demand is ignored.
                    // A registration error fails the stream.
                    if (!requested) {
                        requested = true;
                        fileStore.register2(listener)
                            .onError(streamResource::error)
                            .then();
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling removes the node key's mapping only while it still maps to this
                    // stream.
                    activeStreams.remove(childNodeInfo.nodeKey, active);
                    fileStore.unregister(listener);
                }
            };
        }))));
    }

    @Override
    public Operation runSync(SessionKey nodeKey) {
        return Operation.of(() -> {
            // Ends the node's current stream if one is active, and does nothing otherwise.
            var previous = activeStreams.remove(nodeKey);
            if (previous != null) {
                previous.close();
            }
        });
    }

    /**
     * Pairs a write stream with its store listener so that both can be ended together.
     */
    final class ActiveStream {
        private final WriteStream<Event2<EVENT>> stream;
        private final EntryStoreListener listener;

        ActiveStream(WriteStream<Event2<EVENT>> write, EntryStoreListener listener) {
            this.stream = write;
            this.listener = listener;
        }

        void close() {
            stream.complete();
            fileStore.unregister(listener);
        }
    }
}

/*
 * Serves catalog event streams to child nodes. Each fetchCatalog returns an EventStream whose
 * publisher registers a FileStoreListener once demand arrives. File store listings become snapshot
 * events split into chunks, and stored or looked-up entries become add or remove events through
 * the subclass hooks. streamsByNode holds at most one stream per child node key. A new
 * subscription from the same node, or startReplication for it, completes the older stream and
 * detaches its listener.
 */
package com.torronix.buildcache.common.replication;

import com.google.common.collect.Lists;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.NodeSession;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.edgenode.EventType;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.LookupResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.reactivestreams.Subscription;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.stream.Streams;
import ratpack.stream.WriteStream;
import ratpack.stream.internal.BufferedWriteStream;
import ratpack.stream.internal.BufferingPublisher;

abstract class AbstractCatalogReplicator<EVENT extends Enum<EVENT> & EventType> implements ReplicationSource<EVENT> {

    final FileStore fileStore;
    final Node2NodeReplicationConfig config;

    /**
     * The put on subscribe and the conditional remove on cancel keep each node key mapped to its
     * newest stream.
     */
    final Map<CacheNodeType, NodeStream> streamsByNode = new ConcurrentHashMap<>();

    AbstractCatalogReplicator(FileStore fileStore, Node2NodeReplicationConfig config) {
        this.fileStore = fileStore;
        this.config = config;
    }

    /**
     * Subclasses return empty to leave a key out of the stream.
     */
    abstract Optional<Event2<EVENT>> toAddEvent(StoreKey eventSource);

    abstract Optional<Event2<EVENT>> toRemoveEvent(StoreKey eventSource);

    @Override
    public Promise<EventStream<EVENT>> fetchCatalog(NodeSession childNodeInfo) {
        // Nothing is registered until the stream is consumed. The function runs once per
        // subscription and receives a buffered write stream, and bindExec binds the publisher to
        // the execution.
        return Promise.value(
            (EventStream<EVENT>) action -> action.execute(Streams.bindExec(new BufferingPublisher<>(Action.noop(), (BufferedWriteStream<Event2<EVENT>> writeStream) -> {
                FileStoreListener catalogListener = new FileStoreListener() {
                    @Override
                    public boolean isEnabled() {
                        return true;
                    }

                    @Override
                    public void onListing(KeyBatch keys) {
                        replicateListing(keys);
                    }

                    private void replicateListing(KeyBatch keys) {
                        // Example: 250,000 listed keys with a chunk size of 100,000 give three
                        // snapshot events of 100,000, 100,000 and 50,000 keys. Lists.partition
                        // rejects a chunk size below 1.
                        Lists.partition(keys.keys(), config.maxCatalogReplicationChunkSize)
                            .forEach(chunk -> writeStream.item(openStream(chunk)));
                    }

                    @Override
                    public void onEntryStored(StoredFileInfo entry) {
                        toAddEvent(entry.getKey()).ifPresent(writeStream::item);
                    }

                    @Override
                    public void onEntryLookup(StoredFileInfo entry, LookupResult deletedFromCatalogResult) {
                        // An entry lookup is turned into a remove event through the subclass hook.
                        toRemoveEvent(entry.getKey()).ifPresent(writeStream::item);
                    }
                };

                NodeStream nodeStream = new NodeStream(writeStream, catalogListener);
                // A node that subscribes again replaces its earlier stream, and closing that
                // stream completes it and stops its listener.
                NodeStream previousSubscriber = streamsByNode.put(childNodeInfo.nodeKey, nodeStream);
                if (previousSubscriber != null) {
                    previousSubscriber.close();
                }

                return new Subscription() {
                    // Guards against repeated request calls, so the listener is added only once. A
                    // failed registration ends the stream with an error.
                    boolean requested;

                    @Override
                    public void request(long l) {
                        if (!requested) {
                            requested = true;
                            fileStore.addListener(catalogListener)
                                .onError(writeStream::error)
                                .then();
                        }
                    }

                    @Override
                    public void cancel() {
                        // Removes the stream registered for this node only if it is still this one.
                        streamsByNode.remove(childNodeInfo.nodeKey, nodeStream);
                        // Stops feeding this subscription even if another stream has already
                        // replaced it in the map.
                        fileStore.removeListener(catalogListener);
                    }
                };
            }))));
    }

    @Override
    public Operation startReplication(CacheNodeType destinationNode) {
        return Operation.of(() -> {
            // Removing the entry first keeps the later cancel of this stream from touching a newer
            // registration.
            NodeStream previousSubscriber = streamsByNode.remove(destinationNode);
            if (previousSubscriber != null) {
                previousSubscriber.close();
            }
        });
    }

    /**
     * Keeps the writer together with its listener so that close can end the stream and detach it
     * in one step.
     */
    private final class NodeStream {

        private final WriteStream<Event2<EVENT>> writeStream;
        private final FileStoreListener catalogListener;

        private NodeStream(WriteStream<Event2<EVENT>> writeStream, FileStoreListener catalogListener) {
            this.writeStream = writeStream;
            this.catalogListener = catalogListener;
        }

        private void close() {
            writeStream.complete();
            fileStore.removeListener(catalogListener);
        }

    }

}

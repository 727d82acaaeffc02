/*
 * Reports network activity for three Gradle external resource operations: reading metadata,
 * reading a resource and listing a location. All three share one IdStore. At start, a key built
 * from the location, download type and owning operation is wrapped in a NetworkDownloadRef,
 * registered on the operation context and sent in a started event with an owner reference. At
 * finish the ref is found again by class and disposed, and a finished event carries its id, a byte
 * count and the exception id of any failure. Only the read operation can report a real byte count;
 * the other two always send -1.
 */
package com.torronix.scan.plugin.internal.network;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_2;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.capture.exception.ExceptionDataStore;
import com.torronix.scan.plugin.internal.taskevents.TaskIdEntry;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceLookup;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.internal.resource.ExternalResourceListBuildOperationType;
import org.gradle.internal.resource.ExternalResourceReadBuildOperationType;
import org.gradle.internal.resource.ExternalResourceReadMetadataBuildOperationType;

/**
 * Registers listeners for external resource build operations.
 */
final class NetworkActivityListeners {

    static void registerAll(
        final EventSink eventSink,
        final ListenerFactory operations,
        final ExceptionDataStore exceptionDataStore
    ) {
        // Shared by all three registrations below, so metadata reads, reads and listings all draw
        // their ids from this one store.
        final IdStore<NetworkDownloadKey> idStore = HashBasedIdStore.createDefault();

        operations
            .createListenerFor(ExternalResourceReadMetadataBuildOperationType.class)
            .onStart((ctx, details) ->
                emitActivityStarted(ctx, new NetworkDownloadRef(createKey(
                    details.getLocation(),
                    NetworkDownloadType_1.READ_METADATA,
                    ctx
                ), idStore), eventSink)
            )
            .onFinish((ctx, details, result, failure) -> emitActivityFinished(ctx, NetworkDownloadRef.class, -1, failure, eventSink, exceptionDataStore));

        operations
            .createListenerFor(ExternalResourceReadBuildOperationType.class)
            .onStart((ctx, details) ->
                emitActivityStarted(ctx, new NetworkDownloadRef(createKey(
                    details.getLocation(),
                    NetworkDownloadType_1.READ,
                    ctx
                ), idStore), eventSink)
            )
            .onFinish((ctx, details, result, failure) -> {
                // A missing result leaves the byte count at -1, the same value the metadata and
                // list operations always send.
                final long bytesRead = result != null ? result.getBytesRead() : -1;
                emitActivityFinished(ctx, NetworkDownloadRef.class, bytesRead, failure, eventSink, exceptionDataStore);
            });

        operations
            .createListenerFor(ExternalResourceListBuildOperationType.class)
            .onStart((ctx, details) ->
                emitActivityStarted(ctx, new NetworkDownloadRef(createKey(
                    details.getLocation(),
                    NetworkDownloadType_1.LIST,
                    ctx
                ), idStore), eventSink)
            )
            .onFinish((ctx, details, result, failure) -> emitActivityFinished(ctx, NetworkDownloadRef.class, -1, failure, eventSink, exceptionDataStore));
    }

    /**
     * Registers the ref on the context before reading its id, so the matching finish callback can
     * later get it back by class. The location and download type are read from the key's private
     * fields, which Java allows from the enclosing class.
     */
    private static <K extends StoredValue<NetworkDownloadKey>> void emitActivityStarted(
        final ServiceProgressContext ctx,
        final K networkRef,
        final EventSink eventSink
    ) {
        eventSink.send(
            ctx.getDetails(),
            new NetworkDownloadActivityStarted_1_2(ctx.registerService(networkRef).getId(),
                networkRef.getValue().location,
                networkRef.getValue().downloadType,
                createOwnerRef(ctx)
            )
        );
    }

    /**
     * Builds the download's owner reference. It is null when no TaskIdEntry is found. Otherwise
     * its type is SNAPSHOTTING when task input snapshot details are present on the context, and
     * TASK when they are not.
     */
    private static NetworkDownloadActivityOwnerRef_1_0 createOwnerRef(final ServiceProgressContext ctx) {
        final TaskIdEntry idRef = ctx.findService(TaskIdEntry.class);
        if (idRef == null) {
            return null;
        }
        return createOwnerRef(
            isSnapshotting(ctx)
                ? NetworkDownloadActivityOwnerRefType_1.SNAPSHOTTING
                : NetworkDownloadActivityOwnerRefType_1.TASK,
            idRef
        );
    }

    private static boolean isSnapshotting(ServiceProgressContext ctx) {
        return ctx.hasService(SnapshotTaskInputsBuildOperationType.Details.class);
    }

    private static NetworkDownloadActivityOwnerRef_1_0 createOwnerRef(
        final NetworkDownloadActivityOwnerRefType_1 type,
        final TaskIdEntry id
    ) {
        // The task id is sent as its decimal string, so task id 42 becomes "42".
        return new NetworkDownloadActivityOwnerRef_1_0(type, Long.toString(id.getId()));
    }

    /**
     * Finishes the activity whose ref of type clazz was registered at start; disposing the ref
     * gives the id. The failure may be null, and the exception data store turns it into an id.
     */
    private static <K extends StoredValue<NetworkDownloadKey>> void emitActivityFinished(
        final OperationContext ctx,
        final Class<K> clazz,
        final long bytesRead,
        @Nullable final Throwable failure,
        final EventSink eventSink,
        final ExceptionDataStore exceptionDataStore
    ) {
        eventSink.send(
            ctx.getServices(),
            new NetworkDownloadActivityFinished_1_2(
                ctx.getService(clazz).dispose(),
                bytesRead,
                exceptionDataStore.toId(failure)
            )
        );
    }

    private static NetworkDownloadKey createKey(
        final String location,
        final NetworkDownloadType_1 downloadType,
        final ServiceLookup ctx
    ) {
        // The owner from the lookup becomes the key's operation id. For example, a read and a
        // listing started under the same owner give keys that compare equal.
        return new NetworkDownloadKey(location, downloadType, ctx.getOwner());
    }

    /**
     * Key of a network download; equality is decided by the owning operation id only,
     * while the hash sink receives the location and the download type.
     */
    final static class NetworkDownloadKey implements Hashable {

        private final String location;
        private final NetworkDownloadType_1 downloadType;
        private final Object operationId;

        private NetworkDownloadKey(final String location, final NetworkDownloadType_1 downloadType, final Object operationId) {
            this.location = location;
            this.downloadType = downloadType;
            this.operationId = operationId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            NetworkDownloadKey that = (NetworkDownloadKey) o;

            return operationId.equals(that.operationId);
        }

        @Override
        public void hashInto(final HashSink spec) {
            spec.hashString(location);
            spec.hashInt(downloadType.hashCode());
        }

        @Override
        public int hashCode() {
            // Uses only the operation id, matching equals, so keys that are equal always hash
            // alike.
            return operationId.hashCode();
        }

    }

    private NetworkActivityListeners() {
        // do nothing
    }

}

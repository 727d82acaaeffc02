/*
 * Turns Gradle's external-resource build operations (metadata reads, reads and listings) into
 * download-started and download-finished events. On each start, a key is built from the location,
 * the download type and the context owner. The key is wrapped in a NetworkDownloadRef backed by
 * one IdStore that all three listeners share, and that ref is registered on the operation context.
 * The started event then carries the registered id, the location, the type and the owning task, if
 * any. On finish, the ref is looked up on the context by its class, and the same id is sent with
 * the bytes read, or -1, and the recorded failure.
 */
package com.torronix.scan.plugin.internal.c.network;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_2;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.task.TaskIdStoreEntry;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.BuildSpec;
import com.torronix.scan.plugin.internal.ids.Fingerprinted;
import com.torronix.scan.plugin.internal.ids.Hashing2;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStoreEntry;
import com.torronix.scan.plugin.internal.operations.api.OperationContext;
import com.torronix.scan.plugin.internal.operations.api.OperationFinishContext;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.operations.api.OperationStartContext;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.internal.resource.ExternalResourceListBuildOperationType;
import org.gradle.internal.resource.ExternalResourceReadBuildOperationType;
import org.gradle.internal.resource.ExternalResourceReadMetadataBuildOperationType;

final class NetworkDownloadEvents {

    static void register(EventSink eventSink, ListenerFactory operations, ExceptionDataStore exceptionDataStore) {
        // Created once per registration, so ids for all three operation kinds come from the same
        // store.
        final IdStore idStore = Hashing2.newIdStore();

        operations.createListenerFor(ExternalResourceReadMetadataBuildOperationType.class)
            .onStart((operationStartContext, queryDetails) -> sendStarted(operationStartContext, new NetworkDownloadRef(newDownloadKey(queryDetails.getLocation(), NetworkDownloadType_1.READ_METADATA, operationStartContext), idStore), eventSink))
            .onFinish((operationFinishContext, queryDetails, result, failure) -> sendFinished(operationFinishContext, NetworkDownloadRef.class, -1L, failure, eventSink, exceptionDataStore));

        operations.createListenerFor(ExternalResourceReadBuildOperationType.class)
            .onStart((operationStartContext, queryDetails) -> sendStarted(operationStartContext, new NetworkDownloadRef(newDownloadKey(queryDetails.getLocation(), NetworkDownloadType_1.READ, operationStartContext), idStore), eventSink))
            .onFinish((operationFinishContext, queryDetails, result, failure) -> {
                // Only plain reads report a byte count. A null result gives -1, the value the
                // metadata and list listeners always send.
                long bytesTransferred = result != null ? result.getBytesRead() : -1L;
                sendFinished(operationFinishContext, NetworkDownloadRef.class, bytesTransferred, failure, eventSink, exceptionDataStore);
            });

        operations.createListenerFor(ExternalResourceListBuildOperationType.class)
            .onStart((operationStartContext, queryDetails) -> sendStarted(operationStartContext, new NetworkDownloadRef(newDownloadKey(queryDetails.getLocation(), NetworkDownloadType_1.LIST, operationStartContext), idStore), eventSink))
            .onFinish((operationFinishContext, queryDetails, result, failure) -> sendFinished(operationFinishContext, NetworkDownloadRef.class, -1L, failure, eventSink, exceptionDataStore));
    }

    /**
     * The id comes from ctx.register, which stores the entry on the start context. sendFinished
     * later finds that entry with lookup, so the started and finished events carry the same id.
     */
    private static <K extends IdStoreEntry<NetworkDownloadKey>> void sendStarted(OperationStartContext ctx, K key, EventSink eventSink) {
        eventSink.send(
            ctx.getDetails(),
            new NetworkDownloadActivityStarted_1_2(
                ctx.register(key).getId(),
                key.getValue().location,
                key.getValue().downloadType,
                ownerRefOf(ctx)
            )
        );
    }

    /**
     * Returns null when there is no enclosing task, so such downloads have no owner. Inside a
     * task, an enclosing input-snapshot operation makes the owner SNAPSHOTTING; otherwise it is
     * TASK.
     */
    private static NetworkDownloadActivityOwnerRef_1_0 ownerRefOf(OperationStartContext ctx) {
        TaskIdStoreEntry taskRef = ctx.findParent(TaskIdStoreEntry.class);
        if (taskRef == null) {
            return null;
        }

        return newOwnerRef(
            (isSnapshotTask(ctx) ? NetworkDownloadActivityOwnerRefType_1.SNAPSHOTTING : NetworkDownloadActivityOwnerRefType_1.TASK), taskRef
        );
    }

    private static boolean isSnapshotTask(OperationStartContext ctx) {
        return ctx.hasParent(SnapshotTaskInputsBuildOperationType.Details.class);
    }

    private static NetworkDownloadActivityOwnerRef_1_0 newOwnerRef(NetworkDownloadActivityOwnerRefType_1 ownerRefType, TaskIdStoreEntry ref) {
        // The task id is sent as decimal text; for example, id 42 becomes "42".
        return new NetworkDownloadActivityOwnerRef_1_0(ownerRefType, Long.toString(ref.getId()));
    }

    /**
     * Finds the ref registered by sendStarted for the same operation through keyType. All three
     * listeners pass NetworkDownloadRef.class, the class registered at start. failure is null when
     * the operation succeeded.
     */
    private static <K extends IdStoreEntry<NetworkDownloadKey>> void sendFinished(OperationFinishContext ctx, Class<K> keyType, long bytesTransferred, @Nullable Throwable failure, EventSink eventSink, ExceptionDataStore store) {
        eventSink.send(
            ctx.getServices(),
            new NetworkDownloadActivityFinished_1_2(
                ctx.lookup(keyType).getKnownId(),
                bytesTransferred,
                store.record(failure)
            )
        );
    }

    /**
     * The context owner becomes the key's operation identity, which alone drives equals and
     * hashCode.
     */
    private static NetworkDownloadKey newDownloadKey(String location, NetworkDownloadType_1 downloadType, OperationContext ctx) {
        return new NetworkDownloadKey(location, downloadType, ctx.getOwner());
    }

    private NetworkDownloadEvents() {
    }

    /**
     * Identifies an in-flight network download activity.
     * Equality is based on the operation ID only, while the fingerprint covers the location and the download type.
     */
    static final class NetworkDownloadKey implements Fingerprinted {

        private final String location;
        private final NetworkDownloadType_1 downloadType;

        /**
         * Must be non-null, because equals and hashCode call methods on it directly.
         */
        private final Object operationId;

        private NetworkDownloadKey(String location, NetworkDownloadType_1 downloadType, Object operation) {
            this.location = location;
            this.downloadType = downloadType;
            this.operationId = operation;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            NetworkDownloadKey networkDownloadKey = (NetworkDownloadKey) o;

            return operationId.equals(networkDownloadKey.operationId);
        }

        @Override
        public void appendTo(BuildSpec sink) {
            sink.putString(location);
            sink.putInt(downloadType.hashCode());
        }

        @Override
        public int hashCode() {
            // Hashes only the operation id, so it stays consistent with equals.
            return operationId.hashCode();
        }
    }
}

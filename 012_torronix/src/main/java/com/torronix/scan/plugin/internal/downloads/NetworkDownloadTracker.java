/*
 * Turns Gradle's build operations for reading resource metadata, reading a resource and listing a
 * location into paired network download started and finished events on the event sink. When an
 * operation starts, a DownloadRef wrapping a DownloadKey is attached to that operation's context
 * and given an id from one IdStore shared by all three listeners. When the same operation
 * finishes, the attachment is looked up again, so the finished event carries the id given at
 * start. The started event also records the location and download type, plus an owner reference
 * when the operation runs under a task.
 */
package com.torronix.scan.plugin.internal.downloads;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_2;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRefType_1;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadActivityOwnerRef_1_0;
import com.torronix.scan.eventmodel.gradle.network.NetworkDownloadType_1;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.capture.tasks.TaskOperationContext;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.ids.HashableKey;
import com.torronix.scan.plugin.internal.ids.IdKey;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdTable;
import com.torronix.scan.plugin.internal.ids.KeySpec;
import com.torronix.scan.plugin.internal.m.listener.BuildOperations;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedContext;
import com.torronix.scan.plugin.internal.m.listener.OperationFinishedListener;
import com.torronix.scan.plugin.internal.m.listener.OperationHandle;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedContext;
import com.torronix.scan.plugin.internal.m.listener.OperationStartedListener;

import java.io.Serializable;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;
import org.gradle.internal.resource.ExternalResourceListBuildOperationType;
import org.gradle.internal.resource.ExternalResourceReadBuildOperationType;
import org.gradle.internal.resource.ExternalResourceReadMetadataBuildOperationType;

final class NetworkDownloadTracker {

    static void register(
        EventSink eventSink,
        BuildOperations buildOperations,
        ExceptionDataStore exceptionDataStore
    ) {
        // This store is captured by all three started listeners, so every download registered
        // through this call draws its id from the same table.
        IdStore<DownloadKey> downloadIdStore = IdTable.createDefault();

        // Metadata reads report no byte count, so their finished event always carries -1 as the
        // size.
        buildOperations.forType(ExternalResourceReadMetadataBuildOperationType.class)
            .onStarted((OperationStartedListener<ExternalResourceReadMetadataBuildOperationType.Details> & Serializable) (startedCtx, details) -> emitStarted(
                startedCtx,
                new DownloadRef(
                    newKey(details.getLocation(), NetworkDownloadType_1.READ_METADATA, startedCtx),
                    downloadIdStore
                ),
                eventSink
            ))
            .onFinished((OperationFinishedListener<ExternalResourceReadMetadataBuildOperationType.Details, ExternalResourceReadMetadataBuildOperationType.Result> & Serializable) (finishedCtx, details, result, failure) -> emitFinished(
                finishedCtx,
                DownloadRef.class,
                -1L,
                failure,
                eventSink,
                exceptionDataStore
            ));

        buildOperations.forType(ExternalResourceReadBuildOperationType.class)
            .onStarted((OperationStartedListener<ExternalResourceReadBuildOperationType.Details> & Serializable) (startedCtx, details) -> emitStarted(
                startedCtx,
                new DownloadRef(
                    newKey(details.getLocation(), NetworkDownloadType_1.READ, startedCtx),
                    downloadIdStore
                ),
                eventSink
            ))
            .onFinished((OperationFinishedListener<ExternalResourceReadBuildOperationType.Details, ExternalResourceReadBuildOperationType.Result> & Serializable) (finishedCtx, details, result, failure) -> {
                // A null result, as when the read failed, is reported as -1 bytes, which keeps a
                // missing count apart from a real zero-byte read.
                long bytesDownloaded = (result != null) ? result.getBytesRead() : -1;
                emitFinished(finishedCtx, DownloadRef.class, bytesDownloaded, failure, eventSink, exceptionDataStore);
            });

        // Listing uses the LIST type and, like metadata reads, always reports -1 bytes.
        buildOperations.forType(ExternalResourceListBuildOperationType.class)
            .onStarted((OperationStartedListener<ExternalResourceListBuildOperationType.Details> & Serializable) (startedCtx, details) -> emitStarted(
                startedCtx,
                new DownloadRef(
                    newKey(details.getLocation(), NetworkDownloadType_1.LIST, startedCtx),
                    downloadIdStore
                ),
                eventSink
            ))
            .onFinished((OperationFinishedListener<ExternalResourceListBuildOperationType.Details, ExternalResourceListBuildOperationType.Result> & Serializable) (finishedCtx, details, result, failure) -> emitFinished(
                finishedCtx,
                DownloadRef.class,
                -1L,
                failure,
                eventSink,
                exceptionDataStore
            ));
    }

    /**
     * Attaching networkRef to the started context before assigning its id is what lets
     * emitFinished find the same ref through finishedCtx.attachment. The event is stamped with the
     * operation's start time, not the time of emission.
     */
    private static <K extends IdKey<NetworkDownloadTracker.DownloadKey>> void emitStarted(
        OperationStartedContext startedCtx,
        K networkRef,
        EventSink eventSink
    ) {
        eventSink.emit(startedCtx.startTime(), new NetworkDownloadActivityStarted_1_2(
            startedCtx.attach(networkRef).assignId(),
            networkRef.key().location,
            networkRef.key().downloadType,
            ownerRefOf(startedCtx)
        ));
    }

    /**
     * Returns null when no TaskOperationContext is found among the ancestors, so downloads outside
     * any task carry no owner. Inside a task, downloads made while task inputs are snapshotted are
     * marked SNAPSHOTTING and all others TASK. Both point at the task's numeric id written as a
     * decimal string; for example, id 42 becomes "42".
     */
    private static NetworkDownloadActivityOwnerRef_1_0 ownerRefOf(OperationStartedContext startedCtx) {
        TaskOperationContext taskContext = startedCtx.findAncestor(TaskOperationContext.class);
        if (taskContext == null) {
            return null;
        }
        NetworkDownloadActivityOwnerRefType_1 ownerType = isSnapshotting(startedCtx)
            ? NetworkDownloadActivityOwnerRefType_1.SNAPSHOTTING
            : NetworkDownloadActivityOwnerRefType_1.TASK;
        return ownerRef(ownerType, taskContext);
    }

    /**
     * Checks for an enclosing snapshot-task-inputs operation by the class of its details, not by
     * its operation type.
     */
    private static boolean isSnapshotting(OperationStartedContext startedCtx) {
        return startedCtx.hasAncestor(SnapshotTaskInputsBuildOperationType.Details.class);
    }

    private static NetworkDownloadActivityOwnerRef_1_0 ownerRef(NetworkDownloadActivityOwnerRefType_1 type, TaskOperationContext taskContext) {
        return new NetworkDownloadActivityOwnerRef_1_0(
            type,
            Long.toString(taskContext.id())
        );
    }

    /**
     * Finds the id assigned at start by the attachment's class, so it relies on emitStarted having
     * attached a ref of that same class to the same operation. A null failure is handed to the
     * exception store as well, so success and failure share one path.
     */
    private static <K extends IdKey<DownloadKey>> void emitFinished(
        OperationFinishedContext finishedCtx,
        Class<K> ref,
        long bytesDownloaded,
        @Nullable Throwable failure,
        EventSink eventSink,
        ExceptionDataStore exceptionDataStore
    ) {
        eventSink.emit(finishedCtx.finishTime(), new NetworkDownloadActivityFinished_1_2(
            finishedCtx.attachment(ref).lookupId(),
            bytesDownloaded,
            exceptionDataStore.store(failure)
        ));
    }

    /**
     * Taking the operation id from the handle makes each key distinct per build operation, even
     * when two operations fetch the same location with the same type.
     */
    private static NetworkDownloadTracker.DownloadKey newKey(String location, NetworkDownloadType_1 type, OperationHandle handle) {
        return new DownloadKey(location, type, handle.operationId());
    }

    /**
     * Equality and hashCode use only operationId, while appendTo feeds location and download type
     * into the KeySpec. So two keys for the same operation match whatever their location, and the
     * spec content does not include the operation id.
     */
    final static class DownloadKey implements HashableKey {

        private final String location;
        private final NetworkDownloadType_1 downloadType;
        private final Object operationId;

        private DownloadKey(String location, NetworkDownloadType_1 downloadType, Object operationId) {
            this.location = location;
            this.downloadType = downloadType;
            this.operationId = operationId;
        }

        // Keys are equal when they belong to the same operation
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            DownloadKey other = (DownloadKey) obj;
            // operationId must be non-null, since both equals and hashCode call methods on it
            // directly.
            return operationId.equals(other.operationId);
        }

        @Override
        public void appendTo(KeySpec spec) {
            spec.putString(location);
            // The download type enters the spec as its enum hashCode rather than its name.
            spec.putInt(downloadType.hashCode());
        }

        @Override
        public int hashCode() {
            return operationId.hashCode();
        }

    }

    private NetworkDownloadTracker() {
    }

}

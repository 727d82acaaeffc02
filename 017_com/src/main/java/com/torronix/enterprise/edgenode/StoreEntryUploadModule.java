/*
 * Guice wiring for uploading store entries. It binds both uploaders, the upload backlog and
 * scheduler, and the connectivity notices that report node status.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.replication.controller.StoreEntryUploadManagerScheduler;

public class StoreEntryUploadModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ReplicationMetrics2.class);
        bind(EntryDownloader.class);
        bind(StoreEntryUploadManagerScheduler.class);
        bind(UploadBacklogService.class);
        // Adds UploadBacklogService to the ReplicationListener set, so it is one of the listeners
        // collected for replicated entries.
        Multibinder.newSetBinder(binder(), ReplicationListener.class).addBinding().to(UploadBacklogService.class);
        bind(DevelocityStoreEntryUploader.class);
        bind(PresignedStoreEntryUploader.class);

        // Both notices are registered as NodeStatusProviders, so each one contributes to the node
        // status.
        Multibinder<NodeStatusProvider> storeEntryUploadTypeBinder = Multibinder.newSetBinder(binder(), NodeStatusProvider.class);

        storeEntryUploadTypeBinder.addBinding().to(DevelocityConnectivityNotice.class);
        storeEntryUploadTypeBinder.addBinding().to(ObjectStoreConnectivityNotice.class);

        // Each line pairs an event class with the notice that listens for it. Start, stop, retry
        // and cancel go to the Develocity notice, which covers the RetryEvent and CancelEvent that
        // DevelocityStoreEntryUploader dispatches. Pause, resume, timeout and shutdown go to the
        // object store notice.
        ExecutionEvent.bindListenerType(binder(), StartEvent2.class, DevelocityConnectivityNotice.class);
        ExecutionEvent.bindListenerType(binder(), StopEvent2.class, DevelocityConnectivityNotice.class);
        ExecutionEvent.bindListenerType(binder(), RetryEvent.class, DevelocityConnectivityNotice.class);
        ExecutionEvent.bindListenerType(binder(), CancelEvent.class, DevelocityConnectivityNotice.class);
        ExecutionEvent.bindListenerType(binder(), PauseEvent.class, ObjectStoreConnectivityNotice.class);
        ExecutionEvent.bindListenerType(binder(), ResumeEvent.class, ObjectStoreConnectivityNotice.class);
        ExecutionEvent.bindListenerType(binder(), TimeoutEvent.class, ObjectStoreConnectivityNotice.class);
        ExecutionEvent.bindListenerType(binder(), NodeShutdownEvent.class, ObjectStoreConnectivityNotice.class);
    }

}

package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.replication.controller.StoreEntryUploadManagerScheduler;

public class EdgeNodeModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ReplicationMetrics2.class);
        bind(EntryDownloader.class);

        bind(StoreEntryUploadManagerScheduler.class);
        bind(UploadBacklogService.class);

        // UploadBacklogService is also added to the ReplicationListener set, so it is injected
        // wherever that set is used.
        Multibinder.newSetBinder(binder(), ReplicationListener.class)
            .addBinding()
            .to(UploadBacklogService.class);

        bind(UploadBacklogService.class);
        bind(com.torronix.enterprise.edgenode.DevelocityStoreEntryUploader.class);

        // Every NodeStatusProvider has to be added to this set and also have its event routes
        // bound below. If either is missing, its notices are not shown or not updated.
        var statusNoticeProviders = Multibinder.newSetBinder(binder(), NodeStatusProvider.class);
        statusNoticeProviders.addBinding().to(DevelocityConnectivityNotice.class);
        statusNoticeProviders.addBinding().to(ObjectStoreConnectivityNotice.class);

        // Develocity fetch events go to the Develocity provider. Object store fetch and upload
        // events go to the object store provider.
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

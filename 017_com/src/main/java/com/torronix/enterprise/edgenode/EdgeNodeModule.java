package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.replication.controller.StoreEntryUploadManagerScheduler;

public class EdgeNodeModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ReplicationMetrics.class);
        bind(StoreEntryDownloader.class);

        bind(StoreEntryUploadManagerScheduler.class);
        bind(StoreEntryUploadListener.class);

        // StoreEntryUploadListener is also added to the StoreEntryListener set, so it is injected
        // wherever that set is used.
        Multibinder.newSetBinder(binder(), StoreEntryListener.class)
            .addBinding()
            .to(StoreEntryUploadListener.class);

        bind(UploadQueue.class);
        bind(com.torronix.enterprise.edgenode.StoreEntryUploader.class);

        // Every StatusNoticeProvider has to be added to this set and also have its event routes
        // bound below. If either is missing, its notices are not shown or not updated.
        var statusNoticeProviders = Multibinder.newSetBinder(binder(), StatusNoticeProvider.class);
        statusNoticeProviders.addBinding().to(DevelocityStatusNoticeProvider.class);
        statusNoticeProviders.addBinding().to(ObjectStoreStatusNoticeProvider.class);

        // Develocity fetch events go to the Develocity provider. Object store fetch and upload
        // events go to the object store provider.
        ExecutionEvent.bindListenerType(binder(), DevelocityFetchFailed.class, DevelocityStatusNoticeProvider.class);
        ExecutionEvent.bindListenerType(binder(), DevelocityFetchSucceeded.class, DevelocityStatusNoticeProvider.class);
        ExecutionEvent.bindListenerType(binder(), DevelocityFetchRecovered.class, DevelocityStatusNoticeProvider.class);
        ExecutionEvent.bindListenerType(binder(), DevelocityFetchCancelled.class, DevelocityStatusNoticeProvider.class);
        ExecutionEvent.bindListenerType(binder(), ObjectStoreFetchFailed.class, ObjectStoreStatusNoticeProvider.class);
        ExecutionEvent.bindListenerType(binder(), ObjectStoreFetchSucceeded.class, ObjectStoreStatusNoticeProvider.class);
        ExecutionEvent.bindListenerType(binder(), ObjectStoreUploadFailed.class, ObjectStoreStatusNoticeProvider.class);
        ExecutionEvent.bindListenerType(binder(), ObjectStoreUploadSucceeded.class, ObjectStoreStatusNoticeProvider.class);
    }
}

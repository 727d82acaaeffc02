/*
 * Drains the upload backlog on a fixed schedule, reusing the edge node's general timeout as the
 * repeat interval and starting in NEXT mode.
 */
package com.torronix.edge.node.replication.controller;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.edgenode.UploadBacklogService;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import ratpack.exec.ExecController;

@Singleton
public class StoreEntryUploadManagerScheduler extends IntervalRecurringService {

    private final UploadBacklogService storeEntryUploadManager;

    @Inject
    public StoreEntryUploadManagerScheduler(UploadBacklogService storeEntryUploadManager, ExecController execController, EdgeNodeConfig edgeNodeConfig) {
        super("store-entry-uploader-scheduler", execController, edgeNodeConfig.getTimeout(), RecurringService.StartMode.NEXT);
        this.storeEntryUploadManager = storeEntryUploadManager;
    }

    @Override
    public void execute() throws Exception {
        // Each tick calls drainBacklog directly; an exception it throws propagates out of execute
        // to the recurring service.
        storeEntryUploadManager.drainBacklog();
    }
}

/*
 * Pairs a work node id with a flag that says whether that node is a task.
 */
package com.torronix.scan.plugin.internal.graphnodes;

public class WorkItem {
    public final long workId;
    public final boolean isTask;

    public WorkItem(long nodeId, boolean isTask) {
        this.workId = nodeId;
        this.isTask = isTask;
    }
}

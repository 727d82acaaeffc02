package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.ProjectId;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A build connected to the broker: its connection, who runs it (tool, client, version and user, its description)
 * and how many agent subscriptions and input file uploads it has open. Written from its callers
 * (SessionEventHandler); its id is the id of its connection.
 */
public class BuildSession {

    private final ChannelManager connection;
    private final String description;
    private final Optional<ProjectId> projectId;
    private final AtomicInteger subscriptions = new AtomicInteger();
    private final AtomicInteger pendingFileUploads = new AtomicInteger();

    public BuildSession(ChannelManager connection, UserAgent userAgent, String userDisplayName, Optional<ProjectId> projectId) {
        this.connection = connection;
        this.description = userAgent.toHeaderValue() + " of " + userDisplayName;
        this.projectId = projectId;
    }

    public UUID getId() {
        return connection.connectionId();
    }

    public ChannelManager getConnection() {
        return connection;
    }

    public String getDescription() {
        return description;
    }

    public Optional<ProjectId> getProjectId() {
        return projectId;
    }

    public int getSubscriptionCount() {
        return subscriptions.get();
    }

    public int getPendingFileUploadCount() {
        return pendingFileUploads.get();
    }

    AtomicInteger subscriptions() {
        return subscriptions;
    }

    AtomicInteger pendingFileUploads() {
        return pendingFileUploads;
    }

    @Override
    public String toString() {
        return "build " + getId() + " - " + description;
    }
}

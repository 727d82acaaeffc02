/*
 * Relays test distribution file transfers to the TransferListener configured on the Maven request,
 * so they are reported like repository transfers. Each start records a TransferResource for the
 * file's path, counts the transfer, then emits INITIATED and STARTED. Progress and success events
 * look up that resource by path to build Aether TransferEvents. Uploads use one fixed repository
 * name, while transfers from an agent are GET requests named after the agent's id.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.execution.Agent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileChunkEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferProgressed;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStarted;
import com.torronix.enterprise.testdistribution.client.listener.EventListener;
import com.torronix.maven.common.logging.ExtensionLogger;
import com.torronix.maven.common.logging.ExtensionLoggerFactory;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.transfer.TransferCancelledException;
import org.eclipse.aether.transfer.TransferEvent;
import org.eclipse.aether.transfer.TransferListener;
import org.eclipse.aether.transfer.TransferResource;

class TestDistributionTransferListener extends EventListener {

    private static final ExtensionLogger LOGGER = ExtensionLoggerFactory.create(TestDistributionTransferListener.class);
    private static final String SERVER_NAME = "Gradle Enterprise";

    /**
     * An entry is added when a transfer starts and removed when the last running transfer of its
     * path succeeds. Progress and success events for a path expect its start event to have been
     * seen first.
     */
    private final Map<Path, TransferResource> transferResources = new HashMap<>();
    /**
     * Number of started but not yet succeeded transfers per path. It keeps the shared resource
     * while the same path is being transferred more than once at a time.
     */
    private final Map<Path, Integer> activeTransfers = new HashMap<>();
    private final TransferListener transferListener;
    private final RepositorySystemSession repositorySession;
    private final Path rootDirectory;

    /**
     * Captures the Maven request's transfer listener, the repository session used to build events,
     * and the execution root used to name resources by relative path.
     */
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading root dir at user specified location is intentional")
    TestDistributionTransferListener(MavenSession session) {
        this.transferListener = session.getRequest().getTransferListener();
        this.repositorySession = session.getRepositorySession();
        this.rootDirectory = Paths.get(session.getExecutionRootDirectory());
    }

    @Override
    public void onUploadStarted(FileTransferStarted event) {
        startTransfer(TransferEvent.RequestType.PUT, SERVER_NAME, event);
    }

    @Override
    public void onUploadProgressed(FileTransferProgressed event) {
        progressTransfer(event);
    }

    @Override
    public void onUploadSucceeded(FileChunkEvent event) {
        completeTransfer(TransferEvent.RequestType.PUT, event);
    }

    @Override
    public void onUploadStartedFromAgent(FileTransferStarted event) {
        startTransfer(TransferEvent.RequestType.PUT, SERVER_NAME, event);
    }

    @Override
    public void onUploadProgressedFromAgent(FileTransferProgressed event) {
        progressTransfer(event);
    }

    @Override
    public void onUploadSucceededFromAgent(FileChunkEvent event) {
        completeTransfer(TransferEvent.RequestType.PUT, event);
    }

    @Override
    public void onAgentTransferStarted(Agent executor, FileTransferStarted event) {
        startTransfer(TransferEvent.RequestType.GET, String.format("agent %s", executor.id()), event);
    }

    @Override
    public void onAgentTransferSucceeded(Agent executor, FileChunkEvent event) {
        completeTransfer(TransferEvent.RequestType.GET, event);
    }

    private void startTransfer(TransferEvent.RequestType requestType, String serverName, FileTransferStarted event) {
        try {
            // A second start for the same path replaces the stored resource, so later events for
            // that path use the newest one.
            transferResources.put(event.path(), createResource(serverName, event));
            activeTransfers.merge(event.path(), 1, Integer::sum);
            // INITIATED and STARTED report 0 bytes and pass no total, so the new resource has no
            // content length until a progress or success event sets it.
            transferListener.transferInitiated(buildTransferEvent(requestType, event.path(), 0L, null, TransferEvent.EventType.INITIATED));
            transferListener.transferStarted(buildTransferEvent(requestType, event.path(), 0L, null, TransferEvent.EventType.STARTED));
        } catch (TransferCancelledException e) {
            LOGGER.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void progressTransfer(FileTransferProgressed event) {
        try {
            // Every progress event is reported with request type PUT, and only upload callbacks
            // route here.
            transferListener.transferProgressed(buildTransferEvent(
                TransferEvent.RequestType.PUT, event.path(), event.transferredBytes(), event.totalBytes(), TransferEvent.EventType.PROGRESSED
            ));
        } catch (TransferCancelledException e) {
            LOGGER.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    /**
     * Aether's transferSucceeded declares no checked exception, so no catch is needed. Success
     * reports the total as the transferred bytes before the count drops. For a path started twice,
     * the first success leaves the count at 1 and keeps both entries; the second brings it to 0
     * and removes them.
     */
    private void completeTransfer(TransferEvent.RequestType requestType, FileChunkEvent event) {
        transferListener.transferSucceeded(buildTransferEvent(
            requestType, event.path(), event.totalBytes(), event.totalBytes(), TransferEvent.EventType.SUCCEEDED
        ));
        if (activeTransfers.merge(event.path(), -1, Integer::sum) <= 0) {
            activeTransfers.remove(event.path());
            transferResources.remove(event.path());
        }
    }

    private TransferEvent buildTransferEvent(TransferEvent.RequestType requestType, Path path, long transferredBytes, @Nullable Long totalBytes, TransferEvent.EventType type) {
        // Returns the stored resource without a null check, so the path must have been started
        // first. A non-null totalBytes is written onto that shared resource, so later events for
        // the path carry it too.
        TransferResource resource = transferResources.get(path);
        if (totalBytes != null) {
            resource.setContentLength(totalBytes);
        }
        return new TransferEvent.Builder(repositorySession, resource)
            .setRequestType(requestType)
            .setType(type)
            .setTransferredBytes(transferredBytes)
            .build();
    }

    private TransferResource createResource(String serverName, FileTransferStarted event) {
        return newResource(serverName, event.pathRelativeTo(rootDirectory).toString());
    }

    /**
     * The five-argument constructor sets the repository id to serverName. On a Maven runtime whose
     * TransferResource lacks that constructor, the call raises NoSuchMethodError and the
     * four-argument form is used instead, which drops the server name.
     */
    private static TransferResource newResource(String serverName, String resourceName) {
        try {
            return new TransferResource(serverName, null, resourceName, null, null);
        } catch (NoSuchMethodError e) {
            // Fall back to the constructor without a server name
            return new TransferResource(null, resourceName, null, null);
        }
    }

}

/*
 * Mirrors test acceleration file and archive transfers into Maven's own transfer listener, so they
 * show up like repository uploads and downloads. Start callbacks build a TransferResource named by
 * the path relative to the execution root, then send INITIATED followed by STARTED. Progress
 * callbacks send PROGRESSED, and finish callbacks send SUCCEEDED. The resources and
 * activeTransfers maps are state shared by all callbacks and keyed by transfer path. A start must
 * come before any progress or finish for that path, because every event looks up its resource
 * there.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.RemoteExecutor;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferProgressEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.maven.common.logging.Logger;
import com.torronix.maven.common.logging.LoggerFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.transfer.TransferCancelledException;
import org.eclipse.aether.transfer.TransferEvent;
import org.eclipse.aether.transfer.TransferEvent.EventType;
import org.eclipse.aether.transfer.TransferEvent.RequestType;
import org.eclipse.aether.transfer.TransferListener;
import org.eclipse.aether.transfer.TransferResource;

import static org.eclipse.aether.transfer.TransferEvent.EventType.INITIATED;
import static org.eclipse.aether.transfer.TransferEvent.EventType.PROGRESSED;
import static org.eclipse.aether.transfer.TransferEvent.EventType.STARTED;
import static org.eclipse.aether.transfer.TransferEvent.EventType.SUCCEEDED;
import static org.eclipse.aether.transfer.TransferEvent.RequestType.GET;
import static org.eclipse.aether.transfer.TransferEvent.RequestType.PUT;

class MavenTransferEventListener extends TestAccelerationListener {

    private static final Logger LOG = LoggerFactory.getLogger(MavenTransferEventListener.class);

    private static final String GRADLE_ENTERPRISE_SERVER_NAME = "Gradle Enterprise";

    /**
     * Keyed by transfer path; an entry lives from the first start event until the last running
     * transfer of that path finishes, and every event for that path looks it up here.
     */
    private final Map<Path, TransferResource> resources = new HashMap<>();
    /**
     * Counts running transfers per path, so the resource entry is dropped only when the last of
     * several overlapping transfers for the same path finishes.
     */
    private final Map<Path, Integer> activeTransfers = new HashMap<>();

    private final TransferListener transferListener;

    private final RepositorySystemSession repositorySession;

    private final Path rootDirectory;

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading root dir at user specified location is intentional")
    MavenTransferEventListener(MavenSession session) {
        // Events go to the transfer listener configured on the build request, which is the one
        // Maven uses for repository transfers.
        this.transferListener = session.getRequest().getTransferListener();
        this.repositorySession = session.getRepositorySession();
        // Resource names are made relative to this directory, so a file under the execution root
        // is shown by its relative path.
        this.rootDirectory = Paths.get(session.getExecutionRootDirectory());
    }

    @Override
    public void onFileUploadStarted(FileTransferStartedEvent event) {
        startTransfer(PUT, GRADLE_ENTERPRISE_SERVER_NAME, event);
    }

    @Override
    public void onFileUploadProgressed(FileTransferProgressEvent event) {
        progressTransfer(event);
    }

    @Override
    public void onFileUploadFinished(FileTransferFinishedEvent event) {
        completeTransfer(PUT, event);
    }

    @Override
    public void onArchiveUploadStarted(FileTransferStartedEvent event) {
        startTransfer(PUT, GRADLE_ENTERPRISE_SERVER_NAME, event);
    }

    @Override
    public void onArchiveUploadProgressed(FileTransferProgressEvent event) {
        progressTransfer(event);
    }

    @Override
    public void onArchiveUploadFinished(FileTransferFinishedEvent event) {
        completeTransfer(PUT, event);
    }

    @Override
    public void onFileDownloadStarted(RemoteExecutor executor, FileTransferStartedEvent event) {
        // Downloads are labelled with the executing agent's name, while uploads use the fixed
        // server name constant.
        startTransfer(GET, String.format("agent %s", executor.getName()), event);
    }

    @Override
    public void onFileDownloadFinished(RemoteExecutor executor, FileTransferFinishedEvent event) {
        completeTransfer(GET, event);
    }

    private void startTransfer(RequestType requestType, String serverName, FileTransferStartedEvent event) {
        try {
            // A second start for the same path replaces the stored resource but keeps counting, so
            // two starts give a count of 2.
            resources.put(event.getPath(), createResource(serverName, event));
            activeTransfers.merge(event.getPath(), 1, Integer::sum);
            // Both events carry zero transferred bytes and no total, so the content length stays
            // unset until a progress or finish event supplies it.
            transferListener.transferInitiated(createTransferEvent(requestType, event.getPath(), 0, null, INITIATED));
            transferListener.transferStarted(createTransferEvent(requestType, event.getPath(), 0, null, STARTED));
        } catch (TransferCancelledException e) {
            LOG.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void progressTransfer(FileTransferProgressEvent event) {
        try {
            // The event's total sets the resource's content length; for example, 512 of 2048 bytes
            // reports length 2048 with 512 transferred.
            transferListener.transferProgressed(createTransferEvent(PUT, event.getPath(), event.getTransferredBytes(), event.getTotalBytes(), PROGRESSED));
        } catch (TransferCancelledException e) {
            LOG.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void completeTransfer(RequestType requestType, FileTransferFinishedEvent event) {
        // The finished size serves as both total and transferred bytes, so a completed transfer
        // always reports itself as full.
        transferListener.transferSucceeded(createTransferEvent(requestType, event.getPath(), event.getSize(), event.getSize(), SUCCEEDED));
        // Decrementing from 2 leaves 1 and keeps the entry; decrementing from 1 reaches 0, and
        // both maps drop the path.
        if (activeTransfers.merge(event.getPath(), -1, Integer::sum) <= 0) {
            activeTransfers.remove(event.getPath());
            resources.remove(event.getPath());
        }
    }

    private TransferEvent createTransferEvent(RequestType requestType, Path path, long transferredBytes, @Nullable Long totalBytes, EventType type) {
        // One resource object is shared by every event for the path, so setting the content length
        // here also affects later events for that path.
        TransferResource resource = resources.get(path);
        if (totalBytes != null) {
            resource.setContentLength(totalBytes);
        }
        return new TransferEvent.Builder(repositorySession, resource)
            .setRequestType(requestType)
            .setType(type)
            .setTransferredBytes(transferredBytes).build();
    }

    private TransferResource createResource(String serverName, FileTransferStartedEvent event) {
        return createTransferResource(serverName, event.getPathRelativeTo(rootDirectory).toString());
    }

    /**
     * Uses the constructor that takes a repository id and falls back to the older
     * constructor when the running Maven version does not provide it.
     */
    @SuppressWarnings({"deprecation", "Since15"})
    private static TransferResource createTransferResource(String serverName, String resourceName) {
        try {
            // Aether's five-argument constructor takes the server name as the repository id; the
            // four-argument form below has no repository id, so the server name is not carried
            // there.
            return new TransferResource(serverName, null, resourceName, null, null);
        } catch (NoSuchMethodError e) {
            return new TransferResource(null, resourceName, null,null);
        }
    }

}

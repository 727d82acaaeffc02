/*
 * Mirrors test distribution file transfers onto the TransferListener from the Maven request, so
 * they are reported like ordinary artifact transfers. Uploads and supplementary uploads are
 * reported as PUT requests to a fixed server name. Downloads are reported as GET requests from
 * "agent <id>". A TransferResource is created for each file path when a transfer starts and is
 * looked up by path for every later event. A per-path counter keeps the resource alive while
 * several transfers of the same path overlap. Cancellation requests from the listener are only
 * logged at debug level.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.execution.RemoteExecutor;
import com.torronix.enterprise.testdistribution.client.execution.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.client.execution.events.FileTransferProgress;
import com.torronix.enterprise.testdistribution.client.execution.events.FileTransferStarted;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListener;
import com.torronix.maven.common.logging.ExtensionLogger;
import com.torronix.maven.common.logging.ExtensionLoggers;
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
import org.eclipse.aether.transfer.TransferEvent.EventType;
import org.eclipse.aether.transfer.TransferEvent.RequestType;
import org.eclipse.aether.transfer.TransferListener;
import org.eclipse.aether.transfer.TransferResource;

import static org.eclipse.aether.transfer.TransferEvent.RequestType.GET;
import static org.eclipse.aether.transfer.TransferEvent.RequestType.PUT;

class EnterpriseTransferListener extends TestDistributionListener {

    private static final ExtensionLogger LOG = ExtensionLoggers.forClass(EnterpriseTransferListener.class);

    private static final String SERVER_NAME = "Gradle Enterprise";

    /**
     * A resource is stored when a transfer starts and removed when the last running transfer of
     * its path completes; progress and finish events find it by path, so each path must be
     * started before any other event for it.
     */
    private final Map<Path, TransferResource> resourcesByPath = new HashMap<>();
    /**
     * Count of started but unfinished transfers per path. Example: two uploads of one path start,
     * giving 2. The first finish leaves 1 and keeps the resource, and the second drops it to 0 and
     * removes both entries.
     */
    private final Map<Path, Integer> activeTransfers = new HashMap<>();
    private final TransferListener transferListener;
    /**
     * Passed to every TransferEvent built, as the resolver's event builder requires a session.
     */
    private final RepositorySystemSession repositorySession;
    /**
     * Resource names are reported relative to the session's execution root directory.
     */
    private final Path rootDirectory;

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading root dir at user specified location is intentional")
    EnterpriseTransferListener(MavenSession session) {
        this.transferListener = session.getRequest().getTransferListener();
        this.repositorySession = session.getRepositorySession();
        this.rootDirectory = Paths.get(session.getExecutionRootDirectory());
    }

    @Override
    public void onUploadStarted(FileTransferStarted event) {
        startTransfer(PUT, SERVER_NAME, event);
    }

    @Override
    public void onUploadProgressed(FileTransferProgress event) {
        reportProgress(event);
    }

    @Override
    public void onUploadFinished(FileTransferFinished event) {
        completeTransfer(PUT, event);
    }

    @Override
    public void onSupplementaryUploadStarted(FileTransferStarted event) {
        startTransfer(PUT, SERVER_NAME, event);
    }

    @Override
    public void onSupplementaryUploadProgressed(FileTransferProgress event) {
        reportProgress(event);
    }

    @Override
    public void onSupplementaryUploadFinished(FileTransferFinished event) {
        completeTransfer(PUT, event);
    }

    @Override
    public void onDownloadStarted(RemoteExecutor.Descriptor executor, FileTransferStarted event) {
        // The executor id becomes the destination, so id 7 gives "agent 7".
        startTransfer(GET, String.format("agent %s", executor.id()), event);
    }

    @Override
    public void onDownloadFinished(RemoteExecutor.Descriptor client, FileTransferFinished event) {
        completeTransfer(GET, event);
    }

    private void startTransfer(RequestType requestType, String destination, FileTransferStarted event) {
        try {
            // A new resource replaces any stored for the same path, so the latest start decides
            // the destination and name reported for that path.
            resourcesByPath.put(event.path(), resourceFor(destination, event));
            activeTransfers.merge(event.path(), 1, Integer::sum);
            // INITIATED and STARTED are sent back to back with zero bytes and no content length.
            transferListener.transferInitiated(buildEvent(requestType, event.path(), 0, null, EventType.INITIATED));
            transferListener.transferStarted(buildEvent(requestType, event.path(), 0, null, EventType.STARTED));
        } catch (TransferCancelledException e) {
            LOG.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void reportProgress(FileTransferProgress event) {
        try {
            // The event's total also updates the stored resource's content length before the
            // listener sees it.
            transferListener.transferProgressed(buildEvent(PUT, event.path(), event.transferredBytes(), event.totalBytes(), EventType.PROGRESSED));
        } catch (TransferCancelledException e) {
            LOG.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void completeTransfer(RequestType requestType, FileTransferFinished event) {
        // Built before the counter is decremented, since the cleanup below may remove the resource
        // that buildEvent looks up; on success the transferred bytes equal the total.
        transferListener.transferSucceeded(buildEvent(requestType, event.path(), event.totalBytes(), event.totalBytes(), EventType.SUCCEEDED));
        // merge returns the new count; reaching zero or below clears both maps for the path.
        if (activeTransfers.merge(event.path(), -1, Integer::sum) <= 0) {
            activeTransfers.remove(event.path());
            resourcesByPath.remove(event.path());
        }
    }

    private TransferEvent buildEvent(RequestType requestType, Path path, long transferredBytes, @Nullable Long totalBytes, EventType type) {
        // The same resource object is shared by all events of a path, so setting its content
        // length here also affects later events.
        TransferResource resource = resourcesByPath.get(path);
        if (totalBytes != null) {
            resource.setContentLength(totalBytes);
        }
        return new TransferEvent.Builder(repositorySession, resource)
            .setRequestType(requestType)
            .setType(type)
            .setTransferredBytes(transferredBytes)
            .build();
    }


    private TransferResource resourceFor(String destination, FileTransferStarted event) {
        return createResource(destination, event.relativeTo(rootDirectory).toString());
    }

    // Falls back to the older TransferResource constructor when the newer one is unavailable
    private static TransferResource createResource(String destination, String resource) {
        try {
            // The newer constructor takes the destination as repository id. NoSuchMethodError
            // arises at runtime when the resolver on Maven's classpath lacks it, and the fallback
            // leaves the destination out.
            return new TransferResource(destination, null, resource, null, null);
        } catch (NoSuchMethodError e) {
            return new TransferResource(null, resource, null, null);
        }
    }

}

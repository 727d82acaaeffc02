/*
 * Mirrors file transfers of the test distribution client into Maven resolver `TransferEvent`s,
 * sent to the session's `TransferListener` so Maven's usual transfer output shows them. Uploads
 * and bulk uploads go to the server label, downloads to an agent label. A start registers a
 * `TransferResource` and a running count for the file path, then emits INITIATED and STARTED.
 * Progress emits PROGRESSED with the total size as content length. A finish emits SUCCEEDED and
 * releases the path's entries once no transfer of it remains. Building an event needs the resource
 * registered for that path, so each start must precede the progress and finish events of the same
 * path.
 */
package com.torronix.maven.testdistribution.extension;

import static java.lang.String.format;
import static org.eclipse.aether.transfer.TransferEvent.EventType.INITIATED;
import static org.eclipse.aether.transfer.TransferEvent.EventType.PROGRESSED;
import static org.eclipse.aether.transfer.TransferEvent.EventType.STARTED;
import static org.eclipse.aether.transfer.TransferEvent.EventType.SUCCEEDED;
import static org.eclipse.aether.transfer.TransferEvent.RequestType.GET;
import static org.eclipse.aether.transfer.TransferEvent.RequestType.PUT;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorInfo;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferProgressEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListenerAdapter;
import com.torronix.maven.common.logging.CommonLogger;
import com.torronix.maven.common.logging.LoggerFactory;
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

class TransferEventReporter extends TestDistributionListenerAdapter {

    private static final CommonLogger logger = LoggerFactory.getLogger(TransferEventReporter.class);

    /**
     * Used as the repository label of upload resources.
     */
    private static final String serverName = "Gradle Enterprise";

    /**
     * The resource per path is shared by every running transfer of that path.
     */
    private final Map<Path, TransferResource> transferResources = new HashMap<>();
    /**
     * Counts running transfers per path so the resource outlives all but the last of overlapping
     * transfers.
     */
    private final Map<Path, Integer> activeTransfers = new HashMap<>();
    private final TransferListener transferListener;
    private final RepositorySystemSession repositorySession;
    private final Path executionRootDir;

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading root dir at user specified location is intentional")
    TransferEventReporter(MavenSession session) {
        transferListener = session.getRequest().getTransferListener();
        repositorySession = session.getRepositorySession();
        // Resolved once; resource names are event paths relative to this directory.
        executionRootDir = Paths.get(session.getExecutionRootDirectory());
    }

    @Override
    public void onUploadStarted(FileTransferStartedEvent event) {
        startTransfer(PUT, serverName, event);
    }

    @Override
    public void onUploadProgressed(FileTransferProgressEvent event) {
        reportProgress(event);
    }

    @Override
    public void onUploadFinished(FileTransferFinishedEvent event) {
        completeTransfer(PUT, event);
    }

    @Override
    public void onBulkUploadStarted(FileTransferStartedEvent event) {
        startTransfer(PUT, serverName, event);
    }

    @Override
    public void onBulkUploadProgressed(FileTransferProgressEvent event) {
        reportProgress(event);
    }

    @Override
    public void onBulkUploadFinished(FileTransferFinishedEvent event) {
        completeTransfer(PUT, event);
    }

    @Override
    public void onDownloadStarted(ExecutorInfo executor, FileTransferStartedEvent event) {
        // Download resources are labeled with the executor's name, e.g. "agent e1".
        startTransfer(GET, format("agent %s", executor.getName()), event);
    }

    @Override
    public void onDownloadFinished(ExecutorInfo executor, FileTransferFinishedEvent event) {
        completeTransfer(GET, event);
    }

    private void startTransfer(RequestType requestType, String serverName, FileTransferStartedEvent event) {
        try {
            // `put` replaces any earlier resource for the same path, and the count goes up by one,
            // from 1 for the first start.
            transferResources.put(event.getPath(), createResource(serverName, event));
            activeTransfers.merge(event.getPath(), 1, Integer::sum);
            // Both start events report 0 bytes and leave the content length untouched.
            transferListener.transferInitiated(buildTransferEvent(requestType, event.getPath(), 0, null, INITIATED));
            transferListener.transferStarted(buildTransferEvent(requestType, event.getPath(), 0, null, STARTED));
        } catch (TransferCancelledException e) {
            // A cancellation request from the listener is ignored and the transfer goes on. If
            // INITIATED throws, STARTED is skipped, but the resource and count are already
            // registered, so the finish still works.
            logger.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void reportProgress(FileTransferProgressEvent event) {
        try {
            transferListener.transferProgressed(buildTransferEvent(PUT, event.getPath(), event.getTransferredBytes(), event.getTotalBytes(), PROGRESSED));
        } catch (TransferCancelledException e) {
            logger.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void completeTransfer(RequestType requestType, FileTransferFinishedEvent event) {
        // The finished size is given as both transferred bytes and content length.
        transferListener.transferSucceeded(buildTransferEvent(requestType, event.getPath(), event.getSize(), event.getSize(), SUCCEEDED));
        // The entry is removed only after the success event of the last running transfer of its
        // path, since building that event still needs the resource.
        if (activeTransfers.merge(event.getPath(), -1, Integer::sum) <= 0) {
            // Example: two overlapping uploads of one path raise the count to 2. The first finish
            // leaves 1 and keeps both entries; the second reaches 0 and clears them.
            activeTransfers.remove(event.getPath());
            transferResources.remove(event.getPath());
        }
    }

    private TransferEvent buildTransferEvent(RequestType requestType, Path path, long transferredBytes, @Nullable Long totalBytes, EventType type) {
        TransferResource resource = transferResources.get(path);
        if (totalBytes != null) {
            // Only a known total updates the shared resource's content length; start events pass
            // null.
            resource.setContentLength(totalBytes);
        }
        return new TransferEvent.Builder(repositorySession, resource)
            .setRequestType(requestType)
            .setType(type)
            .setTransferredBytes(transferredBytes)
            .build();
    }

    private TransferResource createResource(String serverName, FileTransferStartedEvent event) {
        // The resource name is the event's path relative to the execution root, as a string.
        return createTransferResource(serverName, event.getRelativePath(executionRootDir).toString());
    }

    private static TransferResource createTransferResource(String serverName, String resourceName) {
        // Fall back to the four-argument constructor where the five-argument one does not exist.
        try {
            return new TransferResource(serverName, null, resourceName, null, null);
        } catch (NoSuchMethodError e) {
            // In this form no repository label is given, so the server or agent label is not
            // carried by the resource.
            return new TransferResource(null, resourceName, null, null);
        }
    }

}

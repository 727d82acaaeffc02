/*
 * Turns test acceleration file-transfer events into Maven resolver TransferEvents and hands them
 * to the session's TransferListener, so test uploads and downloads are reported like artifact
 * transfers. A start event builds a TransferResource for the file path and counts one active
 * transfer; progress and success events look that resource up by the same path. The last success
 * for a path removes both map entries. Uploads and server uploads are reported as PUT against
 * "Develocity", and downloads as GET against "agent <executor name>". For any path, a start must
 * come before its progress or success events, because events are built from the stored resource.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferProgressedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferSucceededEvent;
import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.model.RemoteExecutor;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.logging.LogFactory;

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

class MavenTransferEventAdapter extends TestAccelerationListener {
    private static final Log LOGGER = LogFactory.getLog(MavenTransferEventAdapter.class);

    /**
     * The server label on every upload event; downloads are labelled by their executor instead.
     */
    private static final String DEVELOCITY_SERVER_NAME = "Develocity";

    /**
     * Keyed by local file path; an entry lives from start until the success of the last running
     * transfer of that file, so events for unknown files find no resource.
     */
    private final Map<Path, TransferResource> transferResources = new HashMap<>();
    /**
     * Counts transfers of each path that have started but not yet succeeded, so overlapping
     * transfers of one file share a resource until the last one ends. Example: two starts give 2;
     * the first success leaves 1 and keeps the resource; the second reaches 0 and removes both
     * entries.
     */
    private final Map<Path, Integer> activeTransfers = new HashMap<>();

    /**
     * Taken from the session's request; every event this adapter builds is delivered to this one
     * listener.
     */
    private final TransferListener transferListener;
    private final RepositorySystemSession repositorySession;
    /**
     * The execution root, used as the base when each event is relativized to produce the resource
     * name.
     */
    private final Path rootDirectory;

    /**
     * Infers the root directory from 'session.getExecutionRootDirectory()'
     */
    @SuppressFBWarnings(value = "SECPTI", justification = "Reading root dir at user specified location is intentional")
    MavenTransferEventAdapter(MavenSession session) {
        this.transferListener = session.getRequest().getTransferListener();
        this.repositorySession = session.getRepositorySession();
        this.rootDirectory = Paths.get(session.getExecutionRootDirectory());
    }

    @Override
    public void onUploadStarted(FileTransferStartedEvent transferStarted) {
        startTransfer(TransferEvent.RequestType.PUT, DEVELOCITY_SERVER_NAME, transferStarted);
    }

    @Override
    public void onUploadProgressed(FileTransferProgressedEvent transferProgressed) {
        progressTransfer(transferProgressed);
    }

    @Override
    public void onUploadSucceeded(FileTransferSucceededEvent transferSucceeded) {
        completeTransfer(TransferEvent.RequestType.PUT, transferSucceeded);
    }

    @Override
    public void onServerUploadStarted(FileTransferStartedEvent transferStarted) {
        // Server uploads are reported exactly like ordinary uploads, with the same PUT type and
        // server label.
        startTransfer(TransferEvent.RequestType.PUT, DEVELOCITY_SERVER_NAME, transferStarted);
    }

    @Override
    public void onServerUploadProgressed(FileTransferProgressedEvent transferProgressed) {
        progressTransfer(transferProgressed);
    }

    @Override
    public void onServerUploadSucceeded(FileTransferSucceededEvent transferSucceeded) {
        completeTransfer(TransferEvent.RequestType.PUT, transferSucceeded);
    }

    @Override
    public void onDownloadStarted(RemoteExecutor executor, FileTransferStartedEvent transferStarted) {
        // Each download is labelled by its executor's name; for example, an executor named "ex1"
        // gives "agent ex1".
        startTransfer(TransferEvent.RequestType.GET, String.format("agent %s", executor.getName()), transferStarted);
    }

    @Override
    public void onDownloadSucceeded(RemoteExecutor executor, FileTransferSucceededEvent transferSucceeded) {
        completeTransfer(TransferEvent.RequestType.GET, transferSucceeded);
    }

    private void startTransfer(TransferEvent.RequestType requestType,
                               String serverName,
                               FileTransferStartedEvent transferStarted) {
        try {
            // A later start for the same path replaces the stored resource, while the counter
            // keeps increasing.
            this.transferResources.put(
                transferStarted.getFile(),
                createTransferResource(serverName, transferStarted)
            );
            // Adding 1 with Integer::sum starts a new path at 1 and raises an existing count by
            // one.
            this.activeTransfers.merge(transferStarted.getFile(), 1, Integer::sum);

            // INITIATED and STARTED are sent back to back with zero bytes and no total, so the
            // resource's content length is left as it is.
            this.transferListener.transferInitiated(
                createTransferEvent(
                    requestType,
                    transferStarted.getFile(),
                    0L,
                    null,
                    TransferEvent.EventType.INITIATED
                )
            );

            this.transferListener.transferStarted(
                createTransferEvent(
                    requestType,
                    transferStarted.getFile(),
                    0L,
                    null,
                    TransferEvent.EventType.STARTED
                )
            );
        } catch (TransferCancelledException e) {
            LOGGER.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void progressTransfer(FileTransferProgressedEvent transferProgressed) {
        try {
            // Always typed PUT: only the two upload-progress callbacks route here. The total byte
            // count sets the content length of the shared resource.
            this.transferListener.transferProgressed(
                createTransferEvent(
                    TransferEvent.RequestType.PUT,
                    transferProgressed.getFile(),
                    transferProgressed.getTransferredBytes(),
                    transferProgressed.getTotalBytes(),
                    TransferEvent.EventType.PROGRESSED
                )
            );
        } catch (TransferCancelledException e) {
            LOGGER.debug("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void completeTransfer(TransferEvent.RequestType requestType, FileTransferSucceededEvent transferSucceeded) {
        // transferSucceeded declares no cancellation, so no try block is needed. The transferred
        // byte count serves as both progress and total, so the resource's length matches what was
        // sent.
        this.transferListener.transferSucceeded(
            createTransferEvent(
                requestType,
                transferSucceeded.getFile(),
                transferSucceeded.getTransferredBytes(),
                transferSucceeded.getTransferredBytes(),
                TransferEvent.EventType.SUCCEEDED
            )
        );

        // Decrements the count and, at zero or below, removes both entries, so the next start for
        // this path builds a fresh resource.
        if (this.activeTransfers.merge(transferSucceeded.getFile(), -1, Integer::sum) <= 0) {
            this.activeTransfers.remove(transferSucceeded.getFile());
            this.transferResources.remove(transferSucceeded.getFile());
        }
    }

    private TransferEvent createTransferEvent(TransferEvent.RequestType requestType,
                                              Path transferredFile,
                                              long transferredBytes,
                                              @Nullable Long totalBytes,
                                              TransferEvent.EventType eventType) {
        // A null totalBytes leaves the resource's content length as it was; a non-null one mutates
        // the resource that every event for this path shares.
        TransferResource transferResource = this.transferResources.get(transferredFile);
        if (totalBytes != null) {
            transferResource.setContentLength(totalBytes);
        }

        return new TransferEvent.Builder(this.repositorySession, transferResource)
            .setRequestType(requestType)
            .setType(eventType)
            .setTransferredBytes(transferredBytes)
            .build();
    }

    private TransferResource createTransferResource(String serverName, FileTransferStartedEvent transferStarted) {
        // The event relativizes against the execution root, and the result becomes the resource
        // name that the listener shows.
        String relativePath = transferStarted.relativize(this.rootDirectory).toString();
        return newTransferResource(serverName, relativePath, transferStarted.getFile());
    }

    private static TransferResource newTransferResource(String serverName, String relativePath, Path destinationFile) {
        try {
            // The newer resolver constructor takes the server label as its repository id, with no
            // URL. The older four-argument form has no id slot, so in the fallback the label is
            // dropped.
            return new TransferResource(serverName, null, relativePath, destinationFile.toFile(), null);
        } catch (NoSuchMethodError e) {
            // fall back to the older constructor when the newer one is missing at runtime
            return new TransferResource(null, relativePath, destinationFile.toFile(), null);
        }
    }

}

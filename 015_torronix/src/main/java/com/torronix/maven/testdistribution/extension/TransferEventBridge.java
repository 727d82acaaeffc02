/*
 * Forwards file transfer events from test distribution to the Maven session's transfer listener as
 * Aether transfer events. Uploads and additional uploads are reported as PUT, with a fixed server
 * label as the remote name. Executor downloads are reported as GET, labelled with the agent name.
 * Two maps shared by all handlers tie each path to its transfer resource and to a count of running
 * transfers. A start must come before any progress or finish for the same path, because building
 * an event reads the resource from the map.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.agent.AgentExecutor;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferProgressEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testacceleration.client.listener.NoOpEventListener;
import com.torronix.maven.common.logging.Logger2;
import com.torronix.maven.common.logging.LoggerFactory2;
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

/**
 * Maps Test Distribution file transfer events to Maven's transfer events.
 */
class TransferEventBridge extends NoOpEventListener {

    private static final Logger2 LOG = LoggerFactory2.getLogger(TransferEventBridge.class);
    /**
     * Remote name given to the transfer resource for uploads and additional uploads.
     */
    private static final String DEVELOCITY_SERVER_NAME = "Develocity";

    /**
     * Keyed by file path, so a second start for the same path replaces the earlier resource. An
     * entry is removed only when the last running transfer of its path completes.
     */
    private final Map<Path, TransferResource> resourcesByPath = new HashMap<>();
    /**
     * Count of started but unfinished transfers per path; the resource entry lives as long as this
     * count stays above zero.
     */
    private final Map<Path, Integer> activeTransfers = new HashMap<>();
    private final TransferListener transferListener;
    private final RepositorySystemSession repositorySession;
    private final Path executionRootDirectory;

    @SuppressFBWarnings(value = "SECPTI", justification = "Reading root dir at user specified location is intentional")
    TransferEventBridge(MavenSession mavenSession) {
        this.transferListener = mavenSession.getRequest().getTransferListener();
        this.repositorySession = mavenSession.getRepositorySession();
        this.executionRootDirectory = Paths.get(mavenSession.getExecutionRootDirectory());
    }

    @Override
    public void onUploadStarted(FileTransferStartedEvent event) {
        startTransfer(TransferEvent.RequestType.PUT, DEVELOCITY_SERVER_NAME, event);
    }

    @Override
    public void onUploadProgressed(FileTransferProgressEvent event){
        progressTransfer(event);
    }

    @Override
    public void onUploadFinished(FileTransferFinishedEvent event) {
        completeTransfer(TransferEvent.RequestType.PUT, event);
    }

    @Override
    public void onAdditionalUploadStarted(FileTransferStartedEvent event) {
        startTransfer(TransferEvent.RequestType.PUT, DEVELOCITY_SERVER_NAME, event);
    }

    @Override
    public void onAdditionalUploadProgressed(FileTransferProgressEvent event){
        progressTransfer(event);
    }

    @Override
    public void onAdditionalUploadFinished(FileTransferFinishedEvent event) {
        completeTransfer(TransferEvent.RequestType.PUT, event);
    }

    @Override
    public void onExecutorDownloadStarted(AgentExecutor executor, FileTransferStartedEvent event) {
        startTransfer(TransferEvent.RequestType.GET, String.format("agent %s", executor.getName()), event);
    }

    @Override
    public void onExecutorDownloadFinished(AgentExecutor executor, FileTransferFinishedEvent event) {
        completeTransfer(TransferEvent.RequestType.GET, event);
    }

    private void startTransfer(TransferEvent.RequestType requestType, String when, FileTransferStartedEvent event) {
        try {
            // The resource is stored before any event is built, because buildTransferEvent looks
            // it up by path.
            resourcesByPath.put(event.getPath(), resourceFor(when, event));
            // Two overlapping starts for one path raise the count to 2, so the first finish leaves
            // the shared entry in place.
            activeTransfers.merge(event.getPath(), 1, Integer::sum);
            // Initiated and started events carry zero bytes and a null total, so the resource's
            // content length is left as it was.
            transferListener.transferInitiated(buildTransferEvent(requestType, event.getPath(), 0L, null, TransferEvent.EventType.INITIATED));
            transferListener.transferStarted(buildTransferEvent(requestType, event.getPath(), 0L, null, TransferEvent.EventType.STARTED));
        } catch (TransferCancelledException e) {
            // A cancellation request from the listener is logged at verbose level and not
            // propagated.
            LOG.verbose("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void progressTransfer(FileTransferProgressEvent event){
        try {
            transferListener.transferProgressed(buildTransferEvent(TransferEvent.RequestType.PUT, event.getPath(), event.getTransferredBytes(), event.getTotalBytes(), TransferEvent.EventType.PROGRESSED));
        } catch (TransferCancelledException e) {
            LOG.verbose("Ignoring unexpected file transfer cancellation request", e);
        }
    }

    private void completeTransfer(TransferEvent.RequestType requestType,  FileTransferFinishedEvent event) {
        // The success event is built before the count is decremented, since dropping the last
        // transfer also removes the resource the event needs. The transferred byte count is passed
        // as the total too, so a finish of 2048 bytes sets the content length to 2048.
        transferListener.transferSucceeded(buildTransferEvent(requestType, event.getPath(), event.getTransferredBytes(), event.getTransferredBytes(), TransferEvent.EventType.SUCCEEDED));
        // With two transfers of a path running, the first finish takes the count from 2 to 1 and
        // keeps both entries; the second takes it to 0 and removes them.
        if (activeTransfers.merge(event.getPath(), -1, Integer::sum) <= 0) {
            activeTransfers.remove(event.getPath());
            resourcesByPath.remove(event.getPath());
        }
    }

    private TransferEvent buildTransferEvent(TransferEvent.RequestType requestType, Path path, long transferredBytes, @Nullable Long totalBytes, TransferEvent.EventType transferEventType) {
        TransferResource transferResource = resourcesByPath.get(path);
        // Only a known total updates the content length; a null total keeps any earlier value on
        // the shared resource.
        if (totalBytes != null) {
            transferResource.setContentLength(totalBytes);
        }
        return new TransferEvent.Builder(repositorySession, transferResource).setRequestType(requestType).setType(transferEventType).setTransferredBytes(transferredBytes).build();
    }

    private TransferResource resourceFor(String when, FileTransferStartedEvent event) {
        // The resource name is the event's path relative to the execution root directory, rendered
        // as a string.
        return createTransferResource(when, event.getPathRelativeTo(executionRootDirectory).toString());
    }

    private static TransferResource createTransferResource(String remoteName, String resourceName) {
        try {
            // The five-argument constructor takes the label as the remote name. If that
            // constructor is missing at runtime, the older four-argument form is used, and it
            // receives no label.
            return new TransferResource(remoteName, null, resourceName, null, null);
        } catch (NoSuchMethodError e) {
            // Falls back to the older constructor when the newer one is not available
            return new TransferResource(null, resourceName, null, null);
        }
    }
}

/*
 * Turns Maven resolver repository events into download start and finish events and into per-owner
 * resolution timings. One handler registered on the event registry branches on the event type.
 * Downloading events build a key from the remote URL, the owning project or plugin and the request
 * trace, and emit a started event. Downloaded events look that key up by the same trace object and
 * emit a finished event with the file size and any exception. Resolving and resolved events are
 * paired by their trace data, and the time between them is added to totals kept in the
 * attachments, while all other bookkeeping lives in one state object shared by every event of a
 * registration.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.download;

import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectKey;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDownloadStarted_1_0;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRefType_1;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRef_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.net.URI;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import org.apache.maven.model.Plugin;
import org.apache.maven.project.DependencyResolutionRequest;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.RepositoryEvent;
import org.eclipse.aether.RepositoryEvent.EventType;
import org.eclipse.aether.RequestTrace;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.metadata.Metadata;
import org.eclipse.aether.repository.ArtifactRepository;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.spi.connector.layout.RepositoryLayout;
import org.eclipse.aether.spi.connector.layout.RepositoryLayoutProvider;
import org.eclipse.aether.transfer.NoRepositoryLayoutException;

public final class DownloadCapture {

    /**
     * Logged at most once per registration, the first time a resolving event arrives with null
     * trace data.
     */
    public static final String captureWarning = "Some dependency resolution information could not be captured by the Gradle Enterprise Maven Extension. Please report this problem to: https://support.example/help/plugin";

    public static void registerDownloadCapture(
        EventSink eventSink,
        EventHandlerRegistry eventRegistry,
        IdStore<ProjectKey> projectIdStore,
        RepositoryLayoutProvider repositoryLayoutProvider,
        Logger logger
    ) {
        // One state per registration, captured by the handler lambda, so every event seen through
        // this registry shares the same maps and id stores.
        DownloadState state = new DownloadState(projectIdStore);
        eventRegistry.register(RepositoryEvent.class, (RepositoryEvent event, Timestamp timestamp, Attachments ctx) -> {
            RequestTrace requestTrace = event.getTrace();
            if (event.getType() == EventType.ARTIFACT_DOWNLOADING || event.getType() == EventType.METADATA_DOWNLOADING) {
                // Events from non-remote repositories, or from repositories with no usable layout,
                // yield no URL and are dropped here; their later downloaded event then finds no
                // key and is skipped too.
                String downloadUrl = downloadUrl(event, repositoryLayoutProvider);
                if (downloadUrl == null) {
                    return;
                }
                // Null when the root trace data is neither a dependency resolution request nor a
                // plugin; the key and the started event still carry that null owner.
                MvnDependencyResolutionDownloadOwnerRef_1_0 owner = ownerRefOf(requestTrace, state);
                DownloadKey downloadKey = new DownloadKey(downloadUrl, owner, requestTrace);
                // Keyed by the trace object itself, so the matching downloaded event must arrive
                // with the same trace instance; a second downloading event on that trace replaces
                // the first key.
                state.downloadKeys.put(requestTrace, downloadKey);
                long downloadId = state.downloadKeyStore.assignId(downloadKey);
                eventSink.send(timestamp, new MvnDependencyResolutionDownloadStarted_1_0(downloadId, owner, downloadUrl));
            } else if (event.getType() == EventType.ARTIFACT_DOWNLOADED || event.getType() == EventType.METADATA_DOWNLOADED) {
                // Removing rather than reading means a repeated downloaded event for the same
                // trace is ignored.
                DownloadKey downloadKey = state.downloadKeys.remove(requestTrace);
                if (downloadKey == null) {
                    return; // no download start was recorded for this trace
                }
                // The id returned here goes into the finished event, tying it to the started event
                // that carried the id from assignId.
                long downloadId = state.downloadKeyStore.disposeId(downloadKey);
                eventSink.send(timestamp, new MvnDependencyResolutionDownloadFinished_1_0(
                    downloadId,
                    ArtifactOrMetadata.fromEvent(event).fileSize(),
                    captureExceptionId(event, ctx)
                ));
            } else if (event.getType() == EventType.ARTIFACT_RESOLVING || event.getType() == EventType.METADATA_RESOLVING) {
                // Unlike ownership, which looks at the root trace, timings are keyed on the data
                // of the event's own trace.
                Object rootTraceData = requestTrace.getData();
                if (rootTraceData == null) {
                    if (!state.warned) {
                        logger.warn(captureWarning);
                        state.warned = true;
                    }
                    if (logger.isDebugEnabled()) {
                        logger.debug("[Gradle Enterprise Maven Extension] Repository event '" + event + "' contained null data for request trace: \n" + describeTrace(requestTrace));
                    }
                } else {
                    state.startedEvents.put(rootTraceData, timestamp);
                }
            } else if (event.getType() == EventType.ARTIFACT_RESOLVED || event.getType() == EventType.METADATA_RESOLVED) {
                // A resolved event with null trace data has no recorded start, since the matching
                // resolving event recorded none.
                Object rootTraceData = requestTrace.getData();
                Timestamp started = rootTraceData == null ? null : state.startedEvents.remove(rootTraceData);
                if (started != null) {
                    // Both timestamps are normalized, so resolving at 1000 and resolved at 1250
                    // add 250 to the owner's total.
                    long resolveDuration = timestamp.normalized - started.normalized;
                    // Totals accumulate in the attachments of the resolved event's context, not in
                    // the shared state.
                    DownloadDurations.forContext(ctx).addDuration(resolveDuration, ownerRefTypeOf(requestTrace));
                }
            }
        });
    }

    /**
     * Classifies the root trace's data as a project or a plugin owner; the project id comes from
     * the shared project store, the plugin id from this registration's own store, and either is
     * assigned on first sight.
     */
    @Nullable
    private static MvnDependencyResolutionDownloadOwnerRef_1_0 ownerRefOf(RequestTrace requestTrace, DownloadState state) {
        Object data = rootDataOf(requestTrace);
        if (data instanceof DependencyResolutionRequest) {
            long projectId = state.projectIdStore.getOrAssignId(ProjectKey.of(ProjectId.fromMavenProject(((DependencyResolutionRequest) data).getMavenProject())));
            return new MvnDependencyResolutionDownloadOwnerRef_1_0(MvnDependencyResolutionDownloadOwnerRefType_1.PROJECT, projectId);
        } else if (data instanceof Plugin) {
            long pluginId = state.pluginIdStore.getOrAssignId(PluginId.of((Plugin) data));
            return new MvnDependencyResolutionDownloadOwnerRef_1_0(MvnDependencyResolutionDownloadOwnerRefType_1.PLUGIN, pluginId);
        }
        return null;
    }

    /**
     * Same classification as ownerRefOf but without ids; a null result sends the duration to the
     * unknown-owner total.
     */
    @Nullable
    private static MvnDependencyResolutionDownloadOwnerRefType_1 ownerRefTypeOf(RequestTrace requestTrace) {
        Object data = rootDataOf(requestTrace);
        if (data instanceof DependencyResolutionRequest) {
            return MvnDependencyResolutionDownloadOwnerRefType_1.PROJECT;
        } else if (data instanceof Plugin) {
            return MvnDependencyResolutionDownloadOwnerRefType_1.PLUGIN;
        }
        return null;
    }

    /**
     * Null when the trace is null; otherwise the data of the outermost trace, which may itself be
     * null.
     */
    @Nullable
    private static Object rootDataOf(RequestTrace requestTrace) {
        requestTrace = rootTraceOf(requestTrace);
        if (requestTrace == null) {
            return null;
        }
        return requestTrace.getData();
    }

    @Nullable
    private static RequestTrace rootTraceOf(@Nullable RequestTrace requestTrace) {
        if (requestTrace == null) {
            return null;
        }
        RequestTrace trace = requestTrace;
        // Follows parents until none remain, so for a chain child, middle, root it returns root,
        // and a trace without a parent returns itself.
        for (RequestTrace parent = requestTrace.getParent(); parent != null; parent = trace.getParent()) {
            trace = parent;
        }
        return trace;
    }

    /**
     * Renders the trace, then each ancestor on its own tab-indented line, for debug logging only.
     */
    @Nullable
    private static String describeTrace(@Nullable RequestTrace requestTrace) {
        if (requestTrace == null) {
            return null;
        }
        StringBuilder s = new StringBuilder(requestTrace.toString());

        for (RequestTrace parent = requestTrace.getParent(); parent != null; parent = parent.getParent()) {
            s.append("\n\t- ").append(parent.toString());
        }
        return s.append('\n').toString();
    }

    /**
     * Records the exception in the context's exception store and returns its id, or null when the
     * event carries no exception.
     */
    @Nullable
    private static Long captureExceptionId(RepositoryEvent event, Attachments ctx) {
        return event.getException() != null ? ExceptionDataStore.of(ctx).record(event.getException()) : null;
    }


    /**
     * Mutable bookkeeping shared by all events handled through one registration.
     */
    private static final class DownloadState {

        private final IdStore<ProjectKey> projectIdStore;
        private final IdStore<PluginId> pluginIdStore = HashBasedIdStore.createDefault();
        private final IdStore<DownloadKey> downloadKeyStore = HashBasedIdStore.createDefault();
        /**
         * Weak keys let entries for resolutions that never saw a resolved event drop out once
         * their trace data is no longer referenced elsewhere.
         */
        private final Map<Object, Timestamp> startedEvents = new WeakHashMap<>();
        /**
         * Holds each in-flight download's key from its downloading event until the downloaded
         * event removes it.
         */
        private final Map<RequestTrace, DownloadKey> downloadKeys = new WeakHashMap<>();
        /**
         * Set once the capture warning has been logged, so it is not repeated.
         */
        private boolean warned;

        DownloadState(IdStore<ProjectKey> projectIdStore) {
            this.projectIdStore = projectIdStore;
        }
    }

    /**
     * Holds exactly one of an artifact or metadata; the other field is null.
     */
    private static final class ArtifactOrMetadata {
        private final Artifact artifact;
        private final Metadata metadata;

        private ArtifactOrMetadata(Artifact artifact, Metadata metadata) {
            this.artifact = artifact;
            this.metadata = metadata;
        }

        /**
         * Prefers the event's artifact and falls back to its metadata, so an event carrying both
         * is treated as an artifact.
         */
        private static ArtifactOrMetadata fromEvent(RepositoryEvent repositoryEvent) {
            return Optional.ofNullable(repositoryEvent.getArtifact())
                .map(ArtifactOrMetadata::ofArtifact)
                .orElseGet(() -> ofMetadata(repositoryEvent.getMetadata()));
        }

        static ArtifactOrMetadata ofArtifact(Artifact artifact) {
            return new ArtifactOrMetadata(artifact, null);
        }

        static ArtifactOrMetadata ofMetadata(Metadata metadata) {
            return new ArtifactOrMetadata(null, metadata);
        }

        /**
         * The false flag asks the layout for the download location rather than the upload
         * location.
         */
        URI locationIn(RepositoryLayout repositoryLayout) {
            if (artifact == null) {
                return repositoryLayout.getLocation(metadata, false);
            } else {
                return repositoryLayout.getLocation(artifact, false);
            }
        }

        /**
         * Null when no local file is attached; File.length gives 0 for a file that does not exist.
         */
        @Nullable
        Long fileSize() {
            if (artifact == null) {
                return metadata.getFile() == null ? null : metadata.getFile().length();
            } else {
                return artifact.getFile() == null ? null : artifact.getFile().length();
            }
        }

        @Override
        public String toString() {
            return artifact == null ? "metadata " + metadata : "artifact " + artifact;
        }
    }

    /**
     * Joins the remote repository's base URL and the layout path with exactly one slash: base "r"
     * or "r/" with path "a/b.jar" both give "r/a/b.jar". Null for non-remote repositories or when
     * no layout fits the repository.
     */
    @Nullable
    private static String downloadUrl(RepositoryEvent repositoryEvent, RepositoryLayoutProvider repositoryLayoutProvider) {
        ArtifactRepository repository = repositoryEvent.getRepository();
        if (repository instanceof RemoteRepository) {
            RemoteRepository remoteRepository = (RemoteRepository) repository;
            ArtifactOrMetadata artifactOrMetadata = ArtifactOrMetadata.fromEvent(repositoryEvent);
            RepositoryLayout repositoryLayout;
            try {
                repositoryLayout = repositoryLayoutProvider.newRepositoryLayout(repositoryEvent.getSession(), remoteRepository);
                String repoBase = remoteRepository.getUrl();
                String downloadPath = artifactOrMetadata.locationIn(repositoryLayout).toASCIIString();
                if (repoBase.endsWith("/")) {
                    return repoBase + downloadPath;
                } else {
                    return repoBase + "/" + downloadPath;
                }
            } catch (NoRepositoryLayoutException e) {
                return null;
            }
        }
        return null;
    }
}

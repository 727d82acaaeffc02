/*
 * Wraps a project's repository session so that conflict resolution runs in verbose mode and the
 * losing nodes of each conflict are recorded per parent. The losers are then pruned from the
 * graph, so Maven still sees the ordinary resolved graph. wrapRepositorySession must be called on
 * the request before resolution, and processResolutionResult after it. With the debug property
 * set, the transformer writes the verbose graph as gzipped JSON. processResolutionResult then
 * writes the pruned graph and a fresh non-verbose resolution, compares their SHA-256 digests, and
 * logs a warning when they differ. All state between the two calls travels through the
 * VerboseDependencyNodesRegistry in the capture context.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectWriter;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.SerializationFeature;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.scan.extension.internal.capture.listeners.CaptureContext;
import com.torronix.obfuscation.Keep;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.project.DefaultDependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionException;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.MavenProject;
import org.apache.maven.project.ProjectDependenciesResolver;
import org.codehaus.plexus.logging.Logger;
import org.eclipse.aether.AbstractForwardingRepositorySystemSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DefaultDependencyNode;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.util.ConfigUtils;
import org.eclipse.aether.util.artifact.ArtifactIdUtils;

/**
 * Allows dependency resolution to run in verbose mode to collect data on dependency conflicts and install an additional dependency graph transformer to do it.
 */
@Singleton
@SuppressWarnings("WeakerAccess")
public final class VerboseDependencyResolutionResultDecorator {

    /**
     * Enables storing diagnostic data on the file system.
     */
    public static final String DEBUG_PROPERTY = "com.torronix.dependencies.debug";

    /**
     * If set, verbose conflict resolution is not enabled and losing nodes are not collected.
     */
    public static final String NO_VERBOSE_PROPERTY = "com.torronix.dependencies.noVerbose";

    /**
     * Followed by the project id in the warning logged when the pruned graph and the re-resolved
     * graph differ.
     */
    public static final String ALTERED_MESSAGE_PREFIX = "Dependency resolution result was altered for project ";

    /**
     * Created under the basedir of the topmost parent project, so all modules of a build write
     * into one directory.
     */
    public static final String DEBUG_DIR_NAME = "gradle-enterprise-dependency-debug";

    public static final String ORIGINAL_JSON_SUFFIX = ".original.json.gz";

    public static final String POST_PROCESSED_JSON_SUFFIX = ".post-processed.json.gz";

    private static final String VERBOSE_JSON_SUFFIX = ".verbose.json.gz";

    private final ProjectDependenciesResolver dependencyResolver;
    private final CaptureContext listenerContext;
    private final Logger logger;

    /**
     * Counts transformer runs across all projects; it feeds the injected-failure check.
     */
    private final AtomicInteger invocationCounter = new AtomicInteger();

    /**
     * Cached value of the failure-injection system property; while the property is unset it stays
     * null and is read again on every call.
     */
    private String injectedFailureSetting;

    @Inject
    public VerboseDependencyResolutionResultDecorator(ProjectDependenciesResolver projectDependenciesResolver, CaptureContext eventListenerContext, Logger logger) {
        this.dependencyResolver = projectDependenciesResolver;
        this.listenerContext = eventListenerContext;
        this.logger = logger;
    }

    /**
     * Replaces the request's session so that the graph transformer installed by the wrapper runs
     * when the request is resolved.
     */
    public void wrapRepositorySession(DependencyResolutionRequest request) {
        RepositorySystemSession repositorySession = request.getRepositorySession();
        request.setRepositorySession(new TransformingSessionWrapper(repositorySession, request));
    }

    public void processResolutionResult(DependencyResolutionResult result) {
        DependencyNode dependencyGraph = result.getDependencyGraph();
        // Debug data is only set by the transformer when the debug property is on; without it the
        // comparison is skipped.
        VerboseDependencyNodes.DebugData debugData = listenerContext.get(VerboseDependencyNodesRegistry.class).lookup(dependencyGraph).getDebugData();
        if (debugData == null) {
            return;
        }
        checkGraphUnchanged(dependencyGraph, debugData);
    }

    /**
     * Forwards get and put to the original context so that state shared between transformation
     * steps is kept, but reports the given session, which may be the verbose copy.
     */
    private static DependencyGraphTransformationContext contextWithSession(DependencyGraphTransformationContext context, RepositorySystemSession session) {
        return new DependencyGraphTransformationContext() {
            public RepositorySystemSession getSession() {
                return session;
            }

            @Override
            public Object get(Object key) {
                return context.get(key);
            }

            @Override
            public Object put(Object key, Object value) {
                return context.put(key, value);
            }
        };
    }

    /**
     * Copies the session with verbose conflict resolution enabled.
     */
    private static RepositorySystemSession withVerboseConflictResolution(RepositorySystemSession delegate) {
        // The copy constructor leaves the delegate session untouched, so only this resolution runs
        // verbose.
        DefaultRepositorySystemSession session = new DefaultRepositorySystemSession(delegate);
        session.setConfigProperty("aether.conflictResolver.verbose", "true");
        return session;
    }

    /**
     * Walks the graph depth-first, using an identity-based seen set so that nodes shared between
     * parents are visited once. It detaches every child marked as a conflict loser and records the
     * losers under their parent.
     */
    private static void collectLosers(DependencyNode dependencyNode, VerboseDependencyNodes verboseDependencyGraphNodes, Set<DependencyNode> seen) {
        if (!seen.add(dependencyNode)) {
            return; // already visited
        }

        Map<String, DependencyNode> children = null;
        for (Iterator<DependencyNode> it = dependencyNode.getChildren().iterator(); it.hasNext(); ) {
            DependencyNode node = it.next();
            // Verbose conflict resolution keeps losing nodes in the graph and marks them with this
            // data key.
            if ((node.getData().containsKey("conflict.winner"))) { // detect as loser
                if (children == null) {
                    children = new HashMap<>();
                }
                // keep the first loser per artifact id
                children.putIfAbsent(ArtifactIdUtils.toId(node.getArtifact()), node);
                // Iterator.remove detaches the loser from the live graph, so later passes and
                // Maven see the pruned children list.
                it.remove(); // remove loser from the graph
            }
            // Losers are traversed as well, so conflicts below a losing node are also collected
            // and pruned.
            collectLosers(node, verboseDependencyGraphNodes, seen);
        }
        if (children != null) {
            // E.g. two losers with the same artifact id under one parent yield a single entry, the
            // first one met.
            verboseDependencyGraphNodes.addLosers(dependencyNode, ImmutableList.copyOf(children.values()));
        }
    }

    private static boolean isVerboseConflictResolution(RepositorySystemSession repositorySystemSession) {
        // Defaults to false when the session has no such property.
        return ConfigUtils.getBoolean(repositorySystemSession, false, "aether.conflictResolver.verbose");
    }

    private static boolean isDebugEnabled() {
        return Boolean.getBoolean(DEBUG_PROPERTY);
    }

    /**
     * Both graphs are serialized with the same writer, so equal digests mean identical JSON.
     */
    private void checkGraphUnchanged(DependencyNode rootNode, VerboseDependencyNodes.DebugData debugData) {
        File postProcessedFile = debugFile(debugData.storageDir, debugData.baseName, POST_PROCESSED_JSON_SUFFIX);
        byte[] postProcessedDigest = writeDigest(debugData.writer, rootNode, postProcessedFile);

        File originalFile = debugFile(debugData.storageDir, debugData.baseName, ORIGINAL_JSON_SUFFIX);
        // Resolves again with the unwrapped delegate session, so no verbose transformer runs and
        // the result is Maven's ordinary graph.
        DependencyNode re = resolveOriginalGraph(debugData);
        byte[] originalDigest = writeDigest(debugData.writer, re, originalFile);

        if (!Arrays.equals(postProcessedDigest, originalDigest)) {
            logger.warn(ALTERED_MESSAGE_PREFIX + debugData.request.getMavenProject().getId());
        } else {
            // identical results, the debug files are not needed
            try {
                // When the digests match, all three debug files for the project, the verbose one
                // included, are deleted.
                Files.delete(postProcessedFile.toPath());
                Files.delete(originalFile.toPath());
                Files.delete(debugData.verboseFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private DependencyNode resolveOriginalGraph(VerboseDependencyNodes.DebugData debugData) {
        // Reuses the project and resolution filter of the original request, so only the session
        // differs from the first run.
        DependencyResolutionRequest request = new DefaultDependencyResolutionRequest(debugData.request.getMavenProject(), debugData.session);
        request.setResolutionFilter(debugData.request.getResolutionFilter());
        DependencyResolutionResult result;
        try {
            result = dependencyResolver.resolve(request);
        } catch (DependencyResolutionException e) {
            // A failed resolution still carries a partial result, and that graph is compared
            // instead.
            result = e.getResult();
        }
        return result.getDependencyGraph();
    }

    /**
     * The digest sits in front of gzip, so it covers the uncompressed JSON bytes and not the
     * compressed file.
     */
    private static byte[] writeDigest(ObjectWriter objectWriter, DependencyNode node, File file) {
        DigestOutputStream digestOutputStream = writeFileWith(file,
            stream -> new DigestOutputStream(newGzipStream(stream), newSha256Digest()),
            stream -> writeGraphJson(objectWriter, node, stream));
        // The stream is already closed here, but its MessageDigest still holds every byte written.
        return digestOutputStream.getMessageDigest().digest();
    }

    private static GZIPOutputStream newGzipStream(OutputStream out) {
        try {
            return new GZIPOutputStream(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static MessageDigest newSha256Digest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeGraphJson(ObjectWriter objectWriter, DependencyNode node, OutputStream out) {
        try {
            objectWriter.writeValue(out, node);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the parent directories first, opens the file truncated, wraps it with the opener and
     * lets the consumer write. Try-with-resources closes the wrapper before the file, which
     * flushes the gzip trailer, and any IOException is rethrown unchecked.
     */
    private static <T extends OutputStream> T writeFileWith(File dest, Function<? super OutputStream, T> opener, Consumer<? super T> consumer) {
        try {
            Files.createDirectories(dest.getParentFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (OutputStream fileOut = openFileForWriting(dest);
             T out = opener.apply(fileOut)) {
            consumer.accept(out);
            // Returns the closed wrapper so the caller can read state from it, such as the digest.
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static OutputStream openFileForWriting(File dest) throws IOException {
        // TRUNCATE_EXISTING makes a rerun overwrite the file from a previous build instead of
        // appending to it.
        return Files.newOutputStream(dest.toPath(), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
    }

    private static ObjectWriter createGraphWriter() {
        // FAIL_ON_EMPTY_BEANS off lets objects with no properties serialize as empty objects
        // instead of failing; the mixin leaves out the repositories property and two conflict data
        // keys.
        return new ObjectMapper()
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, false)
            .addMixIn(DefaultDependencyNode.class, DefaultDependencyNodeJacksonMixin.class)
            .writerWithDefaultPrettyPrinter();
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static File debugFile(File debugStorageDir, String debugFileBaseName, String suffix) {
        return new File(debugStorageDir, debugFileBaseName + suffix);
    }

    private static File debugStorageDir(MavenProject mavenProject) {
        MavenProject project = mavenProject;
        // Climbs to the topmost project that has a parent chain, e.g. module → aggregator → root,
        // and uses the root's basedir.
        while (project.hasParent()) {
            project = project.getParent();
        }
        File basedir = project.getBasedir();
        return new File(basedir, DEBUG_DIR_NAME);
    }

    private static String debugFileBaseName(MavenProject mavenProject) {
        // E.g. id "org.example:app:jar:1.0" becomes "org_example_app_jar_1_0".
        return mavenProject.getId()
            .replaceAll(":", "_")
            .replaceAll("\\.", "_");
    }

    private void maybeInjectFailure() {
        // The counter advances on every call; e.g. a property of "2" throws on the third
        // transformer run of the build, and only that one.
        if (String.valueOf(invocationCounter.getAndIncrement()).equals(getInjectedFailure())) {
            throw new InternalError("Synthetic dependency resolution error");
        }
    }

    private String getInjectedFailure() {
        if (injectedFailureSetting == null) {
            injectedFailureSetting = System.getProperty("scan.dependency.resolution.exception");
        }
        return injectedFailureSetting;
    }

    static GZIPOutputStream wrapGzip(OutputStream stream) {
        return newGzipStream(stream);
    }

    /**
     * Forwards everything to the delegate session except the graph transformer, which is created
     * anew for each call.
     */
    private class TransformingSessionWrapper extends AbstractForwardingRepositorySystemSession {
        private final RepositorySystemSession session;
        private final DependencyResolutionRequest request;

        TransformingSessionWrapper(RepositorySystemSession delegateRepositorySession, DependencyResolutionRequest request) {
            this.session = delegateRepositorySession;
            this.request = request;
        }

        protected RepositorySystemSession getSession() {
            return session;
        }

        @Override
        public DependencyGraphTransformer getDependencyGraphTransformer() {
            return new VerboseGraphTransformer(session, request);
        }
    }

    @Keep
    @JsonIgnoreProperties("repositories")
    private static abstract class DefaultDependencyNodeJacksonMixin {
        @JsonIgnoreProperties({"conflict.originalOptionality", "conflict.originalScope"})
        abstract Map<Object, Object> getData();
    }

    private class VerboseGraphTransformer implements DependencyGraphTransformer {
        private final RepositorySystemSession delegateSession;
        private final DependencyResolutionRequest request;

        VerboseGraphTransformer(RepositorySystemSession delegateRepositorySession, DependencyResolutionRequest request) {
            this.delegateSession = delegateRepositorySession;
            this.request = request;
        }

        @Override
        public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context) throws RepositoryException {
            boolean verboseSet = isVerboseConflictResolution(delegateSession);
            boolean noVerbose = Boolean.getBoolean(NO_VERBOSE_PROPERTY);
            // Losers are collected only when this code turns verbose mode on itself; if the
            // session is already verbose, or the opt-out property is set, the graph is left as the
            // transformer returns it.
            boolean collectLosers = !verboseSet && !noVerbose;
            RepositorySystemSession session = collectLosers ? withVerboseConflictResolution(delegateSession) : delegateSession;

            VerboseDependencyNodesRegistry nodes = listenerContext.get(VerboseDependencyNodesRegistry.class);
            // Tracking starts with the untransformed root, before the delegate runs.
            VerboseDependencyNodes debugNodes = nodes.track(node);

            // Placed after tracking, so an injected failure happens with the graph already
            // registered.
            maybeInjectFailure();

            // the delegate transformer sees the rewritten session through the context
            DependencyGraphTransformationContext rewrittenContext = contextWithSession(context, session);
            // Taken from the unwrapped session, so this is the original transformer and not this
            // wrapper again.
            DependencyGraphTransformer dependencyGraphTransformer = delegateSession.getDependencyGraphTransformer();
            DependencyNode root = node;
            DependencyNode result = dependencyGraphTransformer.transformGraph(node, rewrittenContext);
            // re-key the collected nodes to the transformed root
            nodes.rekey(root, result);
            if (isDebugEnabled()) {
                ObjectWriter writer = createGraphWriter();

                File storageDir = debugStorageDir(request.getMavenProject());
                String baseName = debugFileBaseName(request.getMavenProject());

                // Written before collectLosers runs, so the verbose file still contains the losing
                // nodes.
                final File verboseFile = debugFile(storageDir, baseName, VERBOSE_JSON_SUFFIX);
                writeFileWith(
                    verboseFile,
                    VerboseDependencyResolutionResultDecorator::wrapGzip,
                    stream -> writeGraphJson(writer, result, stream));
                // Keeps the unwrapped session and the original request so that
                // processResolutionResult can run a non-verbose resolution later.
                debugNodes.setDebugData(new VerboseDependencyNodes.DebugData(writer, storageDir, baseName, verboseFile, request, delegateSession));
            }

            if (collectLosers) {
                // Pruning runs on the transformed result, so the graph returned to Maven holds no
                // losers, while the registry keeps them for reporting.
                collectLosers(result, debugNodes, Collections.newSetFromMap(new IdentityHashMap<>()));
            }

            return result;
        }
    }
}
